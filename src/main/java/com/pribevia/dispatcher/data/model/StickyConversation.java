/*
 * Realm-stored record that marks a conversation as stuck, with the time it was stuck, keyed by
 * conversation id. On a plain instance the realmGet$/realmSet$ accessors read and write the public
 * fields, while a managed proxy serves values through its overrides.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.StickyConversationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StickyConversation extends RealmObject implements StickyConversationRealmProxyInterface {

    /**
     * As the primary key, this limits the Realm to one row per conversation id.
     */
    @PrimaryKey
    public String conversationId;
    public long stickTime;

    public StickyConversation() {
        // Managed proxies need their Realm context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$conversationId() {
        return conversationId;
    }

    @Override
    public long realmGet$stickTime() {
        return stickTime;
    }

    @Override
    public void realmSet$conversationId(String value) {
        conversationId = value;
    }

    @Override
    public void realmSet$stickTime(long value) {
        stickTime = value;
    }
}
