/*
 * Declares getter and setter pairs for a user entry: a long userId and timestamp, int sex and
 * verifyType, String nickname, verifyDesc and avatar, and two booleans.
 */
package io.realm;

/**
 * Accessors shared by the proxy and the unmanaged copies; every persisted field has a getter and
 * setter here.
 */
public interface UserInfoRealmProxyInterface {
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public int realmGet$sex();
    public void realmSet$sex(int value);
    public int realmGet$verifyType();
    public void realmSet$verifyType(int value);
    public String realmGet$verifyDesc();
    public void realmSet$verifyDesc(String value);
    public String realmGet$userAvatar();
    public void realmSet$userAvatar(String value);
    /**
     * follow and onList are boolean primitives, so each is only true or false, never null.
     */
    public boolean realmGet$follow();
    public void realmSet$follow(boolean value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public boolean realmGet$onList();
    public void realmSet$onList(boolean value);
}
