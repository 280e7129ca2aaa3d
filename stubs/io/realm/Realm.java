// Stand-in for Realm Java's io.realm.Realm (API of Realm 4.x): the typed database of one
// configuration. Objects live in memory for the life of the process, one store per configuration
// name in the app's files folder (RealmStore). executeTransactionAsync runs the transaction at
// once on the calling thread and posts its callbacks to that thread's looper.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

import rx.Observable;

public class Realm extends BaseRealm {

    private static RealmConfiguration defaultConfiguration;

    Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    private static final Factory<Realm> FACTORY = new Factory<Realm>() {
        @Override
        public Realm create(RealmConfiguration configuration, RealmStore store) {
            return new Realm(configuration, store);
        }
    };

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // The newest context wins: under Robolectric each test has its own application and files
        // folder, and so its own stores.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return cached(configuration, Realm.class, FACTORY);
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(defaultConfiguration);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    @Override
    public RealmSchema getSchema() {
        checkIfValid();
        return store.dynamicSchema;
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

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealm(object);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkIfInTransaction();
        boolean update = RealmStore.entity(object.getClass()).primaryKey != null;
        store.copy(object, update, new IdentityHashMap<RealmModel, RealmModel>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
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

    public void deleteAll() {
        checkIfInTransaction();
        store.deleteAll();
    }

    public void refresh() {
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

    public Observable<Realm> asObservable() {
        return RealmObservable.from(store, this, this);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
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

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                  final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        if ((onSuccess != null || onError != null) && Looper.myLooper() == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async transaction callbacks need a Looper.");
        }
        final RealmAsyncTask task = new RealmAsyncTask();
        Throwable failure = null;
        Realm realm = getInstance(configuration);
        try {
            realm.executeTransaction(transaction);
        } catch (Throwable e) {
            failure = e;
        } finally {
            realm.close();
        }
        final Throwable error = failure;
        if (error != null && onError == null) {
            throw new RealmException("Async transaction failed", error);
        }
        if (Looper.myLooper() != null && (onSuccess != null || onError != null)) {
            new Handler(Looper.myLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (task.isCancelled()) {
                        return;
                    }
                    if (error == null) {
                        if (onSuccess != null) {
                            onSuccess.onSuccess();
                        }
                    } else if (onError != null) {
                        onError.onError(error);
                    }
                }
            });
        }
        return task;
    }
}
