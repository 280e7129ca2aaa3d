/*
 * Declares a Realm module for app.realm and shares one eager instance, which is typed as
 * RealmModuleMarker for RealmFactory.
 */
package com.pribevia.dispatcher.data.realm;

import io.realm.annotations.RealmModule;

@RealmModule
class AppRealmModule implements RealmModuleMarker {

    private static AppRealmModule instance = new AppRealmModule();

    private AppRealmModule() {
    }

    public static AppRealmModule getInstance() {
        return instance;
    }
}
