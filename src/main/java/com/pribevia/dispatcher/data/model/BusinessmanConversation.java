/*
 * Holds one chat conversation as a Realm row keyed by chatId: the ids and statuses of the two
 * sides, a sort value, the to side's name and avatar, and a verification description and type.
 * Each public getter and setter calls the matching realmGet$/realmSet$ method instead of touching
 * the field. Those realm$ methods read or write the field directly, and a managed proxy subclass
 * overrides them, so the same calls work whether or not the object is stored. isVip and isStick
 * turn verifyType and sort into flags.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.BusinessmanConversationInfoInterface;

public class BusinessmanConversation extends RealmObject implements BusinessmanConversationInfoInterface{
    /**
     * chatId is the primary key, so no two stored conversations can share a chatId.
     */
    @PrimaryKey
    private long chatId;

    /**
     * fromUserId and toUserId are plain columns with no uniqueness, so one user pair can appear
     * under several chatIds.
     */
    private long fromUserId;
    private long toUserId;

    private int fromStatus;
    public int toStatus;

    /**
     * sort alone decides isStick: any positive value counts, and zero or negative does not.
     */
    private long sort;

    /**
     * Only the to side has a name and avatar here; the from side is known only by its id and
     * status.
     */
    private String toUserName;
    private String toUserAvatar;

    private String verifyDesc;
    private int verifyType;

    public BusinessmanConversation() {
        // A managed proxy sets up its realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getChatId() {
        return realmGet$chatId();
    }

    public void setChatId(long chatId) {
        this.realmSet$chatId(chatId);
    }

    public int getFromStatus() {
        return realmGet$fromStatus();
    }

    public void setFromStatus(int fromStatus) {
        this.realmSet$fromStatus(fromStatus);
    }

    public long getFromUserId() {
        return realmGet$fromUserId();
    }

    public void setFromUserId(long fromUserId) {
        this.realmSet$fromUserId(fromUserId);
    }

    public long getSort() {
        return realmGet$sort();
    }

    public void setSort(long sort) {
        this.realmSet$sort(sort);
    }

    public int getToStatus() {
        return realmGet$toStatus();
    }

    public void setToStatus(int toStatus) {
        this.realmSet$toStatus(toStatus);
    }

    public String getToUserAvatar() {
        return realmGet$toUserAvatar();
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.realmSet$toUserAvatar(toUserAvatar);
    }

    public long getToUserId() {
        return realmGet$toUserId();
    }

    public void setToUserId(long toUserId) {
        this.realmSet$toUserId(toUserId);
    }

    public String getToUserName() {
        return realmGet$toUserName();
    }

    public void setToUserName(String toUserName) {
        this.realmSet$toUserName(toUserName);
    }

    public String getVerifyDesc() {
        return realmGet$verifyDesc();
    }

    public void setVerifyDesc(String verifyDesc) {
        this.realmSet$verifyDesc(verifyDesc);
    }

    public int getVerifyType() {
        return realmGet$verifyType();
    }

    public void setVerifyType(int verifyType) {
        this.realmSet$verifyType(verifyType);
    }

    /**
     * True for any non-zero verifyType, negatives included: 2 or -1 gives true and 0 gives false.
     * FeedFavorInfo and FeedReply test > 0 instead, so a negative value reads differently there.
     */
    public boolean isVip() {
        return realmGet$verifyType() != 0;
    }

    /**
     * Only a strictly positive sort counts: sort 5 gives true, while 0 and -3 give false.
     */
    public boolean isStick() {
        return realmGet$sort() > 0;
    }

    @Override
    public String toString() {
        // Reads each value through its realmGet$ method so a managed proxy reports stored values.
        // verifyDesc and verifyType are left out of the text.
        return "BusinessmanConversationInfo{" +
                "chatId=" + realmGet$chatId() +
                ", fromUserId=" + realmGet$fromUserId() +
                ", toUserId=" + realmGet$toUserId() +
                ", fromStatus=" + realmGet$fromStatus() +
                ", sort=" + realmGet$sort() +
                ", toUserName='" + realmGet$toUserName() + '\'' +
                ", toUserAvatar='" + realmGet$toUserAvatar() + '\'' +
                ", toStatus=" + realmGet$toStatus() +
                '}';
    }

    /**
     * From here on each realmGet$/realmSet$ pair is a plain field access. A managed proxy
     * overrides these, which is why the public accessors above call them rather than the fields.
     */
    @Override
    public long realmGet$chatId() {
        return chatId;
    }

    @Override
    public void realmSet$chatId(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public long realmGet$fromUserId() {
        return fromUserId;
    }

    @Override
    public void realmSet$fromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    @Override
    public long realmGet$toUserId() {
        return toUserId;
    }

    @Override
    public void realmSet$toUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    @Override
    public String realmGet$verifyDesc() {
        return verifyDesc;
    }

    @Override
    public void realmSet$verifyDesc(String verifyDesc) {
        this.verifyDesc = verifyDesc;
    }

    /**
     * This is the value isVip tests, so any setter path that changes it also changes isVip.
     */
    @Override
    public int realmGet$verifyType() {
        return verifyType;
    }

    @Override
    public void realmSet$verifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    @Override
    public String realmGet$toUserName() {
        return toUserName;
    }

    @Override
    public void realmSet$toUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    @Override
    public String realmGet$toUserAvatar() {
        return toUserAvatar;
    }

    @Override
    public void realmSet$toUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    @Override
    public int realmGet$fromStatus() {
        return fromStatus;
    }

    @Override
    public void realmSet$fromStatus(int fromStatus) {
        this.fromStatus = fromStatus;
    }

    /**
     * This is the value isStick compares against zero.
     */
    @Override
    public long realmGet$sort() {
        return sort;
    }

    @Override
    public void realmSet$sort(long sort) {
        this.sort = sort;
    }

    @Override
    public int realmGet$toStatus() {
        return toStatus;
    }

    @Override
    public void realmSet$toStatus(int toStatus) {
        this.toStatus = toStatus;
    }
}
