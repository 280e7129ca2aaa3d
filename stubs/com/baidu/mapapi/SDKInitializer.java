// Stand-in for the Baidu Map SDK (com.baidu.mapapi.SDKInitializer): starts the map SDK; here it only keeps the
// application context for BMapManager.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext();
    }
}
