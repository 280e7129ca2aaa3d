// Stand-in for Realm Java's io.realm.RealmObject: the base class of the entities. An object is
// managed once a Realm has copied it in or created it (it is then the stored object itself), and
// stops being valid when deleted.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient RealmStore realmStore;
    transient boolean realmRemoved;

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.storeOf(object) != null;
    }

    public final boolean isValid() {
        return isValid(this);
    }

    /** An unmanaged object is always valid; a managed one until it is deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        // Null gives false and a managed object stays valid while its Realm is closed; Realm gives
        // true for null and false once the object's Realm is closed.
        return object != null && !RealmStore.isRemoved(object);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (RealmStore.isRemoved(object)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        BaseRealm.checkWriting(store);
        store.delete(object);
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        RealmStore store = managedStore(this);
        store.addListener(BaseRealm.current(store), this, listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        managedStore(this).removeListener(this, listener);
    }

    public final void removeAllChangeListeners() {
        removeAllChangeListeners(this);
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        managedStore(object).removeListener(object, null);
    }

    private static RealmStore managedStore(RealmModel object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        return store;
    }
}
