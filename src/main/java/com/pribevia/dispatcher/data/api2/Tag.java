/*
 * Tag with a string id and a name.
 */
package com.pribevia.dispatcher.data.api2;

public class Tag {
    public String tag_id;
    public String tag_name;
}
