/*
 * Ordering user: uid, avatar, address, mobile, username and name.
 */
package com.pribevia.dispatcher.data.api2;

public class OrderUser {
    public long uid;
    public String avatar;
    public String address;
    public String mobile;
    public String username;
    public String name;
}
