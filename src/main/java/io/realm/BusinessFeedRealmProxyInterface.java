/*
 * Declares a get/set pair for every persisted field of a feed record: numeric ids and counters,
 * text fields for links, images, video and user details, coordinates as doubles, two lists held as
 * RealmList of UserInfo and FeedReply, and single links to an Article and a Feed2. The
 * realmGet$/realmSet$ naming lets code that holds only a model object cast to this interface and
 * move fields by name, as BusinessFeedReplyRealmProxy does with its own interface in copy, update
 * and createDetachedCopy. The interface has no state or logic of its own.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.Article;
import com.pribevia.dispatcher.data.model.Feed2;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.UserInfo;

public interface BusinessFeedRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public String realmGet$linkUrl();
    public void realmSet$linkUrl(String value);
    public String realmGet$linkDesc();
    public void realmSet$linkDesc(String value);
    public String realmGet$textDetail();
    public void realmSet$textDetail(String value);
    public String realmGet$images();
    public void realmSet$images(String value);
    public String realmGet$videoUrl();
    public void realmSet$videoUrl(String value);
    public int realmGet$imageWidth();
    public void realmSet$imageWidth(int value);
    public int realmGet$imageHeight();
    public void realmSet$imageHeight(int value);
    public long realmGet$addTime();
    public void realmSet$addTime(long value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public int realmGet$feedType();
    public void realmSet$feedType(int value);
    /**
     * originFeedId and the originFeed link further down are separate members, and nothing in this
     * interface keeps them in step, so a caller that changes one must set the other itself.
     */
    public long realmGet$originFeedId();
    public void realmSet$originFeedId(long value);
    public int realmGet$likeCount();
    public void realmSet$likeCount(int value);
    public int realmGet$replyCount();
    public void realmSet$replyCount(int value);
    public int realmGet$forwardCount();
    public void realmSet$forwardCount(int value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$userRemark();
    public void realmSet$userRemark(String value);
    public String realmGet$userAvatar();
    public void realmSet$userAvatar(String value);
    public int realmGet$userSex();
    public void realmSet$userSex(int value);
    public int realmGet$userVerify();
    public void realmSet$userVerify(int value);
    public String realmGet$feedStoreName();
    public void realmSet$feedStoreName(String value);
    public String realmGet$tradeArea();
    public void realmSet$tradeArea(String value);
    /**
     * isFeedLiked and subscribeStatus are ints rather than booleans, so callers compare numbers
     * here, not true and false.
     */
    public int realmGet$isFeedLiked();
    public void realmSet$isFeedLiked(int value);
    public int realmGet$subscribeStatus();
    public void realmSet$subscribeStatus(int value);
    /**
     * List-valued fields are replaced as a whole RealmList; this interface has no per-element add
     * or remove methods.
     */
    public RealmList<UserInfo> realmGet$users();
    public void realmSet$users(RealmList<UserInfo> value);
    public RealmList<FeedReply> realmGet$feedReplyList();
    public void realmSet$feedReplyList(RealmList<FeedReply> value);
    public Article realmGet$article();
    public void realmSet$article(Article value);
    public Feed2 realmGet$originFeed();
    public void realmSet$originFeed(Feed2 value);
}
