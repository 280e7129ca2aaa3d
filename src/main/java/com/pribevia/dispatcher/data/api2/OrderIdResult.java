/*
 * Response payload carrying the order_id of an order.
 */
package com.pribevia.dispatcher.data.api2;

public class OrderIdResult {
    public long order_id;
}
