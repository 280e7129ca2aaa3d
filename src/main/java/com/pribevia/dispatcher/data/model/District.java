/*
 * Holds one district stored with Realm: its quarter id as primary key, the id of the city it
 * belongs to, and its name. Public getters and setters go through the realmGet$ and realmSet$
 * proxy methods so a managed instance can serve stored values.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.DistrictRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class District extends RealmObject implements DistrictRealmProxyInterface {
    /**
     * quarterId, not cityId, is the primary key, so many districts may share one cityId but each
     * quarterId appears at most once.
     */
    @PrimaryKey
    private int quarterId;
    private int cityId;
    private String name;

    public District() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getCityId() {
        return realmGet$cityId();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getQuarterId() {
        return realmGet$quarterId();
    }

    @Override
    public int realmGet$cityId() {
        return cityId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$quarterId() {
        return quarterId;
    }

    @Override
    public void realmSet$cityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$quarterId(int quarterId) {
        this.quarterId = quarterId;
    }

    public void setCityId(int cityId) {
        realmSet$cityId(cityId);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setQuarterId(int quarterId) {
        realmSet$quarterId(quarterId);
    }
}
