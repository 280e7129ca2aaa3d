/*
 * cityId and provinceId are primitive ints and can't be null; name, a String, is the only field
 * that can.
 */
package io.realm;

/**
 * Accessors that the copy code calls on both ag proxies and plain CityRegion objects.
 */
public interface CityRegionRealmProxyInterface {

    public int realmGet$cityId();
    public void realmSet$cityId(int value);

    public int realmGet$provinceId();
    public void realmSet$provinceId(int value);

    public String realmGet$name();
    public void realmSet$name(String value);

}
