/*
 * Declares getter and setter pairs for a shop tab: a long key, an int tag group, String names,
 * icons, URL, type and tag, and int click and share types.
 */
package io.realm;

/**
 * Unlike the MainTab accessors, these carry groupName and tabType and have no tabGroup, isGray or
 * newestId, so the two kinds of object cannot be copied into each other field for field.
 */
public interface ShopTabRealmProxyInterface {

    // 主键
    public long realmGet$id();
    /**
     * On a managed object this throws once creation has finished; the key is set only when the row
     * is created.
     */
    public void realmSet$id(long value);
    // 标签族（某一类的标签）
    public int realmGet$tagGroup();
    /**
     * tagGroup is an int, while groupName holds its text as a separate String.
     */
    public void realmSet$tagGroup(int value);
    // 标签所属类别的名称
    public String realmGet$groupName();
    public void realmSet$groupName(String value);

    // 标签名称
    public String realmGet$tabName();
    public void realmSet$tabName(String value);
    // 图标 小
    public String realmGet$tabIconSmall();
    public void realmSet$tabIconSmall(String value);
    // 图标 中
    public String realmGet$tabIconMedium();
    public void realmSet$tabIconMedium(String value);
    // 图标 大
    public String realmGet$tabIconBig();
    public void realmSet$tabIconBig(String value);
    // 标签网址
    public String realmGet$tabUrl();
    public void realmSet$tabUrl(String value);
    /**
     * Type and tag are strings and may be null.
     */
    public String realmGet$tabType();
    public void realmSet$tabType(String value);
    public String realmGet$tabTag();
    public void realmSet$tabTag(String value);

    /**
     * Click and share types are required integers and never null.
     */
    public int realmGet$clickType();
    public void realmSet$clickType(int value);
    public int realmGet$shareType();
    public void realmSet$shareType(int value);


}
