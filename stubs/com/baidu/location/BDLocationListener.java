// Stand-in for the Baidu Location SDK (com.baidu.location.BDLocationListener): receives the device's location fixes.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
