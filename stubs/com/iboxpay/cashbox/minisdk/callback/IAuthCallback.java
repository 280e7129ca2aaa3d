// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.callback.IAuthCallback): the result of signing in.
package com.iboxpay.cashbox.minisdk.callback;

import com.iboxpay.cashbox.minisdk.model.ErrorMsg;

public interface IAuthCallback {

    void onAuthSuccess();

    void onAuthFail(ErrorMsg error);
}
