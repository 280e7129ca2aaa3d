/*
 * Maps a feed DTO to a Feed2 entity, returning null when the input is missing or its feed_id is
 * not positive, and hands the embedded article to ArticleMapper.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.FeedItem;
import com.pribevia.dispatcher.data.model.Feed2;

public class FeedDetailMapper {

    public static Feed2 toFeedDetailEntity(FeedItem source) {
        Feed2 entity;
        if (source == null || source.feed_id <= 0L) {
            entity = null;
        } else {
            entity = new Feed2();
            entity.setFeedId(source.feed_id);
            entity.setFeedUserId(source.feed_user_id);
            entity.setFeedUserName(source.feed_user_name);
            entity.setFeedType(source.feed_type);
            entity.setTextDetail(source.text_detail);
            // Only a non-null image list is written, so a missing list leaves whatever the new
            // entity holds by default.
            if (source.images != null) {
                entity.setImageList(source.images);
            }
            entity.setImageWidth(source.image_width);
            entity.setImageHeight(source.image_height);
            // user_avator is read under that spelling and stored as the user avatar.
            entity.setUserAvatar(source.user_avator);
            entity.setLikeCount(source.feedLikeCount);
            entity.setReplyCount(source.feedReplyCount);
            entity.setForwardCount(source.transpond_count);
            entity.setArticle(new ArticleMapper().convert(source.article));
            // The video is optional and only its URL is kept; without a video the URL field stays
            // unset.
            if (source.video != null) {
                entity.setVideoUrl(source.video.video_url);
            }
        }
        return entity;
    }
}
