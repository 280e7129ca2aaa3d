// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.model.PrintPreference): what the cashbox prints
// on its own sales slips.
package com.iboxpay.cashbox.minisdk.model;

public class PrintPreference {

    String orderTitle;
    String merchantName;
    String operatorNo;
    int displayIBoxPaySaleSlip;

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public void setDisplayIBoxPaySaleSlip(int display) {
        this.displayIBoxPaySaleSlip = display;
    }
}
