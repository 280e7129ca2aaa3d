// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MyLocationData): the device's position as the map shows it
// (the stand-in map draws no location layer, so the builder's values are not kept).
package com.baidu.mapapi.map;

public class MyLocationData {

    public static class Builder {

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
