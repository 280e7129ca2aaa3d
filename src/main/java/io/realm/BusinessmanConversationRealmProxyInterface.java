/*
 * Contract for reading and writing uid and emUid on an object.
 */
package io.realm;

public interface BusinessmanConversationRealmProxyInterface {
    String realmGet$emUid();

    long realmGet$uid();

    void realmSet$emUid(String value);

    void realmSet$uid(long value);
}
