/*
 * Holds an official account as a Realm object keyed on appId and turns it back into the AppInfo
 * form. The stored emUid decides the follow state, since isFollowed is true only when emUid is
 * non-empty. toApiOfficialAccount turns that state into a flag of 1 or 0 and divides orderBy by
 * 1000. Apart from setOrderBy, fields are written only through the realmSet$ methods.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.OfficialAccountRealmProxyInterface;
import android.text.TextUtils;

import com.pribevia.dispatcher.data.api2.AppInfo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "OfficialAccount", keyed on appId.
 */
public class OfficialAccount extends RealmObject implements OfficialAccountRealmProxyInterface {
    @PrimaryKey
    private long appId;
    private String emUid;
    private String name;
    private String logo;
    private String description;
    /**
     * Kept 1000 times the order_by value placed in AppInfo, as the division in
     * toApiOfficialAccount shows.
     */
    private long orderBy;
    private String enterpriseName;
    private String applicant;

    public OfficialAccount() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Followed accounts come with their IM id (ServiceAppMapper sets it for them only), and their
     * chat opens with it.
     */
    public boolean isFollowed() {
        // Both null and "" count as not followed, so an account whose emUid is "" returns false.
        return !TextUtils.isEmpty(realmGet$emUid());
    }

    /**
     * The server's form of this account, for its profile screen: ServiceAppMapper in reverse.
     */
    public AppInfo toApiOfficialAccount() {
        // Builds a new AppInfo on every call, so changes made to the result do not reach this
        // object.
        AppInfo info = new AppInfo();
        info.app_id = realmGet$appId();
        // Integer division drops the remainder: an orderBy of 1500999 gives 1500, and any value
        // below 1000 gives 0.
        info.order_by = realmGet$orderBy() / 1000L;
        // The field name subscirbe_status is used as AppInfo spells it. Any non-empty emUid maps
        // to 1 and anything else to 0.
        info.subscirbe_status = isFollowed() ? 1 : 0;
        info.enterprise_name = realmGet$enterpriseName();
        info.name = realmGet$name();
        info.applicant = realmGet$applicant();
        info.logo = realmGet$logo();
        info.description = realmGet$description();
        return info;
    }

    /**
     * Stores the value unchanged; the division by 1000 happens only on the way out in
     * toApiOfficialAccount.
     */
    public void setOrderBy(long orderBy) {
        realmSet$orderBy(orderBy);
    }

    @Override
    public long realmGet$appId() {
        return appId;
    }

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
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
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
    public String realmGet$enterpriseName() {
        return enterpriseName;
    }

    @Override
    public void realmSet$enterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    @Override
    public String realmGet$applicant() {
        return applicant;
    }

    @Override
    public void realmSet$applicant(String applicant) {
        this.applicant = applicant;
    }
}
