// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk.share.WbShareHandler): sharing with no Weibo client
// installed. A share cannot be made, so the answer comes back to the activity as Weibo's would, in an intent to it
// (single top) carrying the failure code, which doResultIntent hands to the share callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String ERRCODE = "_weibo_resp_errcode";
    private static final int ERR_FAIL = 2;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(ERRCODE, ERR_FAIL));
    }

    /**
     * Only the failure code reaches the callback. Other codes, or a missing one, call nothing,
     * whereas the SDK also reports success and cancel.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent != null && intent.getIntExtra(ERRCODE, -1) == ERR_FAIL) {
            callback.onWbShareFail();
        }
    }
}
