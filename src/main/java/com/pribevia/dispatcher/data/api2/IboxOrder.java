/*
 * Payment order parameters for the ibox cashier flow plus the app's own order_sn and order_id. The
 * amount and time are held as strings, presumably so they pass through unchanged with sign.
 */
package com.pribevia.dispatcher.data.api2;

public class IboxOrder {
    public String appCode;
    public String iboxMchtNo;
    public String partnerId;
    public String partnerUserId;
    public String callbackUrl;
    public String orderTime;
    public String outTradeNo;
    public String transAmount;
    public String transactionId;
    public String resv;
    public String sign;

    public String order_sn;
    public long order_id;

    @Override
    public String toString() {
        // The prefix reads ApiCashboxPaymentData, not the class name. order_id is quoted like the
        // string fields even though it is a long, for example order_id='42'.
        final StringBuffer sb = new StringBuffer("ApiCashboxPaymentData{");
        sb.append("appCode='").append(appCode).append('\'');
        sb.append(", iboxMchtNo='").append(iboxMchtNo).append('\'');
        sb.append(", partnerId='").append(partnerId).append('\'');
        sb.append(", partnerUserId='").append(partnerUserId).append('\'');
        sb.append(", callbackUrl='").append(callbackUrl).append('\'');
        sb.append(", orderTime='").append(orderTime).append('\'');
        sb.append(", outTradeNo='").append(outTradeNo).append('\'');
        sb.append(", transAmount='").append(transAmount).append('\'');
        sb.append(", transactionId='").append(transactionId).append('\'');
        sb.append(", resv='").append(resv).append('\'');
        sb.append(", sign='").append(sign).append('\'');
        sb.append(", order_sn='").append(order_sn).append('\'');
        sb.append(", order_id='").append(order_id).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
