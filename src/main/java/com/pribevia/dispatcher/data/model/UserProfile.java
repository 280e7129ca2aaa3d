/*
 * Stores a follower's profile as a Realm object keyed on userId: nickname, avatar, description,
 * subscription status, verification type and text, a timestamp and an unread flag. Public
 * accessors route every read and write through realmGet$ and realmSet$ methods, which a Realm
 * proxy overrides for managed objects; on a plain instance they just use the fields. timestamp,
 * unread and verifyDesc can be set but are read only through their realmGet$ methods.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.NewBusinessmanFollowerRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "NewBusinessmanFollower", keyed on userId.
 */
public class UserProfile extends RealmObject implements NewBusinessmanFollowerRealmProxyInterface {
    /**
     * Realm keeps at most one stored object per userId, so two stored profiles never share this
     * value.
     */
    @PrimaryKey
    private long userId;
    private String nickname;
    private String avatar;
    private String description;
    /**
     * subscribeStatus and verifyType are plain ints; this class neither checks nor limits their
     * codes.
     */
    private int subscribeStatus;
    private long timestamp;
    /**
     * Starts as false on a new object until setUnread is called.
     */
    private boolean unread;
    private int verifyType;
    private String verifyDesc;

    public UserProfile() {
        // Context injection applies only to a generated proxy; new UserProfile() outside Realm
        // stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getUserId() {
        return realmGet$userId();
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public int getSubscribeStatus() {
        return realmGet$subscribeStatus();
    }

    public int getVerifyType() {
        return realmGet$verifyType();
    }

    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setSubscribeStatus(int subscribeStatus) {
        realmSet$subscribeStatus(subscribeStatus);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public void setUnread(boolean unread) {
        realmSet$unread(unread);
    }

    public void setVerifyType(int verifyType) {
        realmSet$verifyType(verifyType);
    }

    public void setVerifyDesc(String verifyDesc) {
        realmSet$verifyDesc(verifyDesc);
    }

    /**
     * Realm rejects changing the primary key of a managed object, so setUserId only takes effect
     * on an unmanaged instance before it is stored.
     */
    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public int realmGet$subscribeStatus() {
        return subscribeStatus;
    }

    @Override
    public void realmSet$subscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean realmGet$unread() {
        return unread;
    }

    @Override
    public void realmSet$unread(boolean unread) {
        this.unread = unread;
    }

    @Override
    public int realmGet$verifyType() {
        return verifyType;
    }

    @Override
    public void realmSet$verifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    @Override
    public String realmGet$verifyDesc() {
        return verifyDesc;
    }

    @Override
    public void realmSet$verifyDesc(String verifyDesc) {
        this.verifyDesc = verifyDesc;
    }
}
