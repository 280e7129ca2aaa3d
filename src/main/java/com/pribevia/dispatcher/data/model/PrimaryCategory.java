/*
 * Stores a first-level goods category in Realm together with its own list of second-level
 * categories. The nesting is held only by the secondaryCategories RealmList. Each
 * SecondaryCategory also carries a primrayCategoryId, and nothing here keeps the two in step.
 * Accessors forward to realmGet$ and realmSet$, so on a managed proxy they read and write the
 * stored row.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.GoodMallPrimaryCategoryRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "GoodMallPrimaryCategory", keyed on id.
 */
public class PrimaryCategory extends RealmObject implements GoodMallPrimaryCategoryRealmProxyInterface {
    /**
     * Unique per stored row: copyToRealmOrUpdate with an existing id overwrites that category, and
     * setId cannot change the key of a category already stored.
     */
    @PrimaryKey
    private long id;
    private String categoryName;
    private String pic;
    /**
     * sortOrder is a String, so Realm sorts it as text: "10" comes before "9".
     */
    private String sortOrder;
    /**
     * ifShow, ifShowAdmin, isTemplate and isDefault are ints passed through unchecked. Only
     * setters exist for them, so reads go through realmGet$.
     */
    private int ifShow;
    private int ifShowAdmin;
    private int isTemplate;
    private int isDefault;
    /**
     * Null on an unmanaged PrimaryCategory until setSecondaryCategories is called; a managed one
     * returns a list tied to the stored row.
     */
    private RealmList<SecondaryCategory> secondaryCategories;

    /**
     * Only Realm's generated proxy subclass takes this branch and attaches its object context.
     */
    public PrimaryCategory() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public String getCategoryName() {
        return realmGet$categoryName();
    }

    public RealmList<SecondaryCategory> getSecondaryCategories() {
        return realmGet$secondaryCategories();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setCategoryName(String categoryName) {
        realmSet$categoryName(categoryName);
    }

    public void setSortOrder(String sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    public void setIfShow(int ifShow) {
        realmSet$ifShow(ifShow);
    }

    public void setIfShowAdmin(int ifShowAdmin) {
        realmSet$ifShowAdmin(ifShowAdmin);
    }

    public void setIsTemplate(int isTemplate) {
        realmSet$isTemplate(isTemplate);
    }

    public void setIsDefault(int isDefault) {
        realmSet$isDefault(isDefault);
    }

    /**
     * On an unmanaged object the given list is kept as is, so later edits to it show through
     * getSecondaryCategories. On a managed object the call must run inside a write transaction.
     */
    public void setSecondaryCategories(RealmList<SecondaryCategory> secondaryCategories) {
        realmSet$secondaryCategories(secondaryCategories);
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public String realmGet$categoryName() {
        return categoryName;
    }

    @Override
    public void realmSet$categoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public String realmGet$pic() {
        return pic;
    }

    @Override
    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    @Override
    public String realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public void realmSet$sortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int realmGet$ifShow() {
        return ifShow;
    }

    @Override
    public void realmSet$ifShow(int ifShow) {
        this.ifShow = ifShow;
    }

    @Override
    public int realmGet$ifShowAdmin() {
        return ifShowAdmin;
    }

    @Override
    public void realmSet$ifShowAdmin(int ifShowAdmin) {
        this.ifShowAdmin = ifShowAdmin;
    }

    @Override
    public int realmGet$isTemplate() {
        return isTemplate;
    }

    @Override
    public void realmSet$isTemplate(int isTemplate) {
        this.isTemplate = isTemplate;
    }

    @Override
    public int realmGet$isDefault() {
        return isDefault;
    }

    @Override
    public void realmSet$isDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public RealmList<SecondaryCategory> realmGet$secondaryCategories() {
        return secondaryCategories;
    }

    @Override
    public void realmSet$secondaryCategories(RealmList<SecondaryCategory> secondaryCategories) {
        this.secondaryCategories = secondaryCategories;
    }
}
