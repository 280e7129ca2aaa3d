/*
 * Six getter and setter pairs: userId, custId and timestamp as long, nickname and avatar as
 * String, and unread as a boolean that can't be null.
 */
package io.realm;

/**
 * Both unmanaged ContactSession objects and proxies are cast to this in the copy methods.
 */
public interface ContactSessionRealmProxyInterface {
    long realmGet$userId();

    void realmSet$userId(long value);

    long realmGet$custId();

    void realmSet$custId(long value);

    String realmGet$nickname();

    void realmSet$nickname(String value);

    String realmGet$avatar();

    void realmSet$avatar(String value);

    long realmGet$timestamp();

    void realmSet$timestamp(long value);

    boolean realmGet$unread();

    void realmSet$unread(boolean value);
}
