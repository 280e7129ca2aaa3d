/*
 * Declares one getter and setter pair per stored tab field, each pair adjacent and of a single
 * type, so copying code can move a field with one get and one set.
 */
package io.realm;

/**
 * These are the accessors shared by MainTab and its proxy aw. The copy methods in aw cast plain
 * MainTab instances to this type, so the same calls work on managed and unmanaged objects.
 */
public interface MainTabRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$tabName();
    public void realmSet$tabName(String value);
    public String realmGet$tabIconSmall();
    public void realmSet$tabIconSmall(String value);
    public String realmGet$tabIconMedium();
    public void realmSet$tabIconMedium(String value);
    public String realmGet$tabIconBig();
    public void realmSet$tabIconBig(String value);
    public String realmGet$tabUrl();
    public void realmSet$tabUrl(String value);
    public String realmGet$tabTag();
    public void realmSet$tabTag(String value);
    /**
     * tabGroup, isGray, clickType and shareType are int primitives, so they are never null and
     * need no null check when copied.
     */
    public int realmGet$tabGroup();
    public void realmSet$tabGroup(int value);
    public int realmGet$isGray();
    public void realmSet$isGray(int value);
    public int realmGet$clickType();
    public void realmSet$clickType(int value);
    public int realmGet$shareType();
    public void realmSet$shareType(int value);
    /**
     * newestId is a long like id, so one can be stored in the other with no conversion.
     */
    public long realmGet$newestId();
    public void realmSet$newestId(long value);
}
