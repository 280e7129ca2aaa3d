// Stand-in for Realm Java's io.realm.RealmChangeListener: told when a Realm, RealmResults or
// managed object changed in a committed transaction.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
