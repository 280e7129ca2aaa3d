/*
 * Declares a getter and setter pair for each of the seven stored fields, storeId as long and six
 * booleans. StoreSettingStatusRealmProxy implements these methods, and its copy methods call them
 * through casts of StoreSettings objects.
 */
package io.realm;

public interface StoreSettingStatusRealmProxyInterface {

    long realmGet$storeId();

    void realmSet$storeId(long storeId);

    boolean realmGet$shopHours();

    void realmSet$shopHours(boolean isOpen);

    boolean realmGet$radius();

    void realmSet$radius(boolean isOpen);

    boolean realmGet$paymentMode();

    void realmSet$paymentMode(boolean isOpen);

    boolean realmGet$logistics();

    void realmSet$logistics(boolean isOpen);

    boolean realmGet$returnGoodsRule();

    void realmSet$returnGoodsRule(boolean isOpen);

    boolean realmGet$selectTemplateGoods();

    void realmSet$selectTemplateGoods(boolean isOpen);
}
