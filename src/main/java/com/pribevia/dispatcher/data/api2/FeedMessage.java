/*
 * Feed notification entry recording an action on a post, the acting user, the notified user and
 * display names.
 */
package com.pribevia.dispatcher.data.api2;

/**
 * Feed 小信封对象
 */
public class FeedMessage {
    public long id;
    public int feed_type;
    public int action_type;
    public String action_text;
    public String feed_brief;
    public long add_time;
    public int status;
    public long feed_id;
    public long user_id;
    public long notify_user_id;

    public String user_name;
    public String to_user_name;
    public long to_user_id;
    public String feed_remark_name; //备注名
    public String user_avator;
    public int notify_type;
    public int relation_feed_type;
    public int user_verify;

    @SuppressWarnings("unused")
    public boolean isVip() {
        return user_verify != 0;
    }
}
