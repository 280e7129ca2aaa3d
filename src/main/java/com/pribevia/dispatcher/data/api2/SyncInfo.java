/*
 * Sync version and counts; isFetchComplete is true only when is_full equals 1.
 */
package com.pribevia.dispatcher.data.api2;

public class SyncInfo {
    public long version;
    public int is_full;
    public int total_num;

    public boolean isFetchComplete() {
        return is_full == 1;
    }
}
