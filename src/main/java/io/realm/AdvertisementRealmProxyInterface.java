/*
 * Nine getter and setter pairs that both the model and Realm's proxy implement, so code holding
 * either type moves values through the same calls.
 */
package io.realm;

/**
 * The fields of Advertisement as its Realm proxy reads and writes them.
 */
public interface AdvertisementRealmProxyInterface {
    String realmGet$adImageUrl();
    String realmGet$adUrl();
    boolean realmGet$canShow();
    /**
     * startTime, endTime and timestamp are primitive longs and the flags are booleans, so only the
     * three Strings can hold null.
     */
    long realmGet$endTime();
    long realmGet$id();
    boolean realmGet$mustClick();
    long realmGet$startTime();
    long realmGet$timestamp();
    String realmGet$title();
    void realmSet$adImageUrl(String adImageUrl);
    void realmSet$adUrl(String adUrl);
    void realmSet$canShow(boolean canShow);
    void realmSet$endTime(long endTime);
    void realmSet$id(long id);
    void realmSet$mustClick(boolean mustClick);
    void realmSet$startTime(long startTime);
    void realmSet$timestamp(long timestamp);
    void realmSet$title(String title);
}
