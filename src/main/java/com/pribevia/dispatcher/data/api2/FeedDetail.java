/*
 * Serializable feed post with author, location, media and interaction counts. The nested
 * ArticleInfo, VideoInfo and FeedReplyList types also implement Serializable. Type-specific
 * payloads sit in images, article or video, chosen by feed_type.
 */
package com.pribevia.dispatcher.data.api2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈信息流详情
 */
public class FeedDetail implements Serializable {

    public long feed_id;
    public String text_detail;
    public String jump_url;
    public String image_desc;

    /**
     * 类型: 1-纯文本, 2-图片, 3-视频,4-文章
     */
    public int feed_type;
    public long feed_user_id;
    public String feed_user_name;
    public String feed_store_name;
    public String feed_remark_name;
    public int feed_user_sex;
    public String user_avator;
    public int status;
    public String trade_area;
    public double lng;
    public double lat;
    public FeedItem origin_feed;
    public int transpond_count;
    public int subscribeStatus; //动态发布者和自己的关注状态
    public int isFeedLiked;
    public int image_width;
    public int image_height;
    public List<UserProfile> users; //转发的列表

    public long add_time;
    public List<String> images;
    public int feed_user_verify;

    public List<FeedReplyList> feedReplyList;
    public ArticleInfo article;
    /**
     * Id of the forwarded source post, kept alongside the embedded origin_feed object.
     */
    public long origin_feed_id;
    public int feedReplyCount;
    public int feedLikeCount;
    public VideoInfo video;

    /**
     * 获取显示名
     */
    public String getDisplayName() {
        // TextUtils.isEmpty treats both null and "" as empty. A remark of "Boss" returns "Boss",
        // while a null or empty remark falls back to feed_user_name, which may itself be null.
        return TextUtils.isEmpty(feed_remark_name) ? feed_user_name : feed_remark_name;
    }

    public FeedDetail() {
        // Starts images as an empty list, so callers need no null check when the JSON omits the
        // key and the deserializer runs this constructor.
        images = new ArrayList<>(0);
    }
}
