/*
 * Realm-stored city record keyed by cityId that also carries a province id and a name. The public
 * getters and setters never touch the fields directly; they go through the realmGet$/realmSet$
 * accessors of the proxy interface. A Realm proxy subclass overrides those accessors to read and
 * write the database, while an unmanaged instance just uses the fields.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.CityRegionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class CityRegion extends RealmObject implements CityRegionRealmProxyInterface {

    @PrimaryKey
    private int cityId;
    private int provinceId;
    private String name;

    public CityRegion() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared rather than instanceof, so a Realm proxy instance and a plain
        // CityRegion with the same ids are not equal; name is left out, so regions differing only
        // in name are equal.
        if (o == null || getClass() != o.getClass()) return false;

        CityRegion that = (CityRegion) o;

        return realmGet$cityId() == that.realmGet$cityId() &&
                realmGet$provinceId() == that.realmGet$provinceId();

    }

    @Override
    public int hashCode() {
        int result = realmGet$cityId();
        // Hashes the same two ids that equals uses: cityId 5 and provinceId 2 give 31*5+2 = 157,
        // and large ids wrap around in int arithmetic.
        result = 31 * result + realmGet$provinceId();
        return result;
    }

    public int getCityId() {
        return realmGet$cityId();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getProvinceId() {
        return realmGet$provinceId();
    }

    @Override
    public int realmGet$cityId() {
        return cityId;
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
    public void realmSet$cityId(int value) {
        cityId = value;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public void realmSet$provinceId(int value) {
        provinceId = value;
    }

    public void setCityId(int cityId) {
        realmSet$cityId(cityId);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setProvinceId(int provinceId) {
        realmSet$provinceId(provinceId);
    }

}
