// Stand-in for Realm Java's io.realm.BaseRealm, the common base of Realm and DynamicRealm: one
// reference-counted instance per thread and configuration, its write transaction, its change
// listeners, closing.
package io.realm;

import android.content.Context;

abstract class BaseRealm implements java.io.Closeable {

    static volatile Context applicationContext;

    final RealmConfiguration configuration;
    final RealmStore store;
    final Thread thread;
    int references;
    private boolean inTransaction;

    BaseRealm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
        this.thread = Thread.currentThread();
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
        // Listeners run here, on the committing thread, before commitTransaction returns; Realm
        // delivers change notifications through the Looper of each listening thread.
        store.notifyListeners();
    }

    public void cancelTransaction() {
        checkIfInTransaction();
        store.cancel();
        inTransaction = false;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        // Gives false on a closed instance, where Realm's isInTransaction throws
        // IllegalStateException.
        return !isClosed() && inTransaction;
    }

    public boolean isClosed() {
        // Never throws here; Realm's isClosed throws IllegalStateException when called from a
        // thread other than the instance's own.
        return references <= 0;
    }

    public String getPath() {
        return configuration.getPath();
    }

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
