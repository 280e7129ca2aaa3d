/*
 * Two properties, imageUrl as a String and fileId as an int, each with its own getter and setter.
 */
package io.realm;

/**
 * Accessors shared by the proxy and the copy routines.
 */
public interface GoodImageRealmProxyInterface {
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public int realmGet$fileId();
    public void realmSet$fileId(int value);
}
