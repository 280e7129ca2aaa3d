/*
 * Declares the id and name accessor pairs of one order tag, the id a long and the name a String.
 */
package io.realm;

/**
 * da implements these, and the copy methods cast plain OrderTag arguments to
 * OrderTagRealmProxyInterface.
 */
public interface OrderTagRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
