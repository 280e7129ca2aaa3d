/*
 * Declares getter and setter pairs for a pending feed record: a String id, ids and timestamp as
 * long, coordinates as double, a linked Feed2 and a photo list.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.Feed2;

/**
 * The fields of PendingFeed as its Realm proxy reads and writes them.
 */
public interface PendingFeedRealmProxyInterface {
    String realmGet$id();
    long realmGet$forwardFeedId();
    /**
     * originFeed and originFeedId are separate accessors; nothing in this type keeps the linked
     * Feed2 and the long id in step.
     */
    Feed2 realmGet$originFeed();
    long realmGet$originFeedId();
    String realmGet$address();
    String realmGet$city();
    String realmGet$content();
    int realmGet$feedType();
    double realmGet$latitude();
    double realmGet$longitude();
    /**
     * photos uses the raw RealmList type, so its elements are not checked at compile time and come
     * back as Object.
     */
    RealmList realmGet$photos();
    int realmGet$status();
    int realmGet$tryCount();
    long realmGet$timestamp();
    void realmSet$id(String id);
    void realmSet$forwardFeedId(long feedId);
    void realmSet$originFeed(Feed2 originFeed);
    void realmSet$originFeedId(long originFeedId);
    void realmSet$address(String address);
    void realmSet$city(String city);
    void realmSet$content(String content);
    void realmSet$feedType(int feedType);
    void realmSet$latitude(double latitude);
    void realmSet$longitude(double longitude);
    void realmSet$photos(RealmList photos);
    void realmSet$status(int status);
    void realmSet$tryCount(int tryCount);
    void realmSet$timestamp(long timestamp);
}
