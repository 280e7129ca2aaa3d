/*
 * Realm model linking one customer id to one tag id, with the tag's name and a count, and a
 * shortened name for tight display space. Fields are reached through realmGet$/realmSet$ pairs
 * that only read or assign them.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CustomerTag extends RealmObject implements io.realm.CustomerTagRealmProxyInterface {

    public long custId;

    public long tagId;

    public String tagName;

    public int cnt;

    public CustomerTag() {
        // Realm proxy instances attach their object context here before use.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Cuts the name to at most five UTF-16 characters: "Regular" becomes "Regul", "VIP" stays
     * "VIP", and a null name returns null. Each access goes through realmGet$tagName so a proxy
     * supplies the value.
     */
    public String getShortTagName() {
        return (this.realmGet$tagName() != null && this.realmGet$tagName().length() > 5) ?
                this.realmGet$tagName().substring(0, 5) : this.realmGet$tagName();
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
    public long realmGet$tagId() {
        return tagId;
    }

    @Override
    public void realmSet$tagId(long tagId) {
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

    @Override
    public int realmGet$cnt() {
        return cnt;
    }

    @Override
    public void realmSet$cnt(int cnt) {
        this.cnt = cnt;
    }
}
