/*
 * Carries the parameters of one WeChat pay request as public mutable fields, plus the pages to
 * open when the payment succeeds or fails.
 */
package com.pribevia.dispatcher.data.model;

/**
 * A WeChat payment a web page starts (through KMBrowserActivity's JS bridge): the fields of the
 * WeChat pay request, and the pages to open on success and on failure.
 */
public class WxPayData {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String succeedUrl;
    public String failedUrl;

    @Override
    public String toString() {
        // Prints only the three ids and the two page links, leaving out nonceStr, timeStamp,
        // packageValue and sign.
        return "WxPayData{appId=" + appId + ", partnerId=" + partnerId + ", prepayId=" + prepayId
                + ", succeedUrl=" + succeedUrl + ", failedUrl=" + failedUrl + "}";
    }
}
