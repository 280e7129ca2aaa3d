/*
 * cityId and quarterId are primitive ints, so neither can be null; name is the only nullable
 * field.
 */
package io.realm;

/**
 * The fields of District as its Realm proxy reads and writes them.
 */
public interface DistrictRealmProxyInterface {
    int realmGet$cityId();
    String realmGet$name();
    int realmGet$quarterId();
    void realmSet$cityId(int cityId);
    void realmSet$name(String name);
    void realmSet$quarterId(int quarterId);
}
