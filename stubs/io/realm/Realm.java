// Stand-in for Realm Java's io.realm.Realm (API of Realm 4.x; only Realm 10.x is served, whose
// engine is a native Android library a desktop JVM cannot load, and which lacks the RxJava 1 API the
// program uses): the typed database of one configuration. Objects live in memory for the life of
// the process, one store per configuration name in the app's files folder (RealmStore).
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm extends BaseRealm {

    Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    /**
     * Only records the context; Realm's init also loads its native library and sets a default
     * configuration.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // The newest context wins: under Robolectric each test has its own application and files
        // folder, and so its own stores.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The open instance of this thread for the configuration, or a new one. */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmStore store = RealmStore.of(configuration);
        synchronized (store.instances) {
            Realm realm = store.instances.get(Thread.currentThread());
            if (realm == null) {
                realm = new Realm(configuration, store);
                store.instances.put(Thread.currentThread(), realm);
            }
            realm.references++;
            return realm;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return RealmQuery.createQuery(this, clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfInTransaction();
        return store.createObject(clazz, null, false);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfInTransaction();
        return store.createObject(clazz, primaryKeyValue, true);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfInTransaction();
        return store.copy(object, false, new IdentityHashMap<RealmModel, RealmModel>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealm(object));
        }
        return managed;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfInTransaction();
        return store.copy(object, true, new IdentityHashMap<RealmModel, RealmModel>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copyFromRealm(object, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E object, int maxDepth) {
        checkIfValid();
        if (object == null || !RealmObject.isValid(object) || !RealmObject.isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.detach(object, maxDepth, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfInTransaction();
        store.deleteAll(clazz);
    }

    public void refresh() {
        // Only checks validity; no version is advanced and no listener is run, unlike Realm's
        // refresh.
        checkIfValid();
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkIfValid();
        store.addListener(this, this, listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        checkIfValid();
        store.removeListener(this, listener);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RealmException("Error during transaction.", e);
        }
    }
}
