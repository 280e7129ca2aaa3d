/*
 * Holds a single order_by sort key.
 */
package com.pribevia.dispatcher.data.api2;

public class OrderBy {
    public long order_by;
}
