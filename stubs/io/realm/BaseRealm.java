// Stand-in for Realm Java's io.realm.BaseRealm, the common base of Realm and DynamicRealm: one
// reference-counted instance per thread and configuration, its write transaction, its change
// listeners, closing.
package io.realm;

import android.content.Context;

import java.io.File;

abstract class BaseRealm implements java.io.Closeable {

    static volatile Context applicationContext;

    final RealmConfiguration configuration;
    final RealmStore store;
    final Thread thread;
    private int references;
    private boolean inTransaction;

    BaseRealm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
        this.thread = Thread.currentThread();
    }

    /** The open instance of this thread for the configuration, or a new one. */
    @SuppressWarnings("unchecked")
    static <T extends BaseRealm> T cached(RealmConfiguration configuration, Class<T> type, Factory<T> factory) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmStore store = RealmStore.of(configuration);
        synchronized (store.instances) {
            BaseRealm realm = store.instances.get(Thread.currentThread());
            if (realm == null || realm.getClass() != type) {
                realm = factory.create(configuration, store);
                if (type == Realm.class) {
                    store.instances.put(Thread.currentThread(), realm);
                }
            }
            realm.references++;
            return (T) realm;
        }
    }

    interface Factory<T extends BaseRealm> {
        T create(RealmConfiguration configuration, RealmStore store);
    }

    void checkIfValid() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkIfInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.writeLock.lock();
        inTransaction = true;
        store.begin();
    }

    public void commitTransaction() {
        checkIfInTransaction();
        store.commit();
        inTransaction = false;
        store.writeLock.unlock();
        store.notifyListeners();
    }

    public void cancelTransaction() {
        checkIfInTransaction();
        store.cancel();
        inTransaction = false;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return !isClosed() && inTransaction;
    }

    public boolean isClosed() {
        return references <= 0;
    }

    public boolean isEmpty() {
        checkIfValid();
        return store.isEmpty();
    }

    public String getPath() {
        return new File(configuration.getRealmDirectory(), configuration.getRealmFileName()).getAbsolutePath();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public long getVersion() {
        return configuration.getSchemaVersion();
    }

    public abstract RealmSchema getSchema();

    /** Closes this reference; the instance closes with its last one, and its listeners go. */
    @Override
    public void close() {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        synchronized (store.instances) {
            if (references <= 0) {
                return;
            }
            references--;
            if (references > 0) {
                return;
            }
            if (store.instances.get(thread) == this) {
                store.instances.remove(thread);
            }
        }
        if (inTransaction) {
            store.cancel();
            inTransaction = false;
            store.writeLock.unlock();
        }
        store.removeListeners(this, false);
    }

    public void removeAllChangeListeners() {
        checkIfValid();
        store.removeListeners(this, true);
    }

    /** The open instance of the current thread for the store an object or collection lives in. */
    static BaseRealm current(RealmStore store) {
        synchronized (store.instances) {
            return store.instances.get(Thread.currentThread());
        }
    }

    static void checkWriting(RealmStore store) {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
