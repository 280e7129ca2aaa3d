/*
 * Nine properties: ids and createTime as long, nickName, userAvatar and content as String, and
 * userVerify as int.
 */
package io.realm;

/**
 * One getter/setter pair per persisted field; the proxy above implements each against its row.
 */
public interface FeedMessageRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public String realmGet$nickName();
    public void realmSet$nickName(String value);
    public long realmGet$feedId();
    public void realmSet$feedId(long value);
    public String realmGet$userAvatar();
    public void realmSet$userAvatar(String value);
    /**
     * The only int accessor; the column itself is INTEGER.
     */
    public int realmGet$userVerify();
    public void realmSet$userVerify(int value);
    /**
     * forwardFeedId is stored apart from feedId; being a primitive long, it can't be null.
     */
    public long realmGet$forwardFeedId();
    public void realmSet$forwardFeedId(long value);
    /**
     * content and the other Strings are the only fields here that can hold null.
     */
    public String realmGet$content();
    public void realmSet$content(String value);
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
}
