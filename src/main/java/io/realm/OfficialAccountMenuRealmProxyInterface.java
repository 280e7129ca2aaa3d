/*
 * Getter and setter pairs for appId, emUid and menu; the proxy's copy methods cast managed and
 * plain objects to it.
 */
package io.realm;

public interface OfficialAccountMenuRealmProxyInterface {
    public long realmGet$appId();
    public void realmSet$appId(long value);
    public String realmGet$emUid();
    public void realmSet$emUid(String value);
    public String realmGet$menu();
    public void realmSet$menu(String value);
}
