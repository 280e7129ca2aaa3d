/*
 * Serializable feed comment. It can be a reply to another user via to_user_id, and it can be
 * marked as a local draft.
 */
package com.pribevia.dispatcher.data.api2;

import java.io.Serializable;

/**
 * 信息流评论
 */
public class FeedReplyList implements Serializable {
    public long id;
    public long feed_id;
    public long feed_user_id;
    public long user_id;
    public int reply_type;
    public long to_user_id;
    public String user_name;
    public String to_user_name;
    public String reply_detail;
    public long add_time;
    public String user_avator;
    public int status;

    public int user_verify;

    /**
     * 草稿模式的字段
     */
    public boolean isDraft;
    /**
     * Identifies a locally held draft comment; meaningful only when isDraft is true.
     */
    public String draftId;

    @Override
    public String toString() {
        // The output is labelled ApiBusinessFeedReply, not the class name, so search logs for that
        // label. It omits user_verify, isDraft and draftId.
        return "ApiBusinessFeedReply{" +
                "id=" + id +
                ", feed_id=" + feed_id +
                ", feed_user_id=" + feed_user_id +
                ", user_id=" + user_id +
                ", to_user_name='" + to_user_name + '\'' +
                ", user_name='" + user_name + '\'' +
                ", to_user_id=" + to_user_id +
                ", reply_type=" + reply_type +
                ", reply_detail='" + reply_detail + '\'' +
                ", add_time=" + add_time +
                ", status=" + status +
                ", user_avator='" + user_avator + '\'' +
                '}';
    }
}
