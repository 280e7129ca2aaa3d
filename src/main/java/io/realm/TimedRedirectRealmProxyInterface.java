/*
 * Declares getter and setter pairs for a timed redirect: a long id, two URL Strings, an int
 * seconds count and two long times.
 */
package io.realm;

/**
 * Accessors shared by the er proxy and unmanaged TimedRedirect objects, which are cast to this
 * type when fields are copied.
 */
public interface TimedRedirectRealmProxyInterface {

    long realmGet$id();

    String realmGet$url();

    String realmGet$redirectUrl();

    /**
     * seconds is an int, never null.
     */
    int realmGet$seconds();

    long realmGet$editTime();

    long realmGet$endTime();

    void realmSet$id(long value);

    void realmSet$url(String value);

    void realmSet$redirectUrl(String value);

    void realmSet$seconds(int value);

    void realmSet$editTime(long value);

    void realmSet$endTime(long value);
}
