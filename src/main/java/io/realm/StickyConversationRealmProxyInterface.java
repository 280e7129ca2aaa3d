/*
 * Declares accessors for a conversation id String and the long stickTime recorded with it.
 */
package io.realm;

/**
 * Accessors cast onto both et proxies and unmanaged StickyConversation objects during copying.
 */
public interface StickyConversationRealmProxyInterface {

    String realmGet$conversationId();

    long realmGet$stickTime();

    void realmSet$conversationId(String value);

    void realmSet$stickTime(long value);
}
