// Stand-in for the Alibaba (Baichuan) feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI): feedback with
// no feedback service. No reply ever arrives, so the unread count is 0; the feedback screen cannot be opened, which
// is reported through the error callback (network error), so the leave callback has no screen to leave.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.feedback.util.ErrorCode;
import com.alibaba.sdk.android.feedback.util.FeedbackErrorCallback;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import java.util.concurrent.Callable;

public class FeedbackAPI {

    private static Context context;
    private static FeedbackErrorCallback errorCallback;

    public static void init(Application application, String appKey) {
        context = application;
    }

    public static void addErrorCallback(FeedbackErrorCallback callback) {
        errorCallback = callback;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void addLeaveCallback(Callable callback) {
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(0);
    }

    public static void openFeedbackActivity() {
        if (context != null && errorCallback != null) {
            errorCallback.onError(context, "the feedback service cannot be reached", ErrorCode.NETWORK_ERROR);
        }
    }
}
