/*
 * Each of the five properties has its own pair; userName and userAvatar, the two Strings, are the
 * only ones that can hold null.
 */
package io.realm;

/**
 * Plays the same role as k for FeedNotifyInfo. id and count are int here, while userId is long.
 */
public interface FeedNotifyInfoRealmProxyInterface {

    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$count();
    public void realmSet$count(int value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$userAvatar();
    public void realmSet$userAvatar(String value);
}
