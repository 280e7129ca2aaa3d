package com.pribevia.dispatcher.data.realm;

/**
 * Marker interface for {@link io.realm.annotations.RealmModule}
 */
interface RealmModuleMarker {
}
