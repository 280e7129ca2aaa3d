/*
 * Notification count together with one businessman summary.
 */
package com.pribevia.dispatcher.data.api2;

import com.google.gson.annotations.SerializedName;

public class NotifyCount {
    public int count;

    /**
     * Gson reads the JSON key list into this single object, so that key must hold an object, not
     * an array.
     */
    @SerializedName("list")
    public BusinessmanInfo businessmanInfo;

    public static class BusinessmanInfo {
        public long user_id;
        public String user_name;
        public String user_avator;
    }
}
