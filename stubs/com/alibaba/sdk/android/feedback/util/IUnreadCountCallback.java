// Stand-in for the Alibaba (Baichuan) feedback SDK (com.alibaba.sdk.android.feedback.util.IUnreadCountCallback):
// the number of unread replies to the user's feedback.
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {

    void onSuccess(int unreadCount);

    void onError(int code, String msg);
}
