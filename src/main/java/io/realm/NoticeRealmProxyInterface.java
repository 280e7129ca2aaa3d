/*
 * Declares getter and setter pairs for a notice record: id and addTime as long, status as int, and
 * the rest as String.
 */
package io.realm;

/**
 * The fields of Notice as its proxy reads and writes them.
 */
public interface NoticeRealmProxyInterface {
    long realmGet$id();
    String realmGet$groupId();
    String realmGet$title();
    String realmGet$content();
    long realmGet$addTime();
    String realmGet$noticeImg();
    int realmGet$status();
    String realmGet$url();
    /**
     * Each setter takes the type its getter returns, listed in the same order.
     */
    void realmSet$id(long value);
    void realmSet$groupId(String value);
    void realmSet$title(String value);
    void realmSet$content(String value);
    void realmSet$addTime(long value);
    void realmSet$noticeImg(String value);
    void realmSet$status(int value);
    void realmSet$url(String value);
}
