/*
 * Links a customer to a tag by two long ids, with the tag's name and an int cnt beside them.
 */
package io.realm;

/**
 * The fields of CustomerTag as its Realm proxy reads and writes them.
 */
public interface CustomerTagRealmProxyInterface {
    long realmGet$custId();
    void realmSet$custId(long custId);
    long realmGet$tagId();
    void realmSet$tagId(long tagId);
    String realmGet$tagName();
    void realmSet$tagName(String tagName);
    int realmGet$cnt();
    void realmSet$cnt(int cnt);
}
