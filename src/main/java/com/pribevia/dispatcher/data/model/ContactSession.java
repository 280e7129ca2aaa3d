/*
 * A contact entry persisted by Realm and keyed on userId, holding an avatar, a nickname, a
 * customer id, a timestamp and an unread flag. The public accessors go through the realmGet$ and
 * realmSet$ methods, so a managed proxy can redirect them to the database. The constructor
 * attaches such a proxy to its Realm when it is built.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.ContactSessionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "NewCustomer".
 */
public class ContactSession extends RealmObject implements ContactSessionRealmProxyInterface {
    private String avatar;
    private long custId;
    private String nickname;
    private long timestamp;
    /**
     * There is one row per userId; custId is a separate value that Realm does not require to be
     * unique.
     */
    @PrimaryKey
    private long userId;
    /**
     * A fresh unmanaged object starts with unread false until setUnread is called.
     */
    private boolean unread;

    public ContactSession() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Only avatar, nickname and userId have getters; custId, timestamp and unread are readable
     * only through their realmGet$ methods.
     */
    public String getAvatar() {
        return realmGet$avatar();
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public long getUserId() {
        return realmGet$userId();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setCustId(long custId) {
        realmSet$custId(custId);
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    /**
     * userId is the primary key, so set it before storing; Realm rejects changing it on a managed
     * object.
     */
    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    public void setUnread(boolean unread) {
        realmSet$unread(unread);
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
    public long realmGet$custId() {
        return custId;
    }

    @Override
    public void realmSet$custId(long custId) {
        this.custId = custId;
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
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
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
    public boolean realmGet$unread() {
        return unread;
    }

    @Override
    public void realmSet$unread(boolean unread) {
        this.unread = unread;
    }
}
