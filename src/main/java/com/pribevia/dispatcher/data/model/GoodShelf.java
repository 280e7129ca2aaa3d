/*
 * Realm model for a shelf record: a primary-key id, four int flags, a goods count and string
 * fields for name, picture, sort order and store. Each public getter and setter delegates to its
 * realmGet$/realmSet$ counterpart, so a Realm proxy subclass can route the access to the database
 * while an unmanaged instance reads the private fields. On a managed object the setters must run
 * inside a Realm write transaction.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.GoodCategoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class GoodShelf extends RealmObject implements GoodCategoryRealmProxyInterface {


    /**
     * Realm keys rows by id, so an insert-or-update write with an existing id overwrites that
     * shelf instead of adding another.
     */
    @PrimaryKey
    private long id;
    /**
     * The flags are stored as ints rather than booleans, so any int value is accepted, not only 0
     * and 1.
     */
    private int ifShow;
    private int ifShowAdmin;
    private int isDefault;
    private int isTemplate;
    /**
     * A stored count, not derived from any list of Goods; it changes only when set and is never
     * recomputed here.
     */
    private int goodNum;
    private String name;
    private String pic;
    /**
     * Kept as a String, so ordering shelves by it compares text: "10" sorts before "9".
     */
    private String sortOrder;
    /**
     * A String here, while Goods keeps storeId as a long, so matching the two needs a conversion.
     */
    private String storeId;

    /**
     * Also runs for proxy subclasses, which get their Realm context injected before use.
     */
    public GoodShelf() {
        // Realm-generated proxy subclasses are initialised here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getGoodNum() {
        return realmGet$goodNum();
    }

    public long getId() {
        return realmGet$id();
    }

    public int getIfShow() {
        return realmGet$ifShow();
    }

    public int getIfShowAdmin() {
        return realmGet$ifShowAdmin();
    }

    public int getIsDefault() {
        return realmGet$isDefault();
    }

    public int getIsTemplate() {
        return realmGet$isTemplate();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPic() {
        return realmGet$pic();
    }

    public String getSortOrder() {
        return realmGet$sortOrder();
    }

    public String getStoreId() {
        return realmGet$storeId();
    }


    public void setGoodNum(int goodNum) {
        realmSet$goodNum(goodNum);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setIfShow(int ifShow) {
        realmSet$ifShow(ifShow);
    }

    public void setIfShowAdmin(int ifShowAdmin) {
        realmSet$ifShowAdmin(ifShowAdmin);
    }

    public void setIsDefault(int isDefault) {
        realmSet$isDefault(isDefault);
    }

    public void setIsTemplate(int isTemplate) {
        realmSet$isTemplate(isTemplate);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPic(String pic) {
        realmSet$pic(pic);
    }

    public void setSortOrder(String sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    public void setStoreId(String storeId) {
        realmSet$storeId(storeId);
    }


    /**
     * These bodies touch only the fields; a managed proxy overrides them to use the database.
     */
    public int realmGet$goodNum() {
        return this.goodNum;
    }

    public void realmSet$goodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public int realmGet$ifShow() {
        return this.ifShow;
    }

    public void realmSet$ifShow(int ifShow) {
        this.ifShow = ifShow;
    }

    @Override
    public int realmGet$ifShowAdmin() {
        return this.ifShowAdmin;
    }

    public void realmSet$ifShowAdmin(int ifShowAdmin) {
        this.ifShowAdmin = ifShowAdmin;
    }

    @Override
    public int realmGet$isDefault() {
        return this.isDefault;
    }

    public void realmSet$isDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public int realmGet$isTemplate() {
        return this.isTemplate;
    }

    public void realmSet$isTemplate(int isTemplate) {
        this.isTemplate = isTemplate;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$pic() {
        return this.pic;
    }

    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    @Override
    public String realmGet$sortOrder() {
        return this.sortOrder;
    }

    public void realmSet$sortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String realmGet$storeId() {
        return this.storeId;
    }

    public void realmSet$storeId(String storeId) {
        this.storeId = storeId;
    }
}
