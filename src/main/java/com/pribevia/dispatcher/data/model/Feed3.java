/*
 * Holds one feed entry as a Realm object: the posting user's name, remark, avatar and codes, the
 * counters, the text, an image string joined with "||", a link, a video, a position, an optional
 * Article or Feed2, and lists of replies and users. Each public getter and setter calls a
 * realmGet$/realmSet$ pair that only reads or writes the backing field. A few derived views sit on
 * top of that path. getImageList and setImageList turn the image string into a list and back,
 * getDisplayName and getUserNameOrRemark choose between remark and name, and isVip tests
 * userVerify. The draft flag and draft id stay off that path and are plain in-memory fields.
 */
package com.pribevia.dispatcher.data.model;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Persisted feed entry. Public accessors go through realmGet$/realmSet$ instead of the fields
 * because a proxy subclass can override those methods. Reading a field directly on a proxy
 * instance would bypass that override, so keep this pattern for any new persisted field.
 */
public class Feed3 extends RealmObject implements io.realm.BusinessFeedRealmProxyInterface {
    /**
     * Primary key, so Realm keeps at most one stored row per id. Saving another object with the
     * same id targets that row instead of adding a second.
     */
    @PrimaryKey
    private long id;

    /**
     * The user's name, avatar, remark and id are plain copies on the feed, not a link to a user
     * object, so a later change to the user shows here only after these fields are written again.
     */
    private String userAvatar;
    private String userName;
    private String userRemark;
    private long userId;
    /**
     * An int rather than a boolean; this class gives its values no meaning and passes them through
     * unchanged.
     */
    private int isFeedLiked;
    /**
     * likeCount, replyCount and forwardCount are stored as given. No setter rejects negatives or
     * keeps replyCount equal to the size of feedReplyList.
     */
    private int likeCount;
    private int replyCount;
    private int forwardCount;
    /**
     * timestamp and addTime are two separate longs; nothing here derives one from the other or
     * fixes their unit.
     */
    private long timestamp;
    /**
     * status is an int like subscribeStatus, and no setter checks its range.
     */
    private int status;
    private int subscribeStatus;// 0 无关系， ‘1关注
    private String feedStoreName; //店铺名称 ,
    private long originFeedId; // 原创id ,
    private long addTime;
    private int userSex; //0:未设置;1:男;2:女
    private int userVerify; //0：默认（无认证）、1：实名认证、2：企业认证、3：店铺认证、4：名片认证
    /**
     * linkUrl and linkDesc are independent, so setting one neither clears nor requires the other.
     */
    private String linkUrl; //网址链接 ,
    private String linkDesc; //网址描述 ,
    private String tradeArea; //交易区域
    /**
     * The video URL is kept apart from the image string, so a feed can carry both at once.
     */
    private String videoUrl; // 视频

    /**
     * originFeed is a linked Feed2 while originFeedId is a plain number. No code here keeps them
     * in step, so one can be set while the other is still null or 0.
     */
    private Feed2 originFeed;
    /**
     * Stays null unless set, and getArticle returns it as it is, so a caller reading it must allow
     * for null.
     */
    private Article article;

