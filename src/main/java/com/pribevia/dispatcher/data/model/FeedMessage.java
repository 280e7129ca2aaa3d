/*
 * Holds one feed message as a Realm record keyed by a long id. It stores the sender's id,
 * nickname, avatar and verification level, the related feed and forwarded-feed ids, a creation
 * time and text content. Public getters and setters delegate to the realmGet$/realmSet$ pairs,
 * which touch the plain fields on an unmanaged object and can be overridden by a managed
 * RealmObjectProxy subclass to reach the database. isVip works out a flag from the stored
 * verification level instead of storing a separate one.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class FeedMessage extends RealmObject implements io.realm.FeedMessageRealmProxyInterface {

    /**
     * content : 回复内容
     * feedId : 概述id
     * forwardFeedId : 转发概述id
     * id : 消息id
     * nickName : 转发的用户昵称
     * userAvatar : 转发的用户头像
     * userId : 转发用户id
     */
    @PrimaryKey
    private long id;
    private long feedId;
    private long createTime;
    private long forwardFeedId;
    private String content;
    private String nickName;
    private String userAvatar;
    private long userId;
    /**
     * Verification level of the sending user. isVip treats any value above zero as verified, so
     * the default 0 means not verified.
     */
    private int userVerify;

    /**
     * The instanceof check is false for a plain new FeedMessage(), which stays unmanaged and uses
     * field storage. Only a RealmObjectProxy subclass gets its Realm context injected here.
     */
    public FeedMessage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through getUserVerify so that a managed object reports the stored value. For example,
     * userVerify 2 gives true, while 0 or -1 gives false.
     */
    public boolean isVip() {
        return this.getUserVerify() > 0;
    }

    public int getUserVerify() {
        return realmGet$userVerify();
    }

    public void setUserVerify(int userVerify) {
        realmSet$userVerify(userVerify);
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public long getFeedId() {
        return realmGet$feedId();
    }

    public void setFeedId(long feedId) {
        realmSet$feedId(feedId);
    }

    public long getForwardFeedId() {
        return realmGet$forwardFeedId();
    }

    public void setForwardFeedId(long forwardFeedId) {
        realmSet$forwardFeedId(forwardFeedId);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getNickName() {
        return realmGet$nickName();
    }

    public void setNickName(String nickName) {
        realmSet$nickName(nickName);
    }

    public String getUserAvatar() {
        return realmGet$userAvatar();
    }

    public void setUserAvatar(String userAvatar) {
        realmSet$userAvatar(userAvatar);
    }

    public long getUserId() {
        return realmGet$userId();
    }

    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    /**
     * The realmGet$/realmSet$ methods below are the raw accessors that the public getters and
     * setters rely on. Each one implements FeedMessageRealmProxyInterface, so renaming or removing
     * one breaks both that interface and the delegation above.
     */
    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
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
    public long realmGet$forwardFeedId() {
        return forwardFeedId;
    }

    @Override
    public void realmSet$forwardFeedId(long forwardFeedId) {
        this.forwardFeedId = forwardFeedId;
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
    public String realmGet$nickName() {
        return nickName;
    }

    @Override
    public void realmSet$nickName(String nickName) {
        this.nickName = nickName;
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
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public int realmGet$userVerify() {
        return userVerify;
    }

    @Override
    public void realmSet$userVerify(int userVerify) {
        this.userVerify = userVerify;
    }
}
