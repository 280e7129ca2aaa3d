/*
 * Declares a single nullable String property for one image URL.
 */
package io.realm;

/**
 * The fields of UserImage as its Realm proxy reads and writes them.
 */
public interface UserImageRealmProxyInterface {
    String realmGet$imageUrl();
    void realmSet$imageUrl(String value);
}
