/*
 * Realm module for the per-user u_<uid>.realm files; its single eager instance goes to
 * RealmFactory as a RealmModuleMarker.
 */
package com.pribevia.dispatcher.data.realm;

import io.realm.annotations.RealmModule;

@RealmModule
class UserRealmModule implements RealmModuleMarker {

    private static UserRealmModule instance = new UserRealmModule();

    private UserRealmModule() {
    }

    public static UserRealmModule getInstance() {
        return instance;
    }
}
