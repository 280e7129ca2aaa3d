/*
 * Declares a single String property, so the record holds one image URL, which may be null.
 */
package io.realm;

/**
 * Accessors that the copy code calls on both am proxies and plain OnlineOrderImage objects.
 */
public interface OnlineOrderImageRealmProxyInterface {

    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);

}
