// Stand-in for the Alibaba (Baichuan) feedback SDK (com.alibaba.sdk.android.feedback.util.FeedbackErrorCallback):
// told of the feedback SDK's errors.
package com.alibaba.sdk.android.feedback.util;

import android.content.Context;

public interface FeedbackErrorCallback {

    void onError(Context context, String msg, ErrorCode code);
}
