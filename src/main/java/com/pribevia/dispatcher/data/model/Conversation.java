/*
 * A Realm-persisted entry keyed on appId, holding names, a logo, a description, an emUid, the int
 * disturb, the long orderBy and a history URL. There are no public setters: fields are written
 * only through the realmSet$ methods, which a managed proxy overrides to reach the database. The
 * constructor links such a proxy to its Realm.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.ConversationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "OfficialAccountDetail", keyed on appId.
 */
public class Conversation extends RealmObject implements ConversationRealmProxyInterface {
    /**
     * appId is the primary key: there is one row per appId, and it cannot be changed once the
     * object is managed by Realm.
     */
    @PrimaryKey
    private long appId;
    private String emUid;
    private String name;
    private String logo;
    private String enterpriseName;
    private String description;
    /**
     * disturb and orderBy are stored as raw numbers; this class neither checks nor interprets
     * them.
     */
    private int disturb;
    private long orderBy;
    private String historyUrl;

    public Conversation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Public getters cover only name, logo, enterpriseName and description; appId, emUid, disturb,
     * orderBy and historyUrl are reached through realmGet$.
     */
    public String getName() {
        return realmGet$name();
    }

    public String getLogo() {
        return realmGet$logo();
    }

    public String getEnterpriseName() {
        return realmGet$enterpriseName();
    }

    public String getDescription() {
        return realmGet$description();
    }

    @Override
    public long realmGet$appId() {
        return appId;
    }

    /**
     * On a managed object, every realmSet$ call must run inside a Realm write transaction.
     */
    @Override
    public void realmSet$appId(long appId) {
        this.appId = appId;
    }

    @Override
    public String realmGet$emUid() {
        return emUid;
    }

    @Override
    public void realmSet$emUid(String emUid) {
        this.emUid = emUid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }

    @Override
    public String realmGet$enterpriseName() {
        return enterpriseName;
    }

    @Override
    public void realmSet$enterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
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
    public int realmGet$disturb() {
        return disturb;
    }

    @Override
    public void realmSet$disturb(int disturb) {
        this.disturb = disturb;
    }

    @Override
    public long realmGet$orderBy() {
        return orderBy;
    }

    @Override
    public void realmSet$orderBy(long orderBy) {
        this.orderBy = orderBy;
    }

    @Override
    public String realmGet$historyUrl() {
        return historyUrl;
    }

    @Override
    public void realmSet$historyUrl(String historyUrl) {
        this.historyUrl = historyUrl;
    }
}
