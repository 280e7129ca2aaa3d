/*
 * Declares one getter and setter pair for each of the four PasswordRedPacket fields, used by the
 * proxy and copy code to read and write them.
 */
package io.realm;

public interface PasswordRedPacketAccessor {

    String realmGet$msgId();
    void realmSet$msgId(String value);
    String realmGet$redPacketPassword();
    void realmSet$redPacketPassword(String value);
    Long realmGet$msgTimestamp();
    void realmSet$msgTimestamp(Long value);
    String realmGet$groupId();
    void realmSet$groupId(String value);
}
