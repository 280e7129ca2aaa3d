/*
 * Records one favor entry on a feed as a Realm row keyed by id, with the feed id, the acting
 * user's id, name, avatar and verify level, and the time it was added. Public getters and setters
 * forward to each field's realmGet$/realmSet$ pair, which a managed proxy overrides, so callers
 * never read the fields directly. isVip turns userVerify into a flag.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.FeedFavorInfoRealmProxyInterface;

public class FeedFavorInfo extends RealmObject implements FeedFavorInfoRealmProxyInterface{
    /**
     * id is the primary key. feedId and userId are plain columns, so many rows may share one feed
     * or one user.
     */
    @PrimaryKey
    private long id;
    private long feedId;
    private long userId;
    private String userName;
    private String userAvatar;
    private int userVerify;
    /**
     * addTime is kept as a bare long with no unit fixed by this class; it is stored and returned
     * exactly as given.
     */
    private long addTime;

    public FeedFavorInfo() {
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

    public long getFeedId() {
        return realmGet$feedId();
    }

    public void setFeedId(long feedId) {
        this.realmSet$feedId(feedId);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        this.realmSet$id(id);
    }

    public String getUserAvatar() {
        return realmGet$userAvatar();
    }

    public void setUserAvatar(String userAvatar) {
        this.realmSet$userAvatar(userAvatar);
    }

    public long getUserId() {
        return realmGet$userId();
    }

    public void setUserId(long userId) {
        this.realmSet$userId(userId);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        this.realmSet$userName(userName);
    }

    public int getUserVerify() {
        return realmGet$userVerify();
    }

    public void setUserVerify(int userVerify) {
        this.realmSet$userVerify(userVerify);
    }

    /**
     * Only a strictly positive userVerify counts: 1 gives true, while 0 and -1 give false. This
     * differs from BusinessmanConversation.isVip, which accepts any non-zero value.
     */
    public boolean isVip() {
        return realmGet$userVerify() > 0 ;
    }

    /**
     * Each realmGet$/realmSet$ below reads or writes its field unchanged, with no checks, so null
     * names or avatars pass straight through.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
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
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    @Override
    public String realmGet$userAvatar() {
        return userAvatar;
    }

    @Override
    public void realmSet$userAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    @Override
    public int realmGet$userVerify() {
        return userVerify;
    }

    @Override
    public void realmSet$userVerify(int userVerify) {
        this.userVerify = userVerify;
    }

    @Override
    public long realmGet$addTime() {
        return addTime;
    }

    @Override
    public void realmSet$addTime(long addTime) {
        this.addTime = addTime;
    }
}
