/*
 * Holds one province stored with Realm, keyed by provinceId, with a name. Equality and hash code
 * depend only on the id, so two instances with the same id and different names count as equal.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.ProvinceRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Province extends RealmObject implements ProvinceRealmProxyInterface {

    @PrimaryKey
    private int provinceId;
    private String name;

    public Province() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass must match exactly, so a Province never equals an instance of a subclass, even
        // with the same id.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Province another = (Province) obj;
        return realmGet$provinceId() == another.realmGet$provinceId();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getProvinceId() {
        return realmGet$provinceId();
    }

    @Override
    public int hashCode() {
        // Returns the id itself so that equal provinces, which share an id, always share a hash
        // code.
        return realmGet$provinceId();
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$provinceId() {
        return provinceId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$provinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setProvinceId(int provinceId) {
        realmSet$provinceId(provinceId);
    }
}
