/*
 * Migration for the cashier-order database whose migrate changes nothing; RealmFactory pairs it
 * with schema version 0 and reads it from the single eager instance.
 */
package com.pribevia.dispatcher.data.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

class CashierOrderRealmMigration implements RealmMigration {

    private static CashierOrderRealmMigration instance = new CashierOrderRealmMigration();

    private CashierOrderRealmMigration() {
    }

    public static CashierOrderRealmMigration getInstance() {
        return instance;
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        //空方法
    }
}
