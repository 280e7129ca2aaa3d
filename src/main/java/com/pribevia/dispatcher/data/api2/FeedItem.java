/*
 * Serializable feed entry: author, text, type and counts, image size, an image list, and an
 * optional article or video attachment.
 */
package com.pribevia.dispatcher.data.api2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedItem implements Serializable {

    public long feed_id;
    public long feed_user_id;

    public String feed_user_name;
    public String text_detail;
    public String user_avator;

    public int feed_type;   //动态类型
    public int feedLikeCount;
    public int feedReplyCount;
    public int transpond_count;
    public int image_height;
    public int image_width;

    /**
     * Starts as an empty list, so callers can iterate it unless deserialization sets it to null.
     */
    public List<String> images = new ArrayList<>(0);
    public ArticleInfo article;
    public VideoInfo video;

}
