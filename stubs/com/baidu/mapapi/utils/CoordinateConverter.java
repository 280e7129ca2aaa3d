// Stand-in for the Baidu Map SDK (com.baidu.mapapi.utils.CoordinateConverter): converts a point from another
// coordinate system to the map's. The stand-in's device and map share one system, so the point is kept as it is.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        COMMON
    }

    private LatLng source;

    public CoordinateConverter coord(LatLng source) {
        this.source = source;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public LatLng convert() {
        return source;
    }
}
