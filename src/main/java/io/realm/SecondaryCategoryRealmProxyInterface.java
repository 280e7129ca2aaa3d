/*
 * Declares getter and setter pairs for a category entry, together with the long primrayCategoryId
 * of the category above it.
 */
package io.realm;

/**
 * 分类列表数据类的 Realm 代理接口.
 */

public interface SecondaryCategoryRealmProxyInterface {
    /**
     * br implements these pairs, and the copy and update code casts model objects to this type.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$categoryName();
    public void realmSet$categoryName(String value);
    public String realmGet$pic();
    public void realmSet$pic(String value);
    /**
     * sortOrder is a String, so if it is sorted as text, "10" comes before "9".
     */
    public String realmGet$sortOrder();
    public void realmSet$sortOrder(String value);
    public int realmGet$ifShow();
    public void realmSet$ifShow(int value);
    public long realmGet$primrayCategoryId();
    public void realmSet$primrayCategoryId(long value);
}
