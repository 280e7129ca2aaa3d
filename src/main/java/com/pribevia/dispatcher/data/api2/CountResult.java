/*
 * Response payload carrying a single integer count.
 */
package com.pribevia.dispatcher.data.api2;

public class CountResult {
    public int count;
}