    /**
     * The constructor assigns no fields, so a new Feed3 starts with 0 for every number, false for
     * isDraft and null for every string, link and list.
     */
    public Feed3() {
        // The call below runs only for proxy subclasses; a plain Feed3 created with new skips
        // it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * An int with no constants in this class; it is stored and returned unchanged.
     */
    private int feedType;
    /**
     * The list fields are returned as they are. On an object built with new, feedReplyList and
     * users stay null until a list is assigned.
     */
    private RealmList<FeedReply> feedReplyList;
    private String textDetail;
    /**
     * Realm does not persist draftId or isDraft. They are read and written as plain fields and
     * come back as null and false on any object loaded from the database, so set them again
     * whenever a draft is built.
     */
    @Ignore
    private String draftId;

    // image urls joined with "||"
    private String images;
    /**
     * Like feedReplyList, getUsers hands out the stored list object itself rather than a copy, so
     * a change made through the returned list changes this feed's list, unlike getImageList.
     */
    private RealmList<UserInfo> users;

    /**
     * lat and lng are primitives that default to 0.0, so an unset position cannot be told apart
     * from the coordinate 0,0.
     */
    private double lat;
    private double lng;

    /**
     * Width and height default to 0, so a size that was never set reads as 0 by 0. Nothing ties
     * them to the number of images or checks one against the other.
     */
    private int imageWidth;
    private int imageHeight;

    @Ignore
    private boolean isDraft;

    public long getAddTime() {
        return realmGet$addTime();
    }

    public void setAddTime(long addTime) {
        realmSet$addTime(addTime);
    }

    public Article getArticle() {
        return realmGet$article();
    }

    public void setArticle(Article article) {
        realmSet$article(article);
    }

    public int getUserSex() {
        return realmGet$userSex();
    }

    public void setUserSex(int userSex) {
        realmSet$userSex(userSex);
    }

    public int getUserVerify() {
        return realmGet$userVerify();
    }

    public void setUserVerify(int userVerify) {
        realmSet$userVerify(userVerify);
    }

    public String getLinkUrl() {
        return realmGet$linkUrl();
    }

    public void setLinkUrl(String linkUrl) {
        realmSet$linkUrl(linkUrl);
    }

    public String getTradeArea() {
        return realmGet$tradeArea();
    }

    public void setTradeArea(String tradeArea) {
        realmSet$tradeArea(tradeArea);
    }

    public String getVideoUrl() {
        return realmGet$videoUrl();
    }

    public void setVideoUrl(String videoUrl) {
        // setVideoUrl leaves images, imageWidth and imageHeight alone; each media field is written
        // by its own setter.
        realmSet$videoUrl(videoUrl);
    }

    /**
     * Any non-zero userVerify counts, including negative values. FeedMessage.isVip counts only
     * values above zero, so the two can disagree for a negative code.
     */
    public boolean isVip() {
        return this.getUserVerify() != 0;
    }

    public String getLinkDesc() {
        return realmGet$linkDesc();
    }

    public void setLinkDesc(String linkDesc) {
        realmSet$linkDesc(linkDesc);
    }

    /**
     * Splits on the literal two-character separator "||", which is escaped because split takes a
     * regex. Null gives an empty list, never null. Example: "a.jpg||b.jpg" gives [a.jpg, b.jpg]. A
     * URL that itself contains "||" is cut in two.
     */
    private static ArrayList<String> splitImages(String images) {
        ArrayList<String> list = new ArrayList<>();
        if (images != null) {
            // TextUtils.split returns an empty array for an empty string, so "" gives an empty
            // list just as null does. It keeps empty pieces, so "a.jpg||" gives [a.jpg, ""].
            Collections.addAll(list, TextUtils.split(images, "\\|\\|"));
        }
        return list;
    }

    public int getImageWidth() {
        return realmGet$imageWidth();
    }

    public void setImageWidth(int imageWidth) {
        // The width and height setters accept any int, including 0 and negatives.
        realmSet$imageWidth(imageWidth);
    }

    public int getImageHeight() {
        return realmGet$imageHeight();
    }

    public void setImageHeight(int imageHeight) {
        realmSet$imageHeight(imageHeight);
    }

    public double getLat() {
        return realmGet$lat();
    }

    public void setLat(double lat) {
        // Latitude and longitude are set by separate calls and neither range is checked, so a
        // position with only lat set reads lng as 0.0.
        realmSet$lat(lat);
    }

    public double getLng() {
        return realmGet$lng();
    }

    public void setLng(double lng) {
        realmSet$lng(lng);
    }

    public boolean isDraft() {
        // isDraft and draftId are read and written directly because this class defines no
        // realmGet$/realmSet$ pair for them. A value set here lives only on this Java object.
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getImages() {
        return realmGet$images();
    }

    public void setImages(String images) {
        realmSet$images(images);
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getUserRemark() {
        return realmGet$userRemark();
    }

    public void setUserRemark(String userRemark) {
        realmSet$userRemark(userRemark);
    }

    public String getFeedStoreName() {
        return realmGet$feedStoreName();
    }

    public void setFeedStoreName(String feedStoreName) {
        realmSet$feedStoreName(feedStoreName);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        // Any long is accepted, including 0. Every new object starts at 0, so two feeds saved
        // without a setId call share the key 0 and target the same row.
        realmSet$id(id);
    }

    public String getUserAvatar() {
        return realmGet$userAvatar();
    }

    public void setUserAvatar(String userAvatar) {
        realmSet$userAvatar(userAvatar);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public long getUserId() {
        return realmGet$userId();
    }

    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    public int getIsFeedLiked() {
        return realmGet$isFeedLiked();
    }

    public void setIsFeedLiked(int isFeedLiked) {
        // Changing the like flag does not change likeCount; the two are written by separate calls.
        realmSet$isFeedLiked(isFeedLiked);
    }

    public int getLikeCount() {
        return realmGet$likeCount();
    }

    public void setLikeCount(int likeCount) {
        realmSet$likeCount(likeCount);
    }

    public int getReplyCount() {
        return realmGet$replyCount();
    }

    public void setReplyCount(int replyCount) {
        realmSet$replyCount(replyCount);
    }

    public int getForwardCount() {
        return realmGet$forwardCount();
    }

    public void setForwardCount(int forwardCount) {
        realmSet$forwardCount(forwardCount);
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public String getTextDetail() {
        return realmGet$textDetail();
    }

    public void setTextDetail(String textDetail) {
        realmSet$textDetail(textDetail);
    }

    public Feed2 getOriginFeed() {
        return realmGet$originFeed();
    }

    public void setOriginFeed(Feed2 originFeed) {
        realmSet$originFeed(originFeed);
    }

    public int getFeedType() {
        return realmGet$feedType();
    }

    public void setFeedType(int feedType) {
        realmSet$feedType(feedType);
    }

    public long getOriginFeedId() {
        return realmGet$originFeedId();
    }

    public void setOriginFeedId(long originFeedId) {
        realmSet$originFeedId(originFeedId);
    }

    public RealmList<UserInfo> getUsers() {
        return realmGet$users();
    }

    public void setUsers(RealmList<UserInfo> users) {
        // On an object built with new, setUsers and setFeedReplyList keep the very list passed in,
        // so later changes to that list show through the matching getter.
        realmSet$users(users);
    }

    public RealmList<FeedReply> getFeedReplyList() {
        return realmGet$feedReplyList();
    }

    public void setFeedReplyList(RealmList<FeedReply> feedReplyList) {
        realmSet$feedReplyList(feedReplyList);
    }

    public int getSubscribeStatus() {
        return realmGet$subscribeStatus();
    }

    public void setSubscribeStatus(int subscribeStatus) {
        realmSet$subscribeStatus(subscribeStatus);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    /**
     * Returns a fresh list on every call, so changing it does not change the stored value. Pass
     * edits back through setImageList.
     */
    public ArrayList<String> getImageList() {
        // Reads through getImages, so the string from realmGet$images is what gets split. Both
        // null and "" come back as an empty list.
        return splitImages(getImages());
    }

    /**
     * Inverse of getImageList: ["a.jpg", "b.jpg"] is stored as "a.jpg||b.jpg", keeping order.
     * Entries must not contain "||" or they will not round-trip.
     */
    public void setImageList(List<String> images) {
        // An empty list is stored as "", which getImageList reads back as an empty list. A single
        // entry is stored with no separator.
        setImages(TextUtils.join("||", images));
    }

    /**
     * Prefers the remark over the user name. Null and "" both count as empty, and the name is used
     * then. The result can still be null or "" when neither is set.
     */
    public String getDisplayName() {
        // Example: remark "" and name "u1" give "u1", while remark "Boss" and name "u1" give
        // "Boss". getUserRemark is called a second time when the remark is chosen.
        return TextUtils.isEmpty(getUserRemark()) ? getUserName() : getUserRemark();
    }

    /**
     * Reverses the order of getDisplayName: the user name wins and the remark is only the
     * fallback.
     */
    public String getUserNameOrRemark() {
        // Example: a null name and the remark "Boss" give "Boss", and the name "u1" gives "u1"
        // whatever the remark holds.
        return TextUtils.isEmpty(getUserName()) ? getUserRemark() : getUserName();
    }

    /**
     * The realmGet$/realmSet$ pairs below only read and write the backing fields. They are the
     * override points for proxy subclasses and must stay free of other logic, since every public
     * accessor routes through them.
     */
    @Override
    public long realmGet$addTime() {
        return addTime;
    }

    @Override
    public void realmSet$addTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public Article realmGet$article() {
        return article;
    }

    @Override
    public void realmSet$article(Article article) {
        this.article = article;
    }

    /**
     * The interface pairs use the raw RealmList type, so getFeedReplyList and getUsers return it
     * as a typed list through an unchecked conversion. Nothing here checks the element type of a
     * list passed to realmSet$.
     */
    @Override
    public RealmList realmGet$feedReplyList() {
        return feedReplyList;
    }

    @Override
    public void realmSet$feedReplyList(RealmList feedReplyList) {
        this.feedReplyList = feedReplyList;
    }

    @Override
    public String realmGet$feedStoreName() {
        return feedStoreName;
    }

    @Override
    public void realmSet$feedStoreName(String feedStoreName) {
        this.feedStoreName = feedStoreName;
    }

    @Override
    public int realmGet$feedType() {
        return feedType;
    }

    @Override
    public void realmSet$feedType(int feedType) {
        this.feedType = feedType;
    }

    @Override
    public int realmGet$forwardCount() {
        return forwardCount;
    }

    @Override
    public void realmSet$forwardCount(int forwardCount) {
        this.forwardCount = forwardCount;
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
    public int realmGet$imageHeight() {
        return imageHeight;
    }

    @Override
    public void realmSet$imageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    public int realmGet$imageWidth() {
        return imageWidth;
    }

    @Override
    public void realmSet$imageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public String realmGet$images() {
        return images;
    }

    @Override
    public void realmSet$images(String images) {
        this.images = images;
    }

    @Override
    public int realmGet$isFeedLiked() {
        return isFeedLiked;
    }

    @Override
    public void realmSet$isFeedLiked(int isFeedLiked) {
        this.isFeedLiked = isFeedLiked;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public int realmGet$likeCount() {
        return likeCount;
    }

    @Override
    public void realmSet$likeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public String realmGet$linkDesc() {
        return linkDesc;
    }

    @Override
    public void realmSet$linkDesc(String linkDesc) {
        this.linkDesc = linkDesc;
    }

    @Override
    public String realmGet$linkUrl() {
        return linkUrl;
    }

    @Override
    public void realmSet$linkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public double realmGet$lng() {
        return lng;
    }

    @Override
    public void realmSet$lng(double lng) {
        this.lng = lng;
    }

    @Override
    public Feed2 realmGet$originFeed() {
        return originFeed;
    }

    @Override
    public void realmSet$originFeed(Feed2 originFeed) {
        this.originFeed = originFeed;
    }

    @Override
    public long realmGet$originFeedId() {
        return originFeedId;
    }

    @Override
    public void realmSet$originFeedId(long originFeedId) {
        this.originFeedId = originFeedId;
    }

    @Override
    public int realmGet$replyCount() {
        return replyCount;
    }

    @Override
    public void realmSet$replyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public int realmGet$subscribeStatus() {
        return subscribeStatus;
    }

    @Override
    public void realmSet$subscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    @Override
    public String realmGet$textDetail() {
        return textDetail;
    }

    @Override
    public void realmSet$textDetail(String textDetail) {
        this.textDetail = textDetail;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String realmGet$tradeArea() {
        return tradeArea;
    }

    @Override
    public void realmSet$tradeArea(String tradeArea) {
        this.tradeArea = tradeArea;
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
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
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
    public String realmGet$userRemark() {
        return userRemark;
    }

    @Override
    public void realmSet$userRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    @Override
    public int realmGet$userSex() {
        return userSex;
    }

    @Override
    public void realmSet$userSex(int userSex) {
        this.userSex = userSex;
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
    public RealmList realmGet$users() {
        return users;
    }

    @Override
    public void realmSet$users(RealmList users) {
        this.users = users;
    }

    @Override
    public String realmGet$videoUrl() {
        return videoUrl;
    }

    @Override
    public void realmSet$videoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
