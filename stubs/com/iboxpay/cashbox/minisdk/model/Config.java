// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.model.Config): the app's cashbox settings.
package com.iboxpay.cashbox.minisdk.model;

public class Config {

    public static Config config;

    private final String appCode;
    private String iboxMchtNo;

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

    /** The stand-in terminal prints no sales slip of its own. */
    public void setPrintPreference(PrintPreference printPreference) {
    }
}
