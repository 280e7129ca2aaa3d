/*
 * Realm-persisted user snapshot keyed by userId. It holds sex as an int code, a timestamp, follow
 * and on-list flags, a nickname, an avatar, and verification text and type. Public getters and
 * setters forward unchanged to the realmGet$/realmSet$ methods of the proxy interface. The two
 * booleans are read through isFollow and isOnList rather than get-prefixed names.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.UserInfoRealmProxyInterface;

public class UserInfo extends RealmObject implements UserInfoRealmProxyInterface {

    /**
     * Primary key, so each stored user needs a distinct userId.
     */
    @PrimaryKey
    private long userId;
    /**
     * An int code stored as given, with no range check.
     */
    private int sex;
    /**
     * A long with no unit or clock enforced here; whoever sets it decides both.
     */
    private long timestamp;
    /**
     * Plain booleans default to false on a new object, so an unset flag reads as not following and
     * not on the list.
     */
    private boolean follow;
    private boolean onList;
    private String nickname;
    private String userAvatar;
    private String verifyDesc;
    /**
     * The same verification pair that Contact keeps, but stored separately, with no link between
     * the two records.
     */
    private int verifyType;


    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public boolean realmGet$follow() {
        return follow;
    }

    @Override
    public int realmGet$sex() {
        return sex;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public boolean realmGet$onList() {
        return onList;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public String realmGet$userAvatar() {
        return userAvatar;
    }

    @Override
    public String realmGet$verifyDesc() {
        return verifyDesc;
    }

    @Override
    public int realmGet$verifyType() {
        return verifyType;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$follow(boolean follow) {
        this.follow = follow;
    }

    @Override
    public void realmSet$sex(int sex) {
        this.sex = sex;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$onList(boolean onList) {
        this.onList = onList;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$userAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    @Override
    public void realmSet$verifyDesc(String verifyDesc) {
        this.verifyDesc = verifyDesc;
    }

    @Override
    public void realmSet$verifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    //region setter

    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    public void setFollow(boolean follow) {
        realmSet$follow(follow);
    }

    public void setSex(int sex) {
        realmSet$sex(sex);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public void setOnList(boolean onList) {
        realmSet$onList(onList);
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public void setUserAvatar(String userAvatar) {
        realmSet$userAvatar(userAvatar);
    }

    public void setVerifyDesc(String verifyDesc) {
        realmSet$verifyDesc(verifyDesc);
    }

    public void setVerifyType(int verifyType) {
        realmSet$verifyType(verifyType);
    }
    //endregion

    //region getter
    public long getUserId() {
        return realmGet$userId();
    }

    public boolean isFollow() {
        return realmGet$follow();
    }

    public int getSex() {
        return realmGet$sex();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public boolean isOnList() {
        return realmGet$onList();
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public String getUserAvatar() {
        return realmGet$userAvatar();
    }

    public String getVerifyDesc() {
        return realmGet$verifyDesc();
    }

    public int getVerifyType() {
        return realmGet$verifyType();
    }
    //endregion

}
