/*
 * Feed post summary: id, timestamp, image, title, content, and comment and like counts.
 */
package com.pribevia.dispatcher.data.api2;

public class Feed {

    public long feed_id;
    public long dateline;
    public String feed_img;
    public String feed_title;
    public String feed_content;
    public int comment_num;
    public int like_num;
}
