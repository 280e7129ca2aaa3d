/*
 * Realm module for the pending-order database; its single eager instance goes to RealmFactory's
 * configuration as a RealmModuleMarker.
 */
package com.pribevia.dispatcher.data.realm;

import io.realm.annotations.RealmModule;

@RealmModule
class PendingOrderRealmModule implements RealmModuleMarker {

    private static PendingOrderRealmModule instance = new PendingOrderRealmModule();

    private PendingOrderRealmModule() {
    }

    public static PendingOrderRealmModule getInstance() {
        return instance;
    }
}
