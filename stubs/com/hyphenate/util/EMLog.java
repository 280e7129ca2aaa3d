// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.util.EMLog): the SDK's log, written to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public static boolean debugMode = false;

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
