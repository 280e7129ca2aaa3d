/*
 * Holds a goods record as a Realm object keyed on id, with a name, default image, price, store id,
 * type and gcateId. The public setters write through the realmSet$ methods. No public getters are
 * defined, so the values are read back only through realmGet$.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.Goods2RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A goods summary, kept in the user realm, keyed on the goods id.
 */
public class Goods2 extends RealmObject implements Goods2RealmProxyInterface {
    @PrimaryKey
    private long id;
    private String name;
    private String defaultImage;
    /**
     * A double, so an amount such as 0.1 is held as the nearest binary value; this class does no
     * rounding.
     */
    private double price;
    private long storeId;
    /**
     * A free string that nothing here limits to a fixed set of values.
     */
    private String type;
    private long gcateId;

    /**
     * The constructor assigns nothing, so a new object has id 0, price 0.0 and null strings until
     * the setters run.
     */
    public Goods2() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Writes the primary key value, so it decides which stored row a save of this object targets.
     * An object saved without this call has the key 0.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setDefaultImage(String defaultImage) {
        realmSet$defaultImage(defaultImage);
    }

    public void setPrice(double price) {
        realmSet$price(price);
    }

    public void setStoreId(long storeId) {
        realmSet$storeId(storeId);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setGcateId(long gcateId) {
        realmSet$gcateId(gcateId);
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long value) {
        this.id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$defaultImage() {
        return defaultImage;
    }

    @Override
    public void realmSet$defaultImage(String value) {
        this.defaultImage = value;
    }

    @Override
    public double realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(double value) {
        this.price = value;
    }

    @Override
    public long realmGet$storeId() {
        return storeId;
    }

    @Override
    public void realmSet$storeId(long value) {
        this.storeId = value;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }

    @Override
    public long realmGet$gcateId() {
        return gcateId;
    }

    @Override
    public void realmSet$gcateId(long value) {
        this.gcateId = value;
    }
}
