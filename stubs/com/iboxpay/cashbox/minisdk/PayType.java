// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.PayType): how a trade is paid.
package com.iboxpay.cashbox.minisdk;

public enum PayType {
    TYPE_CARD
}
