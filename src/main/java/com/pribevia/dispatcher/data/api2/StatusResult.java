/*
 * Response payload carrying a single integer status.
 */
package com.pribevia.dispatcher.data.api2;

public class StatusResult {
    public int status;
}
