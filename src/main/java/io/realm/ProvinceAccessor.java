package io.realm;

/**
 * The copy helpers cast both managed and plain objects to this.
 */
public interface ProvinceAccessor {

    int realmGet$provinceId();
    void realmSet$provinceId(int value);
    String realmGet$name();
    void realmSet$name(String value);
}
