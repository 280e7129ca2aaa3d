package io.realm;

/**
 * Accessor contract for a StoreTemplate row, used by copy and detach.
 */
public interface StoreTemplateRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
