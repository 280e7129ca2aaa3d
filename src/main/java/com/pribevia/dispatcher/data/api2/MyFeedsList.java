/*
 * Feed entry for the user's own feed list: a slimmer FeedDetail plus a corner tagline.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.ArrayList;
import java.util.List;

public class MyFeedsList {
    public long feed_id;
    public String text_detail;
    public String jump_url;
    public String image_desc;
    public int feed_type;
    public long feed_user_id;
    public String feed_user_name;
    public int feed_user_sex;
    public int status;
    public String trade_area;
    public double lng;
    public double lat;
    public FeedItem origin_feed;
    public long add_time;
    public List<String> images;
    public ArticleInfo article;
    public VideoInfo video;

    public String tagline; //右角签

    /**
     * Starts images empty so it is non-null when the key is absent from the JSON.
     */
    public MyFeedsList() {
        images = new ArrayList<>(0);
    }
}
