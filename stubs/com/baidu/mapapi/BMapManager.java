// Stand-in for the Baidu Map SDK (com.baidu.mapapi.BMapManager): the context the map SDK was started with.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    static Context context;

    public static Context getContext() {
        return context;
    }
}
