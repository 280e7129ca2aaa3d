/*
 * Builds Feed3 models from feed details returned by the API, and derives three kinds of per-feed
 * bookkeeping records from the same list. toFeed copies the feed's own fields and hands nested
 * data to other mappers: replies to FeedReplyMapper, the origin feed to FeedDetailMapper, the
 * users list to ContactUserMapper and the article to ArticleMapper. toFeedMarks, toFeedStamps and
 * toFeedRecords each produce one record per feed holding only its feed id and the current time, as
 * FeedCheckpoint, FeedCursor and FeedSyncState respectively. Every list method returns an empty
 * list for null input.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.FeedDetail;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedCheckpoint;
import com.pribevia.dispatcher.data.model.FeedCursor;
import com.pribevia.dispatcher.data.model.FeedSyncState;
import com.pribevia.dispatcher.data.model.UserInfo;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class FeedMapper2 {

    public static Feed3 toFeed(FeedDetail feedDetail) {
        Feed3 feed = new Feed3();
        feed.setId(feedDetail.feed_id);
        feed.setUserId(feedDetail.feed_user_id);
        feed.setUserName(feedDetail.feed_user_name);
        feed.setUserRemark(feedDetail.feed_remark_name);
        feed.setUserVerify(feedDetail.feed_user_verify);
        feed.setUserSex(feedDetail.feed_user_sex);
        feed.setFeedType(feedDetail.feed_type);
        feed.setTextDetail(feedDetail.text_detail);
        feed.setLat(feedDetail.lat);
        feed.setLng(feedDetail.lng);
        feed.setTradeArea(feedDetail.trade_area);
        // seconds to milliseconds
        feed.setAddTime(feedDetail.add_time * 1000L);
        feed.setStatus(feedDetail.status);
        feed.setUserAvatar(feedDetail.user_avator);

        feed.setLikeCount(feedDetail.feedLikeCount);
        feed.setReplyCount(feedDetail.feedReplyCount);
        feed.setIsFeedLiked(feedDetail.isFeedLiked);
        // A null reply list still yields an empty RealmList, so this call never sets a null reply
        // list.
        feed.setFeedReplyList(FeedReplyMapper.toFeedReplies(feedDetail.feedReplyList));
        // Images are assigned only when present; otherwise whatever Feed3 holds by default is left
        // untouched.
        if (feedDetail.images != null) {
            feed.setImageList(feedDetail.images);
        }
        feed.setImageWidth(feedDetail.image_width);
        feed.setImageHeight(feedDetail.image_height);
        feed.setFeedStoreName(feedDetail.feed_store_name);
        feed.setSubscribeStatus(feedDetail.subscribeStatus);
        // This timestamp records when the mapping ran, not when the feed was posted; the posting
        // time is addTime.
        feed.setTimestamp(System.currentTimeMillis());
        feed.setForwardCount(feedDetail.transpond_count);
        feed.setOriginFeed(FeedDetailMapper.toFeedDetailEntity(feedDetail.origin_feed));
        feed.setLinkDesc(feedDetail.image_desc);
        feed.setLinkUrl(feedDetail.jump_url);
        feed.setOriginFeedId(feedDetail.origin_feed_id);

        List<UserInfo> userInfoList = new ContactUserMapper().convertAll(feedDetail.users);
        // The converted users are copied into a new RealmList, which is the type passed to
        // setUsers.
        RealmList<UserInfo> users = new RealmList<>();
        users.addAll(userInfoList);
        feed.setUsers(users);

        // ArticleMapper returns null for a missing article, so the feed then has no article.
        feed.setArticle(new ArticleMapper().convert(feedDetail.article));
        // Only the video URL is kept from the video object, and only when one exists.
        if (feedDetail.video != null) {
            feed.setVideoUrl(feedDetail.video.video_url);
        }
        return feed;
    }

    public static List<Feed3> toFeeds(List<FeedDetail> feedDetails) {
        List<Feed3> feeds = new ArrayList<>();
        if (feedDetails == null) {
            return feeds;
        }
        for (FeedDetail feedDetail : feedDetails) {
            feeds.add(toFeed(feedDetail));
        }
        return feeds;
    }

    public static List<FeedCheckpoint> toFeedMarks(List<FeedDetail> feedDetails) {
        List<FeedCheckpoint> feedMarks = new ArrayList<>();
        if (feedDetails == null) {
            return feedMarks;
        }
        for (FeedDetail feedDetail : feedDetails) {
            FeedCheckpoint feedMark = new FeedCheckpoint();
            feedMark.setFeedId(feedDetail.feed_id);
            // currentTimeMillis is read once per feed, so records in one batch can carry slightly
            // different times.
            feedMark.setTimestamp(System.currentTimeMillis());
            feedMarks.add(feedMark);
        }
        return feedMarks;
    }

    public static List<FeedCursor> toFeedStamps(List<FeedDetail> feedDetails) {
        List<FeedCursor> feedStamps = new ArrayList<>();
        if (feedDetails == null) {
            return feedStamps;
        }
        for (FeedDetail feedDetail : feedDetails) {
            FeedCursor feedStamp = new FeedCursor();
            feedStamp.setFeedId(feedDetail.feed_id);
            feedStamp.setTimestamp(System.currentTimeMillis());
            feedStamps.add(feedStamp);
        }
        return feedStamps;
    }

    public static List<FeedSyncState> toFeedRecords(List<FeedDetail> feedDetails) {
        List<FeedSyncState> feedSyncStates = new ArrayList<>();
        if (feedDetails == null) {
            return feedSyncStates;
        }
        for (FeedDetail feedDetail : feedDetails) {
            FeedSyncState feedSyncState = new FeedSyncState();
            feedSyncState.setFeedId(feedDetail.feed_id);
            feedSyncState.setTimestamp(System.currentTimeMillis());
            feedSyncStates.add(feedSyncState);
        }
        return feedSyncStates;
    }
}
