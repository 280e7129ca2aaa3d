/*
 * Keeps a good tag's id and name as a Realm object. Every public getter and setter goes through
 * the matching realmGet$ or realmSet$ method, so a Realm proxy subclass that overrides those reads
 * and writes the stored row instead of the plain fields.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.TagRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "GoodTag".
 */
public class Tag extends RealmObject implements TagRealmProxyInterface {
    private String tagId;
    private String tagName;

    public Tag() {
        // Only a proxy instance gets its object context injected; an unmanaged Tag built with new
        // skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getTagId() {
        return realmGet$tagId();
    }

    public String getTagName() {
        return realmGet$tagName();
    }

    public void setTagId(String tagId) {
        realmSet$tagId(tagId);
    }

    public void setTagName(String tagName) {
        realmSet$tagName(tagName);
    }

    @Override
    public String realmGet$tagId() {
        return tagId;
    }

    @Override
    public void realmSet$tagId(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public String realmGet$tagName() {
        return tagName;
    }

    @Override
    public void realmSet$tagName(String tagName) {
        this.tagName = tagName;
    }
}
