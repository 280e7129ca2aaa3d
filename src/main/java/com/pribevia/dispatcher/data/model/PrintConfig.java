/*
 * Holds one printing and recommendation configuration record that Realm can store, keyed by uid.
 * Each public getter and setter goes through a matching realmGet$ or realmSet$ method instead of
 * touching the field. On a plain instance those methods read and write the private fields. A
 * Realm-managed proxy can override them so the same calls reach the database. Callers use only the
 * public accessors and never need to know which kind of instance they hold.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.PrintConfigRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PrintConfig extends RealmObject implements PrintConfigRealmProxyInterface {
    /**
     * As the Realm primary key, uid identifies the stored row, so a saved configuration with the
     * same uid replaces the existing row instead of adding a second one.
     */
    @PrimaryKey
    private long uid;
    private int autoPrintSwitch;
    private int printStyle;//小票样式
    private int recommendTimesLimit;
    private long recommendExpires;
    private String feedShareEndpoint;

    /**
     * A managed proxy instance must get its Realm object context injected before any accessor is
     * used. A plain instance fails the instanceof check and keeps its values in its own fields.
     */
    public PrintConfig(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getUid() {
        return realmGet$uid();
    }

    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    public int getAutoPrintSwitch() {
        return realmGet$autoPrintSwitch();
    }

    public void setAutoPrintSwitch(int autoPrintSwitch) {
        realmSet$autoPrintSwitch(autoPrintSwitch);
    }

    public int getPrintStyle() {
        return realmGet$printStyle();
    }

    public void setPrintStyle(int printStyle) {
        realmSet$printStyle(printStyle);
    }

    public String getFeedShareEndpoint() {
        return realmGet$feedShareEndpoint();
    }

    public void setFeedShareEndpoint(String feedShareEndpoint) {
        realmSet$feedShareEndpoint(feedShareEndpoint);
    }

    /**
     * The stored value is an int that is widened to long on return. Because the setter accepts
     * only int, the value always fits in int range.
     */
    public long getRecommendTimesLimit() {
        return realmGet$recommendTimesLimit();
    }

    public void setRecommendTimesLimit(int recommendTimesLimit) {
        realmSet$recommendTimesLimit(recommendTimesLimit);
    }

    public long getRecommendExpires() {
        return realmGet$recommendExpires();
    }

    public void setRecommendExpires(long recommendExpires) {
        realmSet$recommendExpires(recommendExpires);
    }

    /**
     * This and the other realmGet$/realmSet$ overrides hold the plain-field behaviour. The public
     * accessors call them so that a proxy subclass can redirect storage without any change to
     * callers.
     */
    @Override
    public int realmGet$autoPrintSwitch() {
        return autoPrintSwitch;
    }

    @Override
    public String realmGet$feedShareEndpoint() {
        return feedShareEndpoint;
    }

    @Override
    public int realmGet$printStyle() {
        return printStyle;
    }

    @Override
    public long realmGet$recommendExpires() {
        return recommendExpires;
    }

    @Override
    public int realmGet$recommendTimesLimit() {
        return recommendTimesLimit;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$autoPrintSwitch(int autoPrintSwitch) {
        this.autoPrintSwitch = autoPrintSwitch;
    }

    @Override
    public void realmSet$feedShareEndpoint(String feedShareEndpoint) {
        this.feedShareEndpoint = feedShareEndpoint;
    }

    @Override
    public void realmSet$printStyle(int printStyle) {
        this.printStyle = printStyle;
    }

    @Override
    public void realmSet$recommendExpires(long recommendExpires) {
        this.recommendExpires = recommendExpires;
    }

    @Override
    public void realmSet$recommendTimesLimit(int recommendTimesLimit) {
        this.recommendTimesLimit = recommendTimesLimit;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }
}
