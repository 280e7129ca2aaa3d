/*
 * A feed entry tied to a good and persisted by Realm under the numeric id, with a title, content,
 * an image, a dateline and like and comment counts. Public setters exist for every field, but
 * getters exist only for id and the three text fields. All of them go through realmGet$ or
 * realmSet$, so a managed proxy can redirect the access to the database. The constructor links
 * such a proxy to its Realm.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.FeedRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "GoodRecommendFeed", keyed on id.
 */
public class Feed extends RealmObject implements FeedRealmProxyInterface {
    /**
     * Primary key: a second Feed with the same id maps to the same row, so an update-style copy
     * overwrites it and a plain insert fails.
     */
    @PrimaryKey
    private long id;
    private long goodId;
    private String feedTitle;
    private String feedContent;
    private String feedImg;
    private long dateline;
    /**
     * likeNum and commentNum are ints with no lower-bound check; a negative value is stored as
     * given.
     */
    private int likeNum;
    private int commentNum;

    public Feed() {
        // Only a Realm proxy passes this check; new Feed() stays unmanaged and keeps its values in
        // these fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public String getFeedTitle() {
        return realmGet$feedTitle();
    }

    public String getFeedContent() {
        return realmGet$feedContent();
    }

    public String getFeedImg() {
        return realmGet$feedImg();
    }

    /**
     * Set the id before storing, because Realm rejects a primary key change on a managed object.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    public void setGoodId(long goodId) {
        realmSet$goodId(goodId);
    }

    public void setFeedTitle(String feedTitle) {
        realmSet$feedTitle(feedTitle);
    }

    public void setFeedContent(String feedContent) {
        realmSet$feedContent(feedContent);
    }

    public void setFeedImg(String feedImg) {
        realmSet$feedImg(feedImg);
    }

    public void setDateline(long dateline) {
        realmSet$dateline(dateline);
    }

    public void setLikeNum(int likeNum) {
        realmSet$likeNum(likeNum);
    }

    public void setCommentNum(int commentNum) {
        realmSet$commentNum(commentNum);
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public long realmGet$goodId() {
        return goodId;
    }

    @Override
    public void realmSet$goodId(long goodId) {
        this.goodId = goodId;
    }

    @Override
    public String realmGet$feedTitle() {
        return feedTitle;
    }

    @Override
    public void realmSet$feedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    @Override
    public String realmGet$feedContent() {
        return feedContent;
    }

    @Override
    public void realmSet$feedContent(String feedContent) {
        this.feedContent = feedContent;
    }

    @Override
    public String realmGet$feedImg() {
        return feedImg;
    }

    @Override
    public void realmSet$feedImg(String feedImg) {
        this.feedImg = feedImg;
    }

    @Override
    public long realmGet$dateline() {
        return dateline;
    }

    @Override
    public void realmSet$dateline(long dateline) {
        this.dateline = dateline;
    }

    @Override
    public int realmGet$likeNum() {
        return likeNum;
    }

    @Override
    public void realmSet$likeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    @Override
    public int realmGet$commentNum() {
        return commentNum;
    }

    @Override
    public void realmSet$commentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
