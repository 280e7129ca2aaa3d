/*
 * Stores one reply on a feed in Realm keyed by id. It carries the feed and its user, the replying
 * user, a target user id and name, the reply text, type, status and time, plus a draft flag and
 * draftId. Getters and setters for these values forward to realmGet$/realmSet$ methods that a
 * managed proxy overrides, while the draft fields are read and written directly. equals and
 * hashCode give a reply one of two identities: a draft is matched by draftId and any other reply
 * by id, so a draft and a non-draft never match.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.BusinessFeedReplyRealmProxyInterface;

public class FeedReply extends RealmObject implements BusinessFeedReplyRealmProxyInterface {

    /**
     * id is the primary key and is also the identity equals uses for non-draft replies.
     */
    @PrimaryKey
    private long id;

    private long feedId;
    private long feedUserId;

    private long userId;
    private String toUserName;
    private String userName;

    private long toUserId;

    private int replyType;
    private String replyDetail;
    private long addTime;

    private int status;

    private String userAvatar;

    private int userVerify;

    private boolean isDraft;//表示草稿
    /**
     * For a draft, draftId is the identity in equals and, when non-null, in hashCode, and id is
     * then ignored.
     */
    private String draftId;

    public FeedReply() {
        // A managed proxy sets up its realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getAddTime() {
        return realmGet$addTime();
    }

    public void setAddTime(long addTime) {
        this.realmSet$addTime(addTime);
    }

    public long getFeedId() {
        return realmGet$feedId();
    }

    public void setFeedId(long feedId) {
        this.realmSet$feedId(feedId);
    }

    public long getFeedUserId() {
        return realmGet$feedUserId();
    }

    public void setFeedUserId(long feedUserId) {
        this.realmSet$feedUserId(feedUserId);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        this.realmSet$id(id);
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

    public long getUserId() {
        return realmGet$userId();
    }

    public void setUserId(long userId) {
        this.realmSet$userId(userId);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        this.realmSet$userName(userName);
    }

    public String getReplyDetail() {
        return realmGet$replyDetail();
    }

    public void setReplyDetail(String replyDetail) {
        this.realmSet$replyDetail(replyDetail);
    }

    public int getReplyType() {
        return realmGet$replyType();
    }

    public void setReplyType(int replyType) {
        this.realmSet$replyType(replyType);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        this.realmSet$status(status);
    }

    public String getUserAvatar() {
        return realmGet$userAvatar();
    }

    public void setUserAvatar(String userAvatar) {
        this.realmSet$userAvatar(userAvatar);
    }

    public int getUserVerify() {
        return realmGet$userVerify();
    }

    public void setUserVerify(int userVerify) {
        this.realmSet$userVerify(userVerify);
    }

    /**
     * Only a strictly positive userVerify counts: 3 gives true, while 0 and -2 give false.
     */
    public boolean isVip() {
        return realmGet$userVerify() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so only objects of exactly the same runtime
        // class can match. A FeedReply and a subclass instance with equal ids compare unequal.
        if (o == null || getClass() != o.getClass()) return false;

        FeedReply reply = (FeedReply) o;
        // True when exactly one side is a draft, so a draft never equals a non-draft even when
        // both have the same id.
        if ((isDraft() && !reply.isDraft()) || (!isDraft() && reply.isDraft())) {
            return false;
        } else if (isDraft() && reply.isDraft()) {
            // Both sides are drafts: they are equal only when this draftId is non-null and equals
            // the other's. For example, draftIds "a" and "a" give true, while null and null give
            // false, so a draft with a null draftId matches only itself through the == check.
            return draftId != null && draftId.equals(reply.getDraftId());
        }else {
            // Neither side is a draft: only ids are compared, so two replies with id 7 match even
            // if their text or status differ.
            return realmGet$id() == reply.realmGet$id();
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves. For example, id
        // 4294967298 (2^32 + 2) gives 1 ^ 2 = 3. A draft with a draftId hashes its draftId instead.
        if (isDraft() && draftId != null) {
            return draftId.hashCode();
        }
        // A draft whose draftId is null also reaches this line and hashes by id.
        return (int) (realmGet$id() ^ (realmGet$id() >>> 32));
    }

    @Override
    public String toString() {
        // Builds the text through realmGet$ so a managed proxy shows stored values. userVerify,
        // isDraft and draftId are not included.
        return new StringBuilder("BusinessFeedReply{").append("id=").append(realmGet$id())
                .append(", feedId=").append(realmGet$feedId())
                .append(", feedUserId=").append(realmGet$feedUserId())
                .append(", userId=").append(realmGet$userId())
                .append(", toUserName='").append(realmGet$toUserName()).append('\'')
                .append(", userName='").append(realmGet$userName()).append('\'')
                .append(", toUserId=").append(realmGet$toUserId())
                .append(", replyType=").append(realmGet$replyType())
                .append(", replyDetail='").append(realmGet$replyDetail()).append('\'')
                .append(", addTime=").append(realmGet$addTime())
                .append(", status=").append(realmGet$status())
                .append(", userAvatar='").append(realmGet$userAvatar()).append('\'')
                .append('}').toString();
    }

    public boolean isDraft() {
        return isDraft;
    }

    /**
     * Flipping this flag changes both equals and hashCode, since a draft compares by draftId and a
     * non-draft by id. Change it only while the reply is outside any hash-based set or map.
     */
    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public String getDraftId() {
        return draftId;
    }

    /**
     * On a draft, a new draftId means a new hashCode, so set it before the reply goes into a
     * hash-based collection.
     */
    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    /**
     * The realm$ pairs below are plain field reads and writes, and a managed proxy overrides them.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    /**
     * For a non-draft reply, changing id changes both its equality and its hash.
     */
    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public long realmGet$feedId() {
        return feedId;
    }

    @Override
    public void realmSet$feedId(long feedId) {
        this.feedId = feedId;
    }

    @Override
    public long realmGet$feedUserId() {
        return feedUserId;
    }

    @Override
    public void realmSet$feedUserId(long feedUserId) {
        this.feedUserId = feedUserId;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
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
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    @Override
    public String realmGet$userAvatar() {
        return userAvatar;
    }

    @Override
    public void realmSet$userAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    @Override
    public int realmGet$userVerify() {
        return userVerify;
    }

    @Override
    public void realmSet$userVerify(int userVerify) {
        this.userVerify = userVerify;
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
    public int realmGet$replyType() {
        return replyType;
    }

    @Override
    public void realmSet$replyType(int replyType) {
        this.replyType = replyType;
    }

    @Override
    public String realmGet$replyDetail() {
        return replyDetail;
    }

    @Override
    public void realmSet$replyDetail(String replyDetail) {
        this.replyDetail = replyDetail;
    }

    @Override
    public long realmGet$addTime() {
        return addTime;
    }

    @Override
    public void realmSet$addTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }
}
