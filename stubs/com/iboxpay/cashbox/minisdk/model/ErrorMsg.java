// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.model.ErrorMsg): why a trade or sign-in failed.
package com.iboxpay.cashbox.minisdk.model;

public class ErrorMsg {

    private final String errorCode;
    private final String errorMsg;

    public ErrorMsg(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
