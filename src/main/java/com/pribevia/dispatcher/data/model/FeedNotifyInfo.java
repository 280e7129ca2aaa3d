/*
 * Keeps a feed notification summary in Realm: a count plus one user's id, name and avatar. The
 * constructor gives every new instance the primary key 1, so saving any instance by primary key
 * targets the same single row. The fields are public, and the class offers only the
 * realmGet$/realmSet$ methods as accessors.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.FeedNotifyInfoRealmProxyInterface;

public class FeedNotifyInfo extends RealmObject implements FeedNotifyInfoRealmProxyInterface{
    @PrimaryKey
    public int id;

    public int count;

    public long userId;

    public String userName;

    public String userAvatar;

    public FeedNotifyInfo() {
        // A managed proxy sets up its realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Fixed id 1, set after the context injection so a proxy has its context before the setter
        // runs. A caller wanting another key must call realmSet$id afterwards.
        realmSet$id(1);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    /**
     * count has no bounds here; any int, negative included, is stored as given.
     */
    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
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
    public String toString() {
        // Reads values through the realmGet$ methods so a managed proxy prints what is stored
        // rather than the raw fields.
        final StringBuffer sb = new StringBuffer("BusinessFeedNotifyInfo{");
        sb.append("id=").append(realmGet$id());
        sb.append(", count=").append(realmGet$count());
        sb.append(", userId=").append(realmGet$userId());
        sb.append(", userName='").append(realmGet$userName()).append('\'');
        sb.append(", userAvatar='").append(realmGet$userAvatar()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
