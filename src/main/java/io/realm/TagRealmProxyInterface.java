/*
 * Declares tagId and tagName as String accessor pairs; both may be null.
 */
package io.realm;

/**
 * Accessor contract shared by the Tag model and its proxy.
 */
public interface TagRealmProxyInterface {
    public String realmGet$tagId();
    public void realmSet$tagId(String value);
    public String realmGet$tagName();
    public void realmSet$tagName(String value);
}
