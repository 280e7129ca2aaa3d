/*
 * Migration for the pending-order database whose migrate changes nothing; RealmFactory pairs it
 * with schema version 0 and uses the one instance getInstance returns.
 */
package com.pribevia.dispatcher.data.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

class PendingOrderRealmMigration implements RealmMigration {

    private static PendingOrderRealmMigration instance = new PendingOrderRealmMigration();

    private PendingOrderRealmMigration() {
    }

    public static PendingOrderRealmMigration getInstance() {
        return instance;
    }


    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        //空方法
    }
}
