/*
 * Eight properties of a feed entry: id, goodId and dateline as long, three Strings, and two int
 * counts.
 */
package io.realm;

/**
 * Accessor contract shared by the Feed model and its proxy. copy, update and createDetachedCopy
 * move values only through these methods.
 */
public interface FeedRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$goodId();
    public void realmSet$goodId(long value);
    public String realmGet$feedTitle();
    public void realmSet$feedTitle(String value);
    public String realmGet$feedContent();
    public void realmSet$feedContent(String value);
    public String realmGet$feedImg();
    public void realmSet$feedImg(String value);
    public long realmGet$dateline();
    public void realmSet$dateline(long value);
    /**
     * likeNum and commentNum are ints, so a count past Integer.MAX_VALUE, 2147483647, can't be
     * held.
     */
    public int realmGet$likeNum();
    public void realmSet$likeNum(int value);
    public int realmGet$commentNum();
    public void realmSet$commentNum(int value);
}
