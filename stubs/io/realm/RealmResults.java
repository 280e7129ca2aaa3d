// Stand-in for Realm Java's io.realm.RealmResults (API of Realm 4.x): the live result of a query.
// It runs its query again when read after a change; iterating walks a snapshot, so deleting while
// iterating is safe. An async result loads on the next turn of its thread's looper.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final BaseRealm realm;
    private final RealmQuery<E> query;
    private boolean loaded;
    private List<E> items = Collections.emptyList();
    private long seenVersion = -1;

    RealmResults(BaseRealm realm, RealmQuery<E> query, boolean loaded) {
        this.realm = realm;
        this.query = query;
        this.loaded = loaded;
        if (!loaded) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("Async queries need a Looper thread.");
            }
            // No background thread is used: the posted task only marks the results loaded, and the
            // query runs on this thread when they are next read; Realm runs an async query on a
            // worker thread.
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    if (!RealmResults.this.realm.isClosed()) {
                        RealmResults.this.loaded = true;
                        RealmResults.this.realm.store.notifyListeners(RealmResults.this);
                    }
                }
            });
        }
    }

    /** The current result: the query runs again after any change to the store. */
    List<E> items() {
        realm.checkIfValid();
        if (!loaded) {
            return Collections.emptyList();
        }
        long version = realm.store.version;
        if (version != seenVersion || realm.store.writeLock.isLocked()) {
            items = query.run();
            seenVersion = version;
        }
        return items;
    }

    @Override
    public E get(int location) {
        return items().get(location);
    }

    @Override
    public int size() {
        return items().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(items())).iterator();
    }

    @Override
    public boolean contains(Object object) {
        for (E item : items()) {
            if (item == object) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    @Override
    public RealmQuery<E> where() {
        realm.checkIfValid();
        return new RealmQuery<>(realm, query.clazz, new RealmQuery.Source<E>() {
            @Override
            public List<E> items() {
                return new ArrayList<>(RealmResults.this.items());
            }
        });
    }

    @Override
    public E first() {
        List<E> list = items();
        if (list.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return list.get(0);
    }

    @Override
    public E first(E defaultValue) {
        List<E> list = items();
        return list.isEmpty() ? defaultValue : list.get(0);
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    @Override
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    // ---- deleting ----

    @Override
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        List<E> list = new ArrayList<>(items());
        if (list.isEmpty()) {
            return false;
        }
        BaseRealm.checkWriting(realm.store);
        for (E item : list) {
            realm.store.delete((RealmModel) item);
        }
        return true;
    }

    // ---- listening ----

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.checkIfValid();
        realm.store.addListener(realm, this, listener);
    }

    public void removeAllChangeListeners() {
        realm.store.removeListener(this, null);
    }

    public Observable<RealmResults<E>> asObservable() {
        realm.checkIfValid();
        return RealmObservable.from(realm.store, realm, this);
    }

    @Override
    public String toString() {
        return "RealmResults" + Arrays.toString(items().toArray());
    }
}
