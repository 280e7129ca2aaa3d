/*
 * Turns forwarded-feed entries from the API into FeedMessage models, one per entry, and stores the
 * forwarded feed's id as the message's forward feed id.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.FeedTranspondList;
import com.pribevia.dispatcher.data.model.FeedMessage;

import java.util.ArrayList;
import java.util.List;

public class FeedCommentMapper {

    public static FeedMessage toFeedComment(FeedTranspondList transpond) {
        FeedMessage feedMessage = new FeedMessage();
        feedMessage.setId(transpond.id);
        feedMessage.setUserId(transpond.user_id);
        feedMessage.setNickName(transpond.nickname);
        feedMessage.setFeedId(transpond.feed_id);
        feedMessage.setUserAvatar(transpond.user_avator);
        feedMessage.setUserVerify(transpond.user_verify);
        feedMessage.setForwardFeedId(transpond.transpond_feed_id);
        feedMessage.setContent(transpond.content);
        // create_time is copied unchanged, without the seconds-to-milliseconds scaling that
        // FeedMapper2 applies to a feed's add time.
        feedMessage.setCreateTime(transpond.create_time);
        return feedMessage;
    }

    public static List<FeedMessage> toFeedComments(List<FeedTranspondList> transponds) {
        List<FeedMessage> feedComments = new ArrayList<>();

        // A null list maps to an empty list, but the elements themselves must be non-null.
        if (transponds == null) {
            return feedComments;
        }
        for (FeedTranspondList feedComment : transponds) {
            feedComments.add(toFeedComment(feedComment));
        }
        return feedComments;
    }
}
