/*
 * Converts reply entries from the API into FeedReply models and gathers them in a RealmList, which
 * FeedMapper2 assigns directly as a feed's reply list.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.FeedReplyList;
import com.pribevia.dispatcher.data.model.FeedReply;

import io.realm.RealmList;

import java.util.List;

public class FeedReplyMapper {

    public static FeedReply toFeedReply(FeedReplyList replyList) {
        FeedReply reply = new FeedReply();

        reply.setId(replyList.id);
        reply.setFeedId(replyList.feed_id);
        reply.setFeedUserId(replyList.feed_user_id);
        reply.setUserId(replyList.user_id);
        reply.setToUserName(replyList.to_user_name);
        reply.setUserName(replyList.user_name);
        reply.setToUserId(replyList.to_user_id);
        reply.setReplyType(replyList.reply_type);
        reply.setReplyDetail(replyList.reply_detail);
        // add_time is kept in the API's unit; unlike a feed's add time in FeedMapper2, it is not
        // multiplied by 1000.
        reply.setAddTime(replyList.add_time);
        reply.setStatus(replyList.status);
        reply.setUserAvatar(replyList.user_avator);
        reply.setUserVerify(replyList.user_verify);

        return reply;
    }

    public static RealmList<FeedReply> toFeedReplies(List<FeedReplyList> replyLists) {
        RealmList<FeedReply> buzz = new RealmList<>();

        // Null input returns an empty RealmList, never null, and entries are added in input order.
        if(replyLists == null) {
            return buzz;
        }

        for (FeedReplyList replyList : replyLists) {
            buzz.add(toFeedReply(replyList));
        }
        return buzz;
    }
}
