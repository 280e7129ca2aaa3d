/*
 * Twenty getter and setter pairs that the ChatGroup model and its Realm proxy both implement; all
 * the getters are listed first, then all the setters.
 */
package io.realm;

/**
 * The fields of ChatGroup (Realm class "GroupDetail") as its proxy reads and writes them.
 */
public interface GroupDetailRealmProxyInterface {
    /**
     * groupId is a String while id is a long, so the two identifiers are stored and set apart.
     */
    String realmGet$groupId();
    String realmGet$groupName();
    String realmGet$description();
    String realmGet$masterName();
    String realmGet$masterId();
    int realmGet$provinceId();
    int realmGet$cityId();
    int realmGet$districtId();
    /**
     * longitude and latitude are doubles; distance is a String, so it must be parsed before any
     * numeric use.
     */
    double realmGet$longitude();
    double realmGet$latitude();
    String realmGet$address();
    int realmGet$capacity();
    int realmGet$joinAuth();
    int realmGet$approval();
    long realmGet$postTime();
    String realmGet$creator();
    String realmGet$distance();
    String realmGet$avatar();
    long realmGet$id();
    /**
     * isJoined is a primitive boolean, read as true or false, never null.
     */
    boolean realmGet$isJoined();
    void realmSet$groupId(String value);
    void realmSet$groupName(String value);
    void realmSet$description(String value);
    void realmSet$masterName(String value);
    void realmSet$masterId(String value);
    void realmSet$provinceId(int value);
    void realmSet$cityId(int value);
    void realmSet$districtId(int value);
    void realmSet$longitude(double value);
    void realmSet$latitude(double value);
    void realmSet$address(String value);
    void realmSet$capacity(int value);
    void realmSet$joinAuth(int value);
    void realmSet$approval(int value);
    void realmSet$postTime(long value);
    void realmSet$creator(String value);
    void realmSet$distance(String value);
    void realmSet$avatar(String value);
    void realmSet$id(long value);
    void realmSet$isJoined(boolean value);
}
