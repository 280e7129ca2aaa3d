/*
 * The model and its Realm proxy both implement these pairs, so code holding either type reads each
 * field through a getter and writes it through a setter. The scalar fields are primitives, while
 * the list and the two links are object types.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.Article;
import com.pribevia.dispatcher.data.model.Feed2;
import com.pribevia.dispatcher.data.model.FeedImage;

/**
 * Getter and setter pairs, one pair per field. images holds a RealmList of FeedImage. originFeed
 * and article hold a single Feed2 and a single Article.
 */
public interface FeedPostRealmProxyInterface {

    /**
     * feedType is an int whose range this interface doesn't limit.
     */
    public int realmGet$feedType();
    public void realmSet$feedType(int value);
    public long realmGet$feedId();
    public void realmSet$feedId(long value);
    public String realmGet$tagline();
    public void realmSet$tagline(String value);
    public String realmGet$tradeArea();
    public void realmSet$tradeArea(String value);
    /**
     * lng and lat are doubles, so coordinates such as 116.4 are kept with binary rounding, not as
     * exact decimals.
     */
    public double realmGet$lng();
    public void realmSet$lng(double value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public long realmGet$addTime();
    public void realmSet$addTime(long value);
    public String realmGet$textDetail();
    public void realmSet$textDetail(String value);
    public long realmGet$feedUserId();
    public void realmSet$feedUserId(long value);
    public String realmGet$feedUserName();
    public void realmSet$feedUserName(String value);
    public int realmGet$feedUserSex();
    public void realmSet$feedUserSex(int value);
    public RealmList<FeedImage> realmGet$images();
    public void realmSet$images(RealmList<FeedImage> value);
    /**
     * linkDesc and linkUrl are independent Strings; setting one leaves the other unchanged.
     */
    public String realmGet$linkDesc();
    public void realmSet$linkDesc(String value);
    public String realmGet$linkUrl();
    public void realmSet$linkUrl(String value);
    public Feed2 realmGet$originFeed();
    public void realmSet$originFeed(Feed2 value);
    public Article realmGet$article();
    public void realmSet$article(Article value);

    /**
     * These two are declared without public. Interface methods are public anyway, so implementing
     * classes must still make them public.
     */
    int realmGet$status();

    void realmSet$status(int status);
}
