/*
 * Maps a numeric user id, uid, the primary key, to a string emUid in a Realm row. Both fields are
 * public, and the only accessors are the realmGet$/realmSet$ methods, which a managed proxy
 * overrides.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.BusinessmanConversationRealmProxyInterface;

public class ImUser extends RealmObject implements BusinessmanConversationRealmProxyInterface {
    /**
     * As the primary key, uid maps to at most one emUid per stored row.
     */
    @PrimaryKey
    public long uid;
    public String emUid;

    public ImUser() {
        // A managed proxy sets up its realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$emUid() {
        return emUid;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$emUid(String emUid) {
        this.emUid = emUid;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }
}
