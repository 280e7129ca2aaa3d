/*
 * Realm-persisted feed record keyed by a String id, with text content and a type code. It has a
 * location (address, city, latitude, longitude) and an ordered list of FeedPhoto items. It also
 * holds the ids of a forwarded feed and an origin feed, a linked Feed2 object, a status code, a
 * retry counter and a timestamp. Public getters and setters forward to the realmGet$/realmSet$
 * methods of the proxy interface. The raw RealmList signatures there are narrowed to
 * RealmList<FeedPhoto> by getPhotos and setPhotos. incrementTryCount is the only method that reads
 * and writes in one step.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.PendingFeedRealmProxyInterface;

public class PendingFeed extends RealmObject implements PendingFeedRealmProxyInterface {

    /**
     * String primary key, so each record needs a distinct id before it is stored.
     */
    @PrimaryKey
    private String id;
    private String address;
    private String city;
    private String content;
    private int feedType;
    /**
     * forwardFeedId and originFeedId are independent longs, and neither is checked against
     * originFeed; keeping them consistent rests with whoever sets them.
     */
    private long forwardFeedId;
    /**
     * Coordinates are stored as doubles, and an unset location reads 0.0, the Java default.
     */
    private double latitude;
    private double longitude;
    private long originFeedId;
    /**
     * Elements are FeedPhoto rows in list order. On a fresh unmanaged object the field stays null
     * until setPhotos is called.
     */
    private RealmList<FeedPhoto> photos;
    /**
     * Plain int codes; apart from setTryCount, only incrementTryCount changes tryCount.
     */
    private int status;
    private int tryCount;
    private long timestamp;
    /**
     * A linked object stored alongside originFeedId; either may be set without the other.
     */
    private Feed2 originFeed;

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$forwardFeedId() {
        return forwardFeedId;
    }

    @Override
    public Feed2 realmGet$originFeed() {
        return originFeed;
    }

    @Override
    public long realmGet$originFeedId() {
        return originFeedId;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public int realmGet$feedType() {
        return feedType;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    /**
     * Raw RealmList return type from the proxy interface; getPhotos hands it back as
     * RealmList<FeedPhoto> through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$photos() {
        return photos;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public int realmGet$tryCount() {
        return tryCount;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$forwardFeedId(long feedId) {
        this.forwardFeedId = feedId;
    }

    @Override
    public void realmSet$originFeed(Feed2 originFeed) {
        this.originFeed = originFeed;
    }

    @Override
    public void realmSet$originFeedId(long originFeedId) {
        this.originFeedId = originFeedId;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$feedType(int feedType) {
        this.feedType = feedType;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$photos(RealmList photos) {
        this.photos = photos;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$tryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    //region setter

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setForwardFeedId(long feedId) {
        realmSet$forwardFeedId(feedId);
    }

    public void setOriginFeed(Feed2 originFeed) {
        realmSet$originFeed(originFeed);
    }

    public void setOriginFeedId(long originFeedId) {
        realmSet$originFeedId(originFeedId);
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setFeedType(int feedType) {
        realmSet$feedType(feedType);
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public void setPhotos(RealmList<FeedPhoto> photos) {
        realmSet$photos(photos);
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public void setTryCount(int tryCount) {
        realmSet$tryCount(tryCount);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    //endregion

    //region getter
    public String getId() {
        return realmGet$id();
    }

    public long getForwardFeedId() {
        return realmGet$forwardFeedId();
    }

    public Feed2 getOriginFeed() {
        return realmGet$originFeed();
    }

    public long getOriginFeedId() {
        return realmGet$originFeedId();
    }

    public String getAddress() {
        return realmGet$address();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getContent() {
        return realmGet$content();
    }

    public int getFeedType() {
        return realmGet$feedType();
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public RealmList<FeedPhoto> getPhotos() {
        return realmGet$photos();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public int getTryCount() {
        return realmGet$tryCount();
    }

    public void incrementTryCount() {
        // Reads and then writes through the public accessors, so on a Realm-managed object it must
        // run inside a write transaction. For example, a tryCount of 2 becomes 3, and at
        // Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
        setTryCount(getTryCount() + 1);

    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    //endregion
}
