/*
 * Eight getter and setter pairs that the Contact2 model and its Realm proxy both implement.
 */
package io.realm;

/**
 * The fields of Contact2 as its Realm proxy reads and writes them.
 */
public interface Contact2RealmProxyInterface {
    long realmGet$lastContactTime();
    /**
     * namePinyin and remarkPinyin are stored apart from userName and userRemark, so setting a name
     * here leaves its pinyin as it was.
     */
    String realmGet$namePinyin();
    String realmGet$remarkPinyin();
    String realmGet$userAvatar();
    long realmGet$userId();
    String realmGet$userName();
    String realmGet$userRemark();
    int realmGet$verifyType();
    void realmSet$lastContactTime(long lastContactTime);
    void realmSet$namePinyin(String namePinyin);
    void realmSet$remarkPinyin(String remarkPinyin);
    void realmSet$userAvatar(String userAvatar);
    void realmSet$userId(long userId);
    void realmSet$userName(String userName);
    void realmSet$userRemark(String userRemark);
    void realmSet$verifyType(int verifyType);
}
