/*
 * Gives one ordered item two long ids, two double prices, an int quantity and String name, image
 * and spec, each as a getter and setter pair.
 */
package io.realm;

/**
 * Accessor pairs for one ordered item, implemented by cy; the copy methods there cast both source
 * and target to this type.
 */
public interface OrderGoodsRealmProxyInterface {
    long realmGet$orderId();
    long realmGet$goodId();
    String realmGet$goodName();
    double realmGet$price();
    double realmGet$originalPrice();
    String realmGet$goodImage();
    /**
     * quantity is an int, so a missing value cannot be told apart from 0 by its type alone.
     */
    int realmGet$quantity();
    String realmGet$spec();
    void realmSet$orderId(long value);
    void realmSet$goodId(long value);
    void realmSet$goodName(String value);
    void realmSet$price(double value);
    void realmSet$originalPrice(double value);
    void realmSet$goodImage(String value);
    void realmSet$quantity(int value);
    void realmSet$spec(String value);
}
