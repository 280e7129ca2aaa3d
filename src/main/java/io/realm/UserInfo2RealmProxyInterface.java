/*
 * Declares getter and setter pairs for a user record: a long uid and String name, username,
 * mobile, address and avatar.
 */
package io.realm;

/**
 * dc implements these. The copy methods cast plain UserInfo2 arguments to
 * UserInfo2RealmProxyInterface, so such arguments must implement it.
 */
public interface UserInfo2RealmProxyInterface {
    /**
     * uid is the only primitive here, so it alone can never be null.
     */
    public long realmGet$uid();
    public void realmSet$uid(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
}
