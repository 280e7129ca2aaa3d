// Stand-in for Realm Java's io.realm.RealmModel: the type of every Realm entity.
package io.realm;

public interface RealmModel {
}
