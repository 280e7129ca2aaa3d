/*
 * Stores the user attached to an order as a Realm object with uid, name, username, mobile, address
 * and avatar. Public accessors never touch the fields directly: each calls its realmGet$ or
 * realmSet$ method, which reads or assigns the plain field here and which a Realm proxy subclass
 * overrides for managed objects.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.UserInfo2RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "OrderUser".
 */
public class UserInfo2 extends RealmObject implements UserInfo2RealmProxyInterface {
    /**
     * The 64-bit user id; nothing in this class marks it as a primary key, so Realm does not
     * enforce one object per uid.
     */
    private long uid;
    private String name;
    private String username;
    private String mobile;
    private String address;
    private String avatar;

    public UserInfo2() {
        // Injects the Realm object context only when this instance is a generated proxy; plain
        // instances keep using their own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getUid() {
        return realmGet$uid();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getMobile() {
        return realmGet$mobile();
    }

    public String getAddress() {
        return realmGet$address();
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public void setMobile(String mobile) {
        realmSet$mobile(mobile);
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    /**
     * These accessor pairs are the only readers and writers of the fields, so a field that is
     * added or renamed must be mirrored here and in the public methods above.
     */
    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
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
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }
}
