/*
 * Declares a getter and setter pair for each of the ten GoodCategory fields, which
 * GoodCategoryRealmProxy implements and which its copy, update and detach methods call through
 * casts on source and target objects alike.
 */
package io.realm;

public interface GoodCategoryRealmProxyInterface {

    /**
     * Only id is a long; the other numeric fields use int.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$storeId();
    public void realmSet$storeId(String value);
    public String realmGet$pic();
    public void realmSet$pic(String value);
    public String realmGet$sortOrder();
    public void realmSet$sortOrder(String value);
    public int realmGet$ifShow();
    public void realmSet$ifShow(int value);
    public int realmGet$ifShowAdmin();
    public void realmSet$ifShowAdmin(int value);
    public int realmGet$isTemplate();
    public void realmSet$isTemplate(int value);
    public int realmGet$isDefault();
    public void realmSet$isDefault(int value);
    public int realmGet$goodNum();
    public void realmSet$goodNum(int value);
}
