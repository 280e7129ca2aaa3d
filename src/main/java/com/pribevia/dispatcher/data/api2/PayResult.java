/*
 * Payment result: order id, order number and final pay amount as text.
 */
package com.pribevia.dispatcher.data.api2;

public class PayResult {
    public long order_id;
    public String order_no;
    public String final_pay;
}
