// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BitmapDescriptor): an image for a marker.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
