/*
 * Holds one group member as a Realm object keyed on id, with a numeric mUserId, the strings
 * emGroupId and emUserId, a name, avatar, verify code, post time, status and master. Each public
 * accessor calls a realmGet$/realmSet$ pair that only reads or writes its field. Only some fields
 * have public getters, and postTime, status and master can be set but are read back only through
 * realmGet$.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.GroupMemberRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A member of an IM group, kept in the user realm, keyed on the member id. The user id field is
 * named mUserId, as the mention query in ConversationActivity asks for it.
 */
public class GroupMember extends RealmObject implements GroupMemberRealmProxyInterface {
    @PrimaryKey
    private long id;
    private String emGroupId;
    /**
     * getUserId and setUserId map onto this field, so the public names stay userId while the field
     * and its realmGet$mUserId/realmSet$mUserId pair carry the m prefix. Renaming the field alone
     * would change which name a query by field must use.
     */
    private long mUserId;
    private String emUserId;
    private String userName;
    private long postTime;
    private int status;
    /**
     * An int with no meaning assigned in this class; it is stored as given.
     */
    private int master;
    private String avatar;
    /**
     * Stored as the raw code. This class has no isVip helper like Feed3, so a caller reading it
     * decides how to treat each value.
     */
    private int userVerify;

    /**
     * The constructor assigns nothing, so a new member starts with id 0, mUserId 0 and null
     * strings until the setters run.
     */
    public GroupMember() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getEmGroupId() {
        return realmGet$emGroupId();
    }

    /**
     * Returns mUserId; the public name differs from the field name only here and in setUserId.
     */
    public long getUserId() {
        return realmGet$mUserId();
    }

    public String getEmUserId() {
        return realmGet$emUserId();
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public int getUserVerify() {
        return realmGet$userVerify();
    }

    /**
     * Writes the primary key value, so it selects the stored row a save goes to. Members saved
     * without it all share the key 0.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    public void setEmGroupId(String emGroupId) {
        realmSet$emGroupId(emGroupId);
    }

    public void setUserId(long userId) {
        realmSet$mUserId(userId);
    }

    public void setEmUserId(String emUserId) {
        realmSet$emUserId(emUserId);
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public void setPostTime(long postTime) {
        realmSet$postTime(postTime);
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public void setMaster(int master) {
        realmSet$master(master);
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setUserVerify(int userVerify) {
        realmSet$userVerify(userVerify);
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long value) {
        this.id = value;
    }

    @Override
    public String realmGet$emGroupId() {
        return emGroupId;
    }

    @Override
    public void realmSet$emGroupId(String value) {
        this.emGroupId = value;
    }

    @Override
    public long realmGet$mUserId() {
        return mUserId;
    }

    @Override
    public void realmSet$mUserId(long value) {
        this.mUserId = value;
    }

    @Override
    public String realmGet$emUserId() {
        return emUserId;
    }

    @Override
    public void realmSet$emUserId(String value) {
        this.emUserId = value;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$userName(String value) {
        this.userName = value;
    }

    @Override
    public long realmGet$postTime() {
        return postTime;
    }

    @Override
    public void realmSet$postTime(long value) {
        this.postTime = value;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int value) {
        this.status = value;
    }

    @Override
    public int realmGet$master() {
        return master;
    }

    @Override
    public void realmSet$master(int value) {
        this.master = value;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String value) {
        this.avatar = value;
    }

    @Override
    public int realmGet$userVerify() {
        return userVerify;
    }

    @Override
    public void realmSet$userVerify(int value) {
        this.userVerify = value;
    }
}
