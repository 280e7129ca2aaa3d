// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.SignType): how a trade request is signed.
package com.iboxpay.cashbox.minisdk;

public enum SignType {
    TYPE_MD5
}
