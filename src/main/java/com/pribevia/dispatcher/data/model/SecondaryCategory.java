/*
 * Stores a second-level goods category in Realm, keyed on id. primrayCategoryId is held as a plain
 * long rather than as a Realm link. Accessors forward to realmGet$ and realmSet$ so that a managed
 * proxy reads and writes the stored row.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.SecondaryCategoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "GoodMallSecondaryCategory", keyed on id.
 */
public class SecondaryCategory extends RealmObject implements SecondaryCategoryRealmProxyInterface {
    /**
     * Unique per stored row: copyToRealmOrUpdate with an existing id replaces that row, and setId
     * cannot change the key of a stored object.
     */
    @PrimaryKey
    private long id;
    private String categoryName;
    private String pic;
    /**
     * sortOrder is text, so Realm sorting on it is lexicographic.
     */
    private String sortOrder;
    private int ifShow;
    /**
     * Only a setter is offered; Realm does not check this long against any stored PrimaryCategory.
     */
    private long primrayCategoryId;

    /**
     * Only a generated proxy subclass takes this branch; new SecondaryCategory() stays unmanaged.
     */
    public SecondaryCategory() {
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

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setCategoryName(String categoryName) {
        realmSet$categoryName(categoryName);
    }

    /**
     * pic, sortOrder and ifShow have setters but no plain getters; read them through realmGet$.
     */
    public void setPic(String pic) {
        realmSet$pic(pic);
    }

    public void setSortOrder(String sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    public void setIfShow(int ifShow) {
        realmSet$ifShow(ifShow);
    }

    public void setPrimrayCategoryId(long primrayCategoryId) {
        realmSet$primrayCategoryId(primrayCategoryId);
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
    public long realmGet$primrayCategoryId() {
        return primrayCategoryId;
    }

    @Override
    public void realmSet$primrayCategoryId(long primrayCategoryId) {
        this.primrayCategoryId = primrayCategoryId;
    }
}
