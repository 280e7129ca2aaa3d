/*
 * Sync version, full flag and total count; the same fields as SyncInfo, without its helper.
 */
package com.pribevia.dispatcher.data.api2;

public class PageSyncInfo {

    public long version;
    public int is_full;
    public int total_num;

}
