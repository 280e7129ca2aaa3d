/*
 * Converts MyFeedsList response items into FeedPost models. Most fields are copied one to one, the
 * add time is scaled from seconds to milliseconds, and image URLs become FeedImage objects. The
 * origin feed and the article go through FeedDetailMapper and ArticleMapper. toFeedDetails only
 * loops over toFeedDetail, so a change to the single-item mapping applies to both.
 */
package com.pribevia.dispatcher.data.mapper;

import android.text.TextUtils;

import com.pribevia.dispatcher.data.api2.MyFeedsList;
import com.pribevia.dispatcher.data.model.FeedImage;
import com.pribevia.dispatcher.data.model.FeedPost;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class FeedPostMapper {

    /**
     * myFeed must not be null. Unlike FeedMapper2, the images here are wrapped as FeedImage
     * objects and filtered.
     */
    public static FeedPost toFeedDetail(MyFeedsList myFeed) {
        FeedPost feed = new FeedPost();
        feed.setFeedId(myFeed.feed_id);
        feed.setFeedUserId(myFeed.feed_user_id);
        feed.setFeedUserName(myFeed.feed_user_name);
        feed.setFeedUserSex(myFeed.feed_user_sex);
        feed.setFeedType(myFeed.feed_type);
        feed.setTextDetail(myFeed.text_detail);
        feed.setLat(myFeed.lat);
        feed.setLng(myFeed.lng);
        feed.setTradeArea(myFeed.trade_area);
        // seconds to milliseconds
        feed.setAddTime(myFeed.add_time * 1000L);
        feed.setStatus(myFeed.status);
        // Null or empty strings are dropped, so ["a.jpg", "", null] yields one image. A null list
        // still sets an empty list.
        RealmList<FeedImage> imageList = new RealmList<>();
        List<String> imageStrList = myFeed.images;
        if (imageStrList != null) {
            for (String image : imageStrList) {
                if (!TextUtils.isEmpty(image)) {
                    imageList.add(new FeedImage(image));
                }
            }
        }
        feed.setImages(imageList);
        feed.setOriginFeed(FeedDetailMapper.toFeedDetailEntity(myFeed.origin_feed));
        feed.setLinkDesc(myFeed.image_desc);
        feed.setLinkUrl(myFeed.jump_url);
        feed.setTagline(myFeed.tagline);
        // null when the feed has no article.
        feed.setArticle(new ArticleMapper().convert(myFeed.article));
        return feed;
    }

    /**
     * A null list gives an empty list, never null, and order is kept; a null element would throw
     * in toFeedDetail, which reads its fields unchecked.
     */
    public static List<FeedPost> toFeedDetails(List<MyFeedsList> feedDetails) {
        List<FeedPost> feeds = new ArrayList<>();
        if (feedDetails == null) {
            return feeds;
        }
        for (MyFeedsList feedDetail : feedDetails) {
            feeds.add(toFeedDetail(feedDetail));
        }
        return feeds;
    }
}
