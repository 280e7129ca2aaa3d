/*
 * Stores one feed post as a Realm object keyed by feedId, with its author, text, media and
 * counters. create fills an unmanaged instance from a Feed3 through matching getters but leaves
 * article unset. All images sit in one string joined by "||". getImageList splits that string into
 * a fresh list and setImageList joins a list back, so edits to a returned list are kept only after
 * the list is passed to setImageList.
 */
package com.pribevia.dispatcher.data.model;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Feed2 extends RealmObject {

    /**
     * Primary key: Realm holds one row per feedId.
     */
    @PrimaryKey
    private long feedId;    //动态id
    private long feedUserId;  // 动态发布者id
    private String textDetail; //文字内容
    private String feedUserName;  //用户名称
    /**
     * imageWidth and imageHeight are single values stored next to the whole image string, not one
     * pair per image.
     */
    private int imageWidth;
    private int imageHeight;
    private String userAvatar;
    private int feedType;
    private int likeCount;
    private int replyCount;
    private String images;//图片
    private Article article; //文章
    private int forwardCount;
    private String videoUrl; //视频

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public Feed2() {
    }

    /**
     * The result is a new object that is not yet stored in Realm, and its article stays null
     * because nothing here copies one.
     */
    public static Feed2 create(Feed3 feed) {
        Feed2 feed2 = new Feed2();
        feed2.setFeedId(feed.getId());
        feed2.setFeedUserId(feed.getUserId());
        feed2.setFeedUserName(feed.getUserName());
        feed2.setFeedType(feed.getFeedType());
        feed2.setTextDetail(feed.getTextDetail());
        feed2.setImageWidth(feed.getImageWidth());
        feed2.setImageHeight(feed.getImageHeight());
        feed2.setImages(feed.getImages());
        feed2.setUserAvatar(feed.getUserAvatar());
        feed2.setLikeCount(feed.getLikeCount());
        feed2.setReplyCount(feed.getReplyCount());
        feed2.setForwardCount(feed.getForwardCount());
        feed2.setVideoUrl(feed.getVideoUrl());

        return feed2;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public long getFeedUserId() {
        return feedUserId;
    }

    public void setFeedUserId(long feedUserId) {
        this.feedUserId = feedUserId;
    }

    public String getTextDetail() {
        return textDetail;
    }

    public void setTextDetail(String textDetail) {
        this.textDetail = textDetail;
    }

    public String getFeedUserName() {
        return feedUserName;
    }

    public void setFeedUserName(String feedUserName) {
        this.feedUserName = feedUserName;
    }

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public void setForwardCount(int forwardCount) {
        this.forwardCount = forwardCount;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * TextUtils.split treats the separator as a regular expression, so each pipe is escaped. A
     * null or "" string gives an empty list. "a.jpg||b.jpg" gives [a.jpg, b.jpg], and "a.jpg||"
     * keeps a trailing empty entry, giving [a.jpg, ""].
     */
    private static ArrayList<String> splitImages(String images) {
        ArrayList<String> temp = new ArrayList<>();
        if (images != null) {
            Collections.addAll(temp, TextUtils.split(images, "\\|\\|"));  //分开一组图片
        }
        return temp;
    }

    /**
     * Builds a new list on every call, so changing that list does not touch images.
     */
    public ArrayList<String> getImageList() { // 提取图片列表
        return Feed2.splitImages(getImages());
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * An empty list stores "", which reads back as an empty list. An entry that itself contains
     * "||" reads back as several entries.
     */
    public void setImageList(List<String> imageList) { // 设置列表
        setImages(TextUtils.join("||", imageList)); // 设置图片列表
    }
}
