/*
 * Response payload carrying a single boolean status.
 */
package com.pribevia.dispatcher.data.api2;

public class StatusFlag {
    public boolean status;
}
