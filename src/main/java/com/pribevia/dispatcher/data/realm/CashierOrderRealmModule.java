/*
 * Realm module for the cashier-order database; its single eager instance goes to RealmFactory's
 * configuration as a RealmModuleMarker.
 */
package com.pribevia.dispatcher.data.realm;

import io.realm.annotations.RealmModule;

@RealmModule
class CashierOrderRealmModule implements RealmModuleMarker {

    private static CashierOrderRealmModule instance = new CashierOrderRealmModule();

    private CashierOrderRealmModule() {
    }

    public static CashierOrderRealmModule getInstance() {
        return instance;
    }
}
