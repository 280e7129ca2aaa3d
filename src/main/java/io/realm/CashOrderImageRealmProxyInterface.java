/*
 * Its only persisted field, imageUrl, is a String, read and written through one pair.
 */
package io.realm;

/**
 * Accessors that the copy code calls on both ai proxies and plain CashOrderImage objects.
 */
public interface CashOrderImageRealmProxyInterface {

    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);

}
