/*
 * Declares accessors for a tag tied to a user: an int tagId, a String tagName and a long userId.
 */
package io.realm;

/**
 * The fields of UserTag as its Realm proxy reads and writes them.
 */
public interface UserTagRealmProxyInterface {
    int realmGet$tagId();
    String realmGet$tagName();
    long realmGet$userId();
    void realmSet$tagId(int value);
    void realmSet$tagName(String value);
    void realmSet$userId(long value);
}
