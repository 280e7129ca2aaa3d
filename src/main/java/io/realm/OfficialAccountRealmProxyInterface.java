/*
 * Declares getter and setter pairs for an official account record, with appId and orderBy as long
 * and every other field a String that may be null.
 */
package io.realm;

/**
 * The fields of OfficialAccount (Realm class "OfficialAccount") as its proxy reads and writes them.
 */
public interface OfficialAccountRealmProxyInterface {
    long realmGet$appId();
    String realmGet$emUid();
    String realmGet$name();
    String realmGet$logo();
    String realmGet$description();
    /**
     * orderBy is a long, so ordering by it compares numbers, not text.
     */
    long realmGet$orderBy();
    String realmGet$enterpriseName();
    String realmGet$applicant();
    void realmSet$appId(long value);
    void realmSet$emUid(String value);
    void realmSet$name(String value);
    void realmSet$logo(String value);
    void realmSet$description(String value);
    void realmSet$orderBy(long value);
    void realmSet$enterpriseName(String value);
    void realmSet$applicant(String value);
}
