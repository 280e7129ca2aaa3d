// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMapOptions): the initial state of a map view.
package com.baidu.mapapi.map;

public final class BaiduMapOptions {

    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
        return this;
    }
}
