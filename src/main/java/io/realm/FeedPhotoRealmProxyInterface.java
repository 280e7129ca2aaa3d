/*
 * Three int properties, width, height and index, and two Strings, localPath and url, each read and
 * written through its own pair.
 */
package io.realm;

/**
 * The fields of FeedPhoto as its Realm proxy reads and writes them.
 */
public interface FeedPhotoRealmProxyInterface {
    int realmGet$width();
    int realmGet$height();
    int realmGet$index();
    String realmGet$localPath();
    String realmGet$url();
    void realmSet$width(int width);
    void realmSet$height(int height);
    void realmSet$index(int index);
    void realmSet$localPath(String localPath);
    void realmSet$url(String url);
}
