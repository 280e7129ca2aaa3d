/*
 * Holds one advertisement record stored with Realm: its id, title, start and end times, two URLs,
 * a must-click flag, a can-show flag and a timestamp. Each public getter and setter goes through
 * the matching realmGet$ or realmSet$ method of the proxy interface instead of touching a field. A
 * Realm proxy subclass that overrides those methods therefore reads and writes stored values,
 * while a plain instance uses the fields below.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.AdvertisementRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Advertisement extends RealmObject implements AdvertisementRealmProxyInterface {
    /**
     * Primary key: Realm allows at most one stored advertisement per id value.
     */
    @PrimaryKey
    private long id;
    private String title;
    private long startTime;
    private long endTime;
    private String adUrl;
    private String adImageUrl;
    private boolean mustClick;
    private boolean canShow;
    private long timestamp;

    public Advertisement(){
        // Only a proxy subclass instance gets its Realm object context injected; a plain new
        // Advertisement skips this and stays an unmanaged object backed by its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // canShow starts as true, unlike mustClick and the other fields, which keep the Java
        // defaults of false, 0 and null.
        realmSet$canShow(true);
    }

    public String getAdImageUrl() {
        return realmGet$adImageUrl();
    }

    public String getAdUrl() {
        return realmGet$adUrl();
    }

    public long getEndTime() {
        return realmGet$endTime();
    }

    public long getId() {
        return realmGet$id();
    }

    public long getStartTime() {
        return realmGet$startTime();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * Reports the can-show flag, which is true on a fresh instance until setCanShow(false) is
     * called.
     */
    public boolean isCanShow() {
        return realmGet$canShow();
    }

    public boolean isMustClick() {
        return realmGet$mustClick();
    }

    /**
     * The realmGet$ and realmSet$ methods below are the only code that touches the fields
     * directly. Keep the public accessors calling them rather than the fields, or a managed
     * proxy's stored values would be bypassed.
     */
    @Override
    public String realmGet$adImageUrl() {
        return adImageUrl;
    }

    @Override
    public String realmGet$adUrl() {
        return adUrl;
    }

    @Override
    public boolean realmGet$canShow() {
        return canShow;
    }

    @Override
    public long realmGet$endTime() {
        return endTime;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$mustClick() {
        return mustClick;
    }

    @Override
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$adImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    @Override
    public void realmSet$adUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    @Override
    public void realmSet$canShow(boolean canShow) {
        this.canShow = canShow;
    }

    @Override
    public void realmSet$endTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$mustClick(boolean mustClick) {
        this.mustClick = mustClick;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    public void setAdImageUrl(String adImageUrl) {
        realmSet$adImageUrl(adImageUrl);
    }

    public void setAdUrl(String adUrl) {
        realmSet$adUrl(adUrl);
    }

    public void setCanShow(boolean canShow) {
        realmSet$canShow(canShow);
    }

    public void setEndTime(long endTime) {
        realmSet$endTime(endTime);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setMustClick(boolean mustClick) {
        realmSet$mustClick(mustClick);
    }

    public void setStartTime(long startTime) {
        realmSet$startTime(startTime);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }
}
