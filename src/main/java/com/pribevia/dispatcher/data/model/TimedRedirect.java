/*
 * Realm-stored record pairing a url with a redirectUrl, a seconds count, and edit and end times,
 * keyed by a long id. Each field has a realmGet$/realmSet$ accessor from the proxy interface. On a
 * plain instance these touch only the public fields. A managed proxy routes values through its own
 * overrides, so code holding an object read from a Realm should use the accessors.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.TimedRedirectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class TimedRedirect extends RealmObject implements TimedRedirectRealmProxyInterface {

    public int seconds;
    public String redirectUrl;
    public String url;
    public long editTime;
    public long endTime;
    /**
     * As the primary key, this allows one record per id in the Realm. A new object keeps Java's
     * default of 0 unless the id is set.
     */
    @PrimaryKey
    public long id;

    public TimedRedirect() {
        // Managed proxies need their Realm context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long realmGet$editTime() {
        return editTime;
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
    public String realmGet$redirectUrl() {
        return redirectUrl;
    }

    @Override
    public int realmGet$seconds() {
        return seconds;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$editTime(long value) {
        editTime = value;
    }

    @Override
    public void realmSet$endTime(long value) {
        endTime = value;
    }

    @Override
    public void realmSet$id(long value) {
        id = value;
    }

    @Override
    public void realmSet$redirectUrl(String value) {
        redirectUrl = value;
    }

    @Override
    public void realmSet$seconds(int value) {
        seconds = value;
    }

    @Override
    public void realmSet$url(String value) {
        url = value;
    }
}
