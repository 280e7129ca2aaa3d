/*
 * One like on a feed: who liked it, their avatar and verification, and when.
 */
package com.pribevia.dispatcher.data.api2;

public class FeedLikeList {
    public long feed_id;
    public long user_id;
    public String user_name;
    public String user_avator;
    public int user_verify;
    public long add_time;
    public long id;
}
