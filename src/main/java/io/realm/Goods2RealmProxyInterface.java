/*
 * Seven pairs, implemented by both the model and its proxy: ids as long, three Strings and a
 * price.
 */
package io.realm;

/**
 * The fields of Goods2 as its proxy reads and writes them.
 */
public interface Goods2RealmProxyInterface {
    long realmGet$id();
    String realmGet$name();
    String realmGet$defaultImage();
    /**
     * price is a double, so 0.1 + 0.2 reads back as 0.30000000000000004.
     */
    double realmGet$price();
    long realmGet$storeId();
    String realmGet$type();
    long realmGet$gcateId();
    void realmSet$id(long value);
    void realmSet$name(String value);
    void realmSet$defaultImage(String value);
    void realmSet$price(double value);
    void realmSet$storeId(long value);
    void realmSet$type(String value);
    void realmSet$gcateId(long value);
}
