// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.model.Config): the app's cashbox settings.
package com.iboxpay.cashbox.minisdk.model;

public class Config {

    public static Config config;

    private final String appCode;
    private String iboxMchtNo;
    private PrintPreference printPreference;

    public Config(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getIboxMchtNo() {
        return iboxMchtNo;
    }

    public void setIboxMchtNo(String iboxMchtNo) {
        this.iboxMchtNo = iboxMchtNo;
    }

    public void setPrintPreference(PrintPreference printPreference) {
        this.printPreference = printPreference;
    }
}
