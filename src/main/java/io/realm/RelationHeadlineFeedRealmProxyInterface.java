/*
 * Getters and setters for feedId and timestamp, reached through casts in the copy helpers.
 */
package io.realm;

public interface RelationHeadlineFeedRealmProxyInterface {
    long realmGet$feedId();

    long realmGet$timestamp();

    void realmSet$feedId(long j);

    void realmSet$timestamp(long j);
}
