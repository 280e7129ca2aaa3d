/*
 * Declares a realmGet$/realmSet$ pair for each of the 13 fields of a reply record.
 * BusinessFeedReplyRealmProxy implements it, and its copy, update and createDetachedCopy cast both
 * source and target to it so that fields move by name.
 */
package io.realm;

public interface BusinessFeedReplyRealmProxyInterface {
    public long realmGet$id();
    /**
     * Declared like the other setters, but the proxy's version never writes id: it either returns
     * or throws.
     */
    public void realmSet$id(long value);
    public long realmGet$feedId();
    public void realmSet$feedId(long value);
    public long realmGet$feedUserId();
    public void realmSet$feedUserId(long value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public String realmGet$toUserName();
    public void realmSet$toUserName(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public long realmGet$toUserId();
    public void realmSet$toUserId(long value);
    public int realmGet$replyType();
    public void realmSet$replyType(int value);
    public String realmGet$replyDetail();
    public void realmSet$replyDetail(String value);
    public long realmGet$addTime();
    public void realmSet$addTime(long value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$userAvatar();
    public void realmSet$userAvatar(String value);
    public int realmGet$userVerify();
    public void realmSet$userVerify(int value);
}
