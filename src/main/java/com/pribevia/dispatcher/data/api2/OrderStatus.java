/*
 * Order id with its current integer status code.
 */
package com.pribevia.dispatcher.data.api2;

public class OrderStatus {
    public long order_id;
    public int status;
}
