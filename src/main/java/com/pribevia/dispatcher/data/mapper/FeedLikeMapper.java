/*
 * Converts like records from the API into FeedFavorInfo models, copying ids, user name, avatar,
 * verify flag and add time field for field.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.FeedLikeList;
import com.pribevia.dispatcher.data.model.FeedFavorInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedLikeMapper {

    public static FeedFavorInfo toFeedLike(FeedLikeList like) {
        FeedFavorInfo feedFavor = new FeedFavorInfo();
        feedFavor.setId(like.id);
        feedFavor.setFeedId(like.feed_id);
        feedFavor.setUserId(like.user_id);
        feedFavor.setUserName(like.user_name);
        // add_time is stored as received, without unit conversion.
        feedFavor.setAddTime(like.add_time);
        feedFavor.setUserAvatar(like.user_avator);
        feedFavor.setUserVerify(like.user_verify);
        return feedFavor;
    }

    public static List<FeedFavorInfo> toFeedLikes(List<FeedLikeList> likes) {
        List<FeedFavorInfo> feedFavors = new ArrayList<>();

        // Null input returns an empty list rather than null.
        if (likes == null) {
            return feedFavors;
        }
        // Output order follows input order.
        for (FeedLikeList like : likes) {
            feedFavors.add(toFeedLike(like));
        }
        return feedFavors;
    }
}
