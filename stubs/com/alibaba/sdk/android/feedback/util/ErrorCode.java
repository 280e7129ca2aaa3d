// Stand-in for the Alibaba (Baichuan) feedback SDK (com.alibaba.sdk.android.feedback.util.ErrorCode): kinds of error.
package com.alibaba.sdk.android.feedback.util;

public enum ErrorCode {
    NETWORK_ERROR
}
