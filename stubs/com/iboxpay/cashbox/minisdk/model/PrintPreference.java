// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.model.PrintPreference): what the cashbox prints
// on its own sales slips (the stand-in terminal prints none, so the settings are not kept).
package com.iboxpay.cashbox.minisdk.model;

public class PrintPreference {

    public void setOrderTitle(String orderTitle) {
    }

    public void setMerchantName(String merchantName) {
    }

    public void setOperatorNo(String operatorNo) {
    }

    public void setDisplayIBoxPaySaleSlip(int display) {
    }
}
