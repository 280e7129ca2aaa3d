/*
 * One forward of a feed: the new post id, the source feed id, the forwarding user and the
 * forwarding text.
 */
package com.pribevia.dispatcher.data.api2;

public class FeedTranspondList {
    public long transpond_feed_id;
    public long feed_id;
    public long user_id;
    public String nickname;
    public String user_avator;
    public int user_verify;
    public String content;
    public long create_time;
    public long id;
}
