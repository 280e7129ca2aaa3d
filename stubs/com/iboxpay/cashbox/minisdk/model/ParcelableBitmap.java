// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.model.ParcelableBitmap): a customer's signature
// image (the stand-in's trades are never signed).
package com.iboxpay.cashbox.minisdk.model;

public class ParcelableBitmap {
}
