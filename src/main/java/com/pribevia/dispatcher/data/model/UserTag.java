/*
 * Realm-stored tag entry holding a tag id, a tag name and a user id, read and written through
 * realmGet$/realmSet$ accessors like the other Realm models. It has no primary key, so identical
 * tags can be stored more than once.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.UserTagRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * User tag model
 *
 */

public class UserTag extends RealmObject implements UserTagRealmProxyInterface {
    /**
     * userId is a long, the same width as UserCache.uid.
     */
    private long userId;            // 用户uid
    private int tagId;
    private String tagName;

    /**
     * Only a Realm proxy subclass gets its object context injected here; new UserTag() stays
     * unmanaged.
     */
    public UserTag() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getTagId() {
        return realmGet$tagId();
    }

    public String getTagName() {
        return realmGet$tagName();
    }

    public long getUserId() {
        return realmGet$userId();
    }

    @Override
    public int realmGet$tagId() {
        return tagId;
    }

    @Override
    public String realmGet$tagName() {
        return tagName;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$tagId(int value) {
        tagId = value;
    }

    @Override
    public void realmSet$tagName(String value) {
        tagName = value;
    }

    @Override
    public void realmSet$userId(long value) {
        userId = value;
    }

    public void setTagId(int tagId) {
        realmSet$tagId(tagId);
    }

    public void setTagName(String tagName) {
        realmSet$tagName(tagName);
    }

    public void setUserId(long userId) {
        realmSet$userId(userId);
    }
}
