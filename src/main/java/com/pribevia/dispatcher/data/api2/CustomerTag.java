/*
 * Links a customer id to a tag id and name, with a cnt value.
 */
package com.pribevia.dispatcher.data.api2;

public class CustomerTag {
    public long cust_id;
    public long tag_id;
    public String tag_name;
    public int cnt;
}
