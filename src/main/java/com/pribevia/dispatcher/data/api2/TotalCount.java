/*
 * Response payload carrying a single integer total.
 */
package com.pribevia.dispatcher.data.api2;

public class TotalCount {
    public int total;
}
