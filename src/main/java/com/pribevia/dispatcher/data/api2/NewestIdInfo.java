/*
 * Pairs an id with the newest_id value from the server.
 */
package com.pribevia.dispatcher.data.api2;

public class NewestIdInfo {
    public long id;
    public long newest_id;
}
