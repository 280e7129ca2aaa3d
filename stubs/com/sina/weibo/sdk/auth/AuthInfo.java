// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk.auth.AuthInfo): the app's Weibo key, redirect url and scope.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
