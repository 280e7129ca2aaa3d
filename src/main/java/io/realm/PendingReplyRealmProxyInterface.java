/*
 * Getter and setter pairs for a pending reply record, each getter directly followed by its setter
 * of the same type.
 */
package io.realm;

/**
 * The fields of PendingReply as its Realm proxy reads and writes them.
 */
public interface PendingReplyRealmProxyInterface {
    /**
     * id is a String while feedId, the user ids and timestamp are long, so ids of the two kinds
     * cannot be compared directly.
     */
    String realmGet$id();
    void realmSet$id(String id);
    long realmGet$feedId();
    void realmSet$feedId(long feedId);
    String realmGet$feedBrief();
    void realmSet$feedBrief(String feedBrief);
    int realmGet$feedType();
    void realmSet$feedType(int feedType);
    long realmGet$feedUserId();
    void realmSet$feedUserId(long feedUserId);
    long realmGet$replyUserId();
    void realmSet$replyUserId(long replyUserId);
    String realmGet$replyUserName();
    void realmSet$replyUserName(String replyUserName);
    String realmGet$replyDetail();
    void realmSet$replyDetail(String replyDetail);
    int realmGet$replyType();
    void realmSet$replyType(int replyType);
    long realmGet$timestamp();
    void realmSet$timestamp(long timestamp);
    /**
     * action, status and tryCount are int primitives, so they are never null.
     */
    int realmGet$action();
    void realmSet$action(int action);
    int realmGet$status();
    void realmSet$status(int status);
    int realmGet$tryCount();
    void realmSet$tryCount(int tryCount);
}
