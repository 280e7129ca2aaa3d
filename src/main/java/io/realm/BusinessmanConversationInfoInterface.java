/*
 * Declares a get and set pair for each of the ten columns that the conversation proxy registers in
 * its schema; the proxy's copy code casts both source and target objects to this type to move
 * values one field at a time.
 */
package io.realm;

public interface BusinessmanConversationInfoInterface {

    public long realmGet$chatId();
    public void realmSet$chatId(long value);
    public long realmGet$fromUserId();
    public void realmSet$fromUserId(long value);
    public long realmGet$toUserId();
    public void realmSet$toUserId(long value);
    public int realmGet$fromStatus();
    public void realmSet$fromStatus(int value);
    public long realmGet$sort();
    public void realmSet$sort(long value);
    public String realmGet$toUserName();
    public void realmSet$toUserName(String value);
    public String realmGet$toUserAvatar();
    public void realmSet$toUserAvatar(String value);
    public int realmGet$toStatus();
    public void realmSet$toStatus(int value);
    public int realmGet$verifyType();
    public void realmSet$verifyType(int value);
    public String realmGet$verifyDesc();
    public void realmSet$verifyDesc(String value);
}
