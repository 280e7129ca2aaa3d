/*
 * Declares getter and setter pairs for print settings: the uid key and recommendExpires as long,
 * the switch, style and times limit as int, and one String endpoint.
 */
package io.realm;

/**
 * Field accessors that copy, updateFields and createDetachedCopy call on both source and target
 * through casts. On a managed proxy, realmSet$uid never changes the stored key.
 */
public interface PrintConfigRealmProxyInterface {
    public long realmGet$uid();
    public void realmSet$uid(long p_uid);

    public String realmGet$feedShareEndpoint();
    public void realmSet$feedShareEndpoint(String p_feedShareEndpoint);
    //打印开关
    public int realmGet$autoPrintSwitch();
    public void realmSet$autoPrintSwitch(int p_autoPrintSwitch);
    //打印样式
    public int realmGet$printStyle();
    public void realmSet$printStyle(int p_printStyle);

    /**
     * recommendExpires is a long and recommendTimesLimit an int; a limit over 2147483647 cannot be
     * stored.
     */
    public long realmGet$recommendExpires();
    public void realmSet$recommendExpires(long p_recommendExpires);

    public int realmGet$recommendTimesLimit();
    public void realmSet$recommendTimesLimit(int p_recommendTimesLimit);

}
