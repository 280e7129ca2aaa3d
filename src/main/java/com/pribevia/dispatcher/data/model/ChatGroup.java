/*
 * A chat group record persisted by Realm, identified by the numeric id and not by the string
 * groupId. Public getters and setters never touch fields directly; they call the realmGet$ and
 * realmSet$ methods of GroupDetailRealmProxyInterface. When Realm substitutes a generated proxy
 * for a managed object, the proxy's overrides of those methods read and write the database instead
 * of the plain fields. The constructor links such a proxy to its Realm as soon as it is built.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.GroupDetailRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "GroupDetail", keyed on id.
 */
public class ChatGroup extends RealmObject implements GroupDetailRealmProxyInterface {
    private String groupId;
    private String groupName;
    private String description;
    private String masterName;
    private String masterId;
    private int provinceId;
    private int cityId;
    private int districtId;
    /**
     * longitude and latitude are plain doubles with no range check; any value passed to the
     * setters is stored.
     */
    private double longitude;
    private double latitude;
    private String address;
    private int capacity;
    /**
     * joinAuth and approval are ints whose values this class does not interpret; they are stored
     * as given.
     */
    private int joinAuth;
    private int approval;
    private long postTime;
    private String creator;
    /**
     * distance is a String, so it is kept exactly as supplied and no arithmetic is done on it.
     */
    private String distance;
    private String avatar;
    /**
     * Primary key: Realm holds one row per id, so inserting a second object with an existing id
     * either fails or, with an update-style copy, overwrites the stored row.
     */
    @PrimaryKey
    private long id;
    /**
     * The field is isJoined and its Realm accessors keep that name, but the public setter is
     * setJoined and there is no getter.
     */
    private boolean isJoined;

    public ChatGroup() {
        // Only a Realm-generated proxy passes this check; a plain new ChatGroup() skips it and
        // stays an unmanaged object whose state lives in the fields below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters exist only for the string fields; numeric values such as provinceId, capacity or
     * postTime, and the isJoined flag, can be read only through the realmGet$ methods.
     */
    public String getGroupId() {
        return realmGet$groupId();
    }

    public String getGroupName() {
        return realmGet$groupName();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getMasterName() {
        return realmGet$masterName();
    }

    public String getMasterId() {
        return realmGet$masterId();
    }

    public String getAddress() {
        return realmGet$address();
    }

    public String getDistance() {
        return realmGet$distance();
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    /**
     * Every setter delegates to realmSet$. On a managed object it writes to Realm and must run
     * inside a write transaction; on an unmanaged one it just sets the field.
     */
    public void setGroupId(String groupId) {
        realmSet$groupId(groupId);
    }

    public void setGroupName(String groupName) {
        realmSet$groupName(groupName);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setMasterName(String masterName) {
        realmSet$masterName(masterName);
    }

    public void setMasterId(String masterId) {
        realmSet$masterId(masterId);
    }

    public void setProvinceId(int provinceId) {
        realmSet$provinceId(provinceId);
    }

    public void setCityId(int cityId) {
        realmSet$cityId(cityId);
    }

    public void setDistrictId(int districtId) {
        realmSet$districtId(districtId);
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public void setCapacity(int capacity) {
        realmSet$capacity(capacity);
    }

    public void setJoinAuth(int joinAuth) {
        realmSet$joinAuth(joinAuth);
    }

    public void setApproval(int approval) {
        realmSet$approval(approval);
    }

    public void setPostTime(long postTime) {
        realmSet$postTime(postTime);
    }

    public void setCreator(String creator) {
        realmSet$creator(creator);
    }

    public void setDistance(String distance) {
        realmSet$distance(distance);
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    /**
     * id is the primary key, so set it before the object is stored, because Realm rejects changing
     * the primary key of a managed object.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    public void setJoined(boolean isJoined) {
        realmSet$isJoined(isJoined);
    }

    /**
     * These realmGet$ and realmSet$ pairs implement the proxy interface. In an unmanaged instance
     * they are plain field reads and writes, and a managed proxy overrides each one to go to the
     * database instead.
     */
    @Override
    public String realmGet$groupId() {
        return groupId;
    }

    @Override
    public void realmSet$groupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String realmGet$groupName() {
        return groupName;
    }

    @Override
    public void realmSet$groupName(String groupName) {
        this.groupName = groupName;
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
    public String realmGet$masterName() {
        return masterName;
    }

    @Override
    public void realmSet$masterName(String masterName) {
        this.masterName = masterName;
    }

    @Override
    public String realmGet$masterId() {
        return masterId;
    }

    @Override
    public void realmSet$masterId(String masterId) {
        this.masterId = masterId;
    }

    @Override
    public int realmGet$provinceId() {
        return provinceId;
    }

    @Override
    public void realmSet$provinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public int realmGet$cityId() {
        return cityId;
    }

    @Override
    public void realmSet$cityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public int realmGet$districtId() {
        return districtId;
    }

    @Override
    public void realmSet$districtId(int districtId) {
        this.districtId = districtId;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public int realmGet$capacity() {
        return capacity;
    }

    @Override
    public void realmSet$capacity(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public int realmGet$joinAuth() {
        return joinAuth;
    }

    @Override
    public void realmSet$joinAuth(int joinAuth) {
        this.joinAuth = joinAuth;
    }

    @Override
    public int realmGet$approval() {
        return approval;
    }

    @Override
    public void realmSet$approval(int approval) {
        this.approval = approval;
    }

    @Override
    public long realmGet$postTime() {
        return postTime;
    }

    @Override
    public void realmSet$postTime(long postTime) {
        this.postTime = postTime;
    }

    @Override
    public String realmGet$creator() {
        return creator;
    }

    @Override
    public void realmSet$creator(String creator) {
        this.creator = creator;
    }

    @Override
    public String realmGet$distance() {
        return distance;
    }

    @Override
    public void realmSet$distance(String distance) {
        this.distance = distance;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public boolean realmGet$isJoined() {
        return isJoined;
    }

    @Override
    public void realmSet$isJoined(boolean isJoined) {
        this.isJoined = isJoined;
    }
}
