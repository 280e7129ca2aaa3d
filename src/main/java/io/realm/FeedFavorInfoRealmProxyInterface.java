/*
 * Seven pairs that the model and its proxy share: ids and addTime as long, and userName and
 * userAvatar as String.
 */
package io.realm;

/**
 * The copy methods in j cast both source and target to this type, so any object passed to them
 * must implement it.
 */
public interface FeedFavorInfoRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$feedId();
    public void realmSet$feedId(long value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public long realmGet$addTime();
    public void realmSet$addTime(long value);
    public String realmGet$userAvatar();
    public void realmSet$userAvatar(String value);
    /**
     * userVerify is the only int here, so a value past Integer.MAX_VALUE can't be stored.
     */
    public int realmGet$userVerify();
    public void realmSet$userVerify(int value);
}
