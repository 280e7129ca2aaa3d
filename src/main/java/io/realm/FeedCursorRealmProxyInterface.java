/*
 * Both fields, feedId and timestamp, are primitive longs, so a copy always carries a value for
 * each.
 */
package io.realm;

/**
 * Accessors that ej's copy methods cast both source and target objects to.
 */
public interface FeedCursorRealmProxyInterface {
    public long realmGet$feedId();
    public void realmSet$feedId(long value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
}
