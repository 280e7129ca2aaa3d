/*
 * Converts feed DTOs for one goods item into Feed entities, tagging each entity with the goodId
 * the caller passes in.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class FeedMapper {

    /**
     * source must be non-null, since its fields are read without a check.
     */
    public static Feed toFeedEntity(com.pribevia.dispatcher.data.api2.Feed source, long goodId) {
        Feed entity = new Feed();
        entity.setId(source.feed_id);
        entity.setGoodId(goodId);
        entity.setFeedTitle(source.feed_title);
        entity.setFeedContent(source.feed_content);
        entity.setFeedImg(source.feed_img);
        entity.setDateline(source.dateline);
        entity.setLikeNum(source.like_num);
        entity.setCommentNum(source.comment_num);
        return entity;
    }

    /**
     * Every entity in the list gets the same goodId; a null list gives an empty ArrayList, and
     * order follows the source.
     */
    public static List<Feed> toFeedEntityList(List<com.pribevia.dispatcher.data.api2.Feed> source, long goodId) {
        List<Feed> result = new ArrayList<>();
        if (source != null) {
            for (com.pribevia.dispatcher.data.api2.Feed item : source) {
                result.add(toFeedEntity(item, goodId));
            }
        }
        return result;
    }
}
