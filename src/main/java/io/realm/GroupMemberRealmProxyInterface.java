/*
 * Declares getter and setter pairs for one group member record, so code can read and write each
 * field through a single type, whatever object stands behind it.
 */
package io.realm;

/**
 * The fields of GroupMember as its proxy reads and writes them.
 */
public interface GroupMemberRealmProxyInterface {
    long realmGet$id();
    String realmGet$emGroupId();
    long realmGet$mUserId();
    String realmGet$emUserId();
    String realmGet$userName();
    long realmGet$postTime();
    int realmGet$status();
    int realmGet$master();
    String realmGet$avatar();
    int realmGet$userVerify();
    /**
     * Setters follow the getters' order and each takes the type its getter returns; only the
     * String fields can hold null, the long and int ones never.
     */
    void realmSet$id(long value);
    void realmSet$emGroupId(String value);
    void realmSet$mUserId(long value);
    void realmSet$emUserId(String value);
    void realmSet$userName(String value);
    void realmSet$postTime(long value);
    void realmSet$status(int value);
    void realmSet$master(int value);
    void realmSet$avatar(String value);
    void realmSet$userVerify(int value);
}
