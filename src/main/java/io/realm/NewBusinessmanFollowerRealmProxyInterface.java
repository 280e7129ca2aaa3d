/*
 * Declares the accessor pairs shared by the proxy and the unmanaged UserProfile, which lets the
 * copy helpers read and write any of the nine fields on either kind of object through one cast.
 */
package io.realm;

public interface NewBusinessmanFollowerRealmProxyInterface {
    public long realmGet$userId();
    /**
     * On a proxy, this setter throws RealmException unless proxyState.f() is true.
     */
    public void realmSet$userId(long value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public int realmGet$subscribeStatus();
    public void realmSet$subscribeStatus(int value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public boolean realmGet$unread();
    public void realmSet$unread(boolean value);
    public int realmGet$verifyType();
    public void realmSet$verifyType(int value);
    public String realmGet$verifyDesc();
    public void realmSet$verifyDesc(String value);
}
