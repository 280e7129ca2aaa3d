/*
 * Declares one String property, imageUrl, with one getter and one setter.
 */
package io.realm;

/**
 * Every FeedImage passed to the proxy's copy methods is cast to this interface, so it must
 * implement it.
 */
public interface FeedImageRealmProxyInterface {

    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
}
