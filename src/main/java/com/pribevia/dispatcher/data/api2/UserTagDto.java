/*
 * A tag attached to a user.
 */
package com.pribevia.dispatcher.data.api2;

public class UserTagDto {
    public long user_id;
    public String tag_name;
    public int tag_id;
}
