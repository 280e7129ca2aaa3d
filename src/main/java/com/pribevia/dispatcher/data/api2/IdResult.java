/*
 * Response payload carrying a single long id.
 */
package com.pribevia.dispatcher.data.api2;

public class IdResult {
    public long id;
}
