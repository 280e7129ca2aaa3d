// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk.WbSdk; only 11.x is served, which has no WbSdk,
// WbShareHandler or Utility): registers the app's Weibo key. With no Weibo
// client or server here, the key is accepted and never checked.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo info) {
    }
}
