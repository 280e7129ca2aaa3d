/*
 * Stores one feed post in Realm keyed by feedId: its text, tagline, link, location, type, status,
 * author details, trade area and time. It also holds a list of FeedImage rows, an Article link and
 * a Feed2 link. Each getter and setter forwards to the field's realmGet$/realmSet$ pair, which a
 * managed proxy overrides. The one exception is the draft flag, which is read and written on the
 * field itself.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.FeedPostRealmProxyInterface;

public class FeedPost extends RealmObject implements FeedPostRealmProxyInterface{

    /**
     * isDraft() and setDraft() read and write this field directly, instead of going through a
     * realmGet$/realmSet$ method as every other field here does.
     */
    private boolean isDraft;
    /**
     * lat and lng are doubles with no range check, so any value, including NaN, is stored as
     * given.
     */
    private double lat;
    private double lng;
    private int feedType;
    private int status;
    private String tagline;
    private String textDetail;
    private String linkDesc;
    private String linkUrl;

    /**
     * feedId is the primary key, so two posts with the same feedId map to one row.
     */
    @PrimaryKey
    private long feedId;
    private long feedUserId;
    private String feedUserName;
    private int feedUserSex;
    private String tradeArea;
    private long addTime;

    /**
     * Holds FeedImage elements. The realm$ pair uses the raw RealmList type, and getImages hands
     * it back as RealmList<FeedImage> by unchecked conversion.
     */
    private RealmList<FeedImage> images;

    private Article article;

    private Feed2 originFeed; //转发的目标时间线

    public FeedPost() {
        // A managed proxy sets up its realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public long getAddTime() {
        return realmGet$addTime();
    }

    public void setAddTime(long addTime) {
        this.realmSet$addTime(addTime);
    }

    public Article getArticle() {
        return realmGet$article();
    }

    public void setArticle(Article article) {
        this.realmSet$article(article);
    }

    public long getFeedId() {
        return realmGet$feedId();
    }

    public void setFeedId(long feedId) {
        this.realmSet$feedId(feedId);
    }

    public int getFeedType() {
        return realmGet$feedType();
    }

    public void setFeedType(int feedType) {
        this.realmSet$feedType(feedType);
    }

    public long getFeedUserId() {
        return realmGet$feedUserId();
    }

    public void setFeedUserId(long feedUserId) {
        this.realmSet$feedUserId(feedUserId);
    }

    public String getFeedUserName() {
        return realmGet$feedUserName();
    }

    public void setFeedUserName(String feedUserName) {
        this.realmSet$feedUserName(feedUserName);
    }

    public int getFeedUserSex() {
        return realmGet$feedUserSex();
    }

    public void setFeedUserSex(int feedUserSex) {
        this.realmSet$feedUserSex(feedUserSex);
    }

    /**
     * On an unmanaged instance that never called setImages, this returns null, because nothing
     * here creates a list.
     */
    public RealmList<FeedImage> getImages() {
        return realmGet$images();
    }

    public void setImages(RealmList<FeedImage> images) {
        this.realmSet$images(images);
    }

    public double getLat() {
        return realmGet$lat();
    }

    public void setLat(double lat) {
        this.realmSet$lat(lat);
    }

    public String getLinkDesc() {
        return realmGet$linkDesc();
    }

    public void setLinkDesc(String linkDesc) {
        this.realmSet$linkDesc(linkDesc);
    }

    public String getLinkUrl() {
        return realmGet$linkUrl();
    }

    public void setLinkUrl(String linkUrl) {
        this.realmSet$linkUrl(linkUrl);
    }

    public double getLng() {
        return realmGet$lng();
    }

    public void setLng(double lng) {
        this.realmSet$lng(lng);
    }

    /**
     * On an unmanaged instance this returns whatever reference setOriginFeed last stored, and null
     * before any call.
     */
    public Feed2 getOriginFeed() {
        return realmGet$originFeed();
    }

    public void setOriginFeed(Feed2 originFeed) {
        this.realmSet$originFeed(originFeed);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        this.realmSet$status(status);
    }

    public String getTagline() {
        return realmGet$tagline();
    }

    public void setTagline(String tagline) {
        this.realmSet$tagline(tagline);
    }

    public String getTextDetail() {
        return realmGet$textDetail();
    }

    public void setTextDetail(String textDetail) {
        this.realmSet$textDetail(textDetail);
    }

    public String getTradeArea() {
        return realmGet$tradeArea();
    }

    public void setTradeArea(String tradeArea) {
        this.realmSet$tradeArea(tradeArea);
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    /**
     * Each realmGet$/realmSet$ below is a plain field access. A managed proxy overrides them,
     * which is why the public accessors route through these methods.
     */
    @Override
    public long realmGet$addTime() {
        return addTime;
    }

    @Override
    public void realmSet$addTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public Article realmGet$article() {
        return article;
    }

    @Override
    public void realmSet$article(Article article) {
        this.article = article;
    }

    @Override
    public long realmGet$feedId() {
        return feedId;
    }

    @Override
    public void realmSet$feedId(long feedId) {
        this.feedId = feedId;
    }

    @Override
    public int realmGet$feedType() {
        return feedType;
    }

    @Override
    public void realmSet$feedType(int feedType) {
        this.feedType = feedType;
    }

    @Override
    public long realmGet$feedUserId() {
        return feedUserId;
    }

    @Override
    public void realmSet$feedUserId(long feedUserId) {
        this.feedUserId = feedUserId;
    }

    @Override
    public String realmGet$feedUserName() {
        return feedUserName;
    }

    @Override
    public void realmSet$feedUserName(String feedUserName) {
        this.feedUserName = feedUserName;
    }

    @Override
    public int realmGet$feedUserSex() {
        return feedUserSex;
    }

    @Override
    public void realmSet$feedUserSex(int feedUserSex) {
        this.feedUserSex = feedUserSex;
    }

    /**
     * Declared with the raw RealmList type, so any element type compiles here; the typed view
     * exists only in getImages and setImages.
     */
    @Override
    public RealmList realmGet$images() {
        return images;
    }

    @Override
    public void realmSet$images(RealmList images) {
        this.images = images;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public String realmGet$linkDesc() {
        return linkDesc;
    }

    @Override
    public void realmSet$linkDesc(String linkDesc) {
        this.linkDesc = linkDesc;
    }

    @Override
    public String realmGet$linkUrl() {
        return linkUrl;
    }

    @Override
    public void realmSet$linkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public double realmGet$lng() {
        return lng;
    }

    @Override
    public void realmSet$lng(double lng) {
        this.lng = lng;
    }

    @Override
    public Feed2 realmGet$originFeed() {
        return originFeed;
    }

    /**
     * Stores the Feed2 reference as given, null included, with no copying.
     */
    @Override
    public void realmSet$originFeed(Feed2 originFeed) {
        this.originFeed = originFeed;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public String realmGet$tagline() {
        return tagline;
    }

    @Override
    public void realmSet$tagline(String tagline) {
        this.tagline = tagline;
    }

    @Override
    public String realmGet$textDetail() {
        return textDetail;
    }

    @Override
    public void realmSet$textDetail(String textDetail) {
        this.textDetail = textDetail;
    }

    @Override
    public String realmGet$tradeArea() {
        return tradeArea;
    }

    /**
     * Like the other setters, this takes any value, null included, with no validation.
     */
    @Override
    public void realmSet$tradeArea(String tradeArea) {
        this.tradeArea = tradeArea;
    }
}
