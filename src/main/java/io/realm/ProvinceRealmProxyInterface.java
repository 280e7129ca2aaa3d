/*
 * Declares the int provinceId and String name accessor pairs of a province record.
 */
package io.realm;

/**
 * The copy helpers cast both managed and plain objects to this.
 */
public interface ProvinceRealmProxyInterface {

    int realmGet$provinceId();
    void realmSet$provinceId(int value);
    String realmGet$name();
    void realmSet$name(String value);
}
