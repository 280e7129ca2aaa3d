/*
 * Declares paired getter and setter accessors for eight fields, six String and two long, where
 * each realmSet$ method takes the same type that the matching realmGet$ method returns.
 */
package io.realm;

public interface cv {
    String realmGet$logo();
    String realmGet$name();
    String realmGet$description();
    String realmGet$emUid();
    String realmGet$enterpriseName();
    String realmGet$applicant();
    long realmGet$appId();
    long realmGet$orderBy();
    void realmSet$logo(String value);
    void realmSet$name(String value);
    void realmSet$description(String value);
    void realmSet$emUid(String value);
    void realmSet$enterpriseName(String value);
    void realmSet$applicant(String value);
    void realmSet$appId(long value);
    void realmSet$orderBy(long value);
}
