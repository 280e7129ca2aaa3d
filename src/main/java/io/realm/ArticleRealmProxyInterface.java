/*
 * The model and Realm's proxy both implement it, so code holding either one reads and writes these
 * fields through identical calls.
 */
package io.realm;

/**
 * Getter and setter pairs for the four fields id, content, viewCount and status.
 */
public interface ArticleRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long p_id);

    public String realmGet$content();
    public void realmSet$content(String p_content);

    public int realmGet$viewCount();
    public void realmSet$viewCount(int p_viewCount);

    public int realmGet$status();
    public void realmSet$status(int p_status);

}
