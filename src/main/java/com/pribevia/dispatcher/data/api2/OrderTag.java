/*
 * Order tag: a tag id and name.
 */
package com.pribevia.dispatcher.data.api2;

public class OrderTag {
    public long tag_id;
    public String tag_name;
}
