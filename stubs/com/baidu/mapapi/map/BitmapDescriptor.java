// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BitmapDescriptor): an image for a marker (the stand-in map
// draws none).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
