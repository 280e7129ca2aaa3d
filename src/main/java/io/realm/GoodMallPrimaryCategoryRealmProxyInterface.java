/*
 * Declares a getter and setter pair for each of the nine persisted category fields.
 * GoodMallPrimaryCategoryRealmProxy implements it, and its static copy helpers cast source and
 * target objects to it so they can read and write fields through one set of methods.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.SecondaryCategory;

public interface GoodMallPrimaryCategoryRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long value);
    String realmGet$categoryName();
    void realmSet$categoryName(String value);
    String realmGet$pic();
    void realmSet$pic(String value);
    String realmGet$sortOrder();
    void realmSet$sortOrder(String value);
    int realmGet$ifShow();
    void realmSet$ifShow(int value);
    int realmGet$ifShowAdmin();
    void realmSet$ifShowAdmin(int value);
    int realmGet$isTemplate();
    void realmSet$isTemplate(int value);
    int realmGet$isDefault();
    void realmSet$isDefault(int value);
    RealmList<SecondaryCategory> realmGet$secondaryCategories();
    void realmSet$secondaryCategories(RealmList<SecondaryCategory> value);
}
