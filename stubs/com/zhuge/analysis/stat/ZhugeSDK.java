// Stand-in for the Zhuge analytics SDK (com.zhuge.analysis.stat.ZhugeSDK, obfuscated in the program as com.g.a.c.a_2):
// accepts the app's events and user identity; with no analytics server nothing is sent or read back.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

public class ZhugeSDK {

    private static final ZhugeSDK instance = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return instance;
    }

    public void openDebug() {
    }

    public void openLog() {
    }

    public void init(Context context) {
    }

    public void identify(Context context, String userId, JSONObject properties) {
    }

    public void track(Context context, String eventName) {
    }

    public void track(Context context, String eventName, JSONObject properties) {
    }

    /**
     * Does nothing here, as track keeps no queue; the Zhuge SDK sends its queued events at this
     * call.
     */
    public void flush(Context context) {
    }
}
