/*
 * Payment link for an order number, with an integer expire_time.
 */
package com.pribevia.dispatcher.data.api2;

public class PaymentInfo {
    public int expire_time;
    public String order_sn;
    public String payment_url;
}
