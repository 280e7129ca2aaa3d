// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.exception.ConfigErrorException): the cashbox is
// not configured for the call.
package com.iboxpay.cashbox.minisdk.exception;

public class ConfigErrorException extends Exception {

    public ConfigErrorException(String message) {
        super(message);
    }
}
