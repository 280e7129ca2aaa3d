/*
 * Keeps a single timestamp per feed id in Realm; the feedId primary key limits each feed to one
 * stored row. Public accessors call the realmGet$ and realmSet$ methods of the proxy interface, so
 * a managed Realm proxy can supply stored values while a plain instance falls back to these
 * fields.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.FeedCursorRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class FeedCursor extends RealmObject implements FeedCursorRealmProxyInterface {
    @PrimaryKey
    private long feedId;
    private long timestamp;

    public FeedCursor() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getFeedId() {
        return realmGet$feedId();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    @Override
    public long realmGet$feedId() {
        return feedId;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$feedId(long feedId) {
        this.feedId = feedId;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFeedId(long feedId) {
        realmSet$feedId(feedId);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }
}
