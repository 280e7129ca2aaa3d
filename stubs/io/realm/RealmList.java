// Stand-in for Realm Java's io.realm.RealmList (API of Realm 4.x): the to-many field of an
// entity. Unmanaged it is a plain list; once its object is managed, changing it needs a write
// transaction and an unmanaged object added to it is copied into the Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.Observable;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final List<E> items = new ArrayList<>();
    /** The store of the object that holds this list, or null while unmanaged. */
    RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        items.addAll(Arrays.asList(objects));
    }

    private void checkWriting() {
        if (store != null) {
            BaseRealm.checkWriting(store);
        }
    }

    private E adopt(E object) {
        if (object == null && store != null) {
            throw new IllegalArgumentException("RealmList does not accept null values.");
        }
        return store == null ? object : store.adopt(object);
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        checkWriting();
        items.add(location, adopt(object));
        changed();
    }

    @Override
    public E set(int location, E object) {
        checkWriting();
        E old = items.set(location, adopt(object));
        changed();
        return old;
    }

    @Override
    public E remove(int location) {
        checkWriting();
        E old = items.remove(location);
        changed();
        return old;
    }

    @Override
    public void clear() {
        checkWriting();
        items.clear();
        changed();
    }

    public void move(int oldPos, int newPos) {
        checkWriting();
        items.add(newPos, items.remove(oldPos));
        changed();
    }

    private void changed() {
        modCount++;
        if (store != null) {
            store.listChanged(this);
        }
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean load() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }

    private void checkManaged() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
    }

    @Override
    public RealmQuery<E> where() {
        checkManaged();
        @SuppressWarnings("unchecked")
        Class<E> type = (Class<E>) (items.isEmpty() ? RealmModel.class : items.get(0).getClass());
        return new RealmQuery<>(BaseRealm.current(store), type, new RealmQuery.Source<E>() {
            @Override
            public List<E> items() {
                return new ArrayList<>(items);
            }
        });
    }

    @Override
    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(0);
    }

    @Override
    public E first(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(0);
    }

    @Override
    public E last() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(items.size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(items.size() - 1);
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    @Override
    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    @Override
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    // ---- deleting the objects themselves ----

    @Override
    public void deleteFromRealm(int location) {
        checkManaged();
        RealmObject.deleteFromRealm((RealmModel) items.get(location));
    }

    @Override
    public boolean deleteFirstFromRealm() {
        checkManaged();
        if (items.isEmpty()) {
            return false;
        }
        deleteFromRealm(0);
        return true;
    }

    @Override
    public boolean deleteLastFromRealm() {
        checkManaged();
        if (items.isEmpty()) {
            return false;
        }
        deleteFromRealm(items.size() - 1);
        return true;
    }

    @Override
    public boolean deleteAllFromRealm() {
        checkManaged();
        if (items.isEmpty()) {
            return false;
        }
        BaseRealm.checkWriting(store);
        for (E item : new ArrayList<>(items)) {
            store.delete((RealmModel) item);
        }
        items.clear();
        return true;
    }

    // ---- aggregates ----

    private List<Object> values(String fieldName) {
        checkManaged();
        List<Object> values = new ArrayList<>();
        for (E item : items) {
            Object v = RealmQuery.values(item, fieldName).get(0);
            if (v != null) {
                values.add(v);
            }
        }
        return values;
    }

    @Override
    public Number min(String fieldName) {
        return (Number) RealmQuery.extreme(values(fieldName), -1);
    }

    @Override
    public Number max(String fieldName) {
        return (Number) RealmQuery.extreme(values(fieldName), 1);
    }

    @Override
    public Number sum(String fieldName) {
        return RealmQuery.sum(values(fieldName));
    }

    @Override
    public double average(String fieldName) {
        List<Object> values = values(fieldName);
        return values.isEmpty() ? 0 : RealmQuery.sum(values).doubleValue() / values.size();
    }

    @Override
    public Date maxDate(String fieldName) {
        return (Date) RealmQuery.extreme(values(fieldName), 1);
    }

    @Override
    public Date minDate(String fieldName) {
        return (Date) RealmQuery.extreme(values(fieldName), -1);
    }

    // ---- listening ----

    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        checkManaged();
        store.addListener(BaseRealm.current(store), this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmList<E>> listener) {
        checkManaged();
        store.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        checkManaged();
        store.removeListener(this, null);
    }

    public Observable<RealmList<E>> asObservable() {
        checkManaged();
        return RealmObservable.from(store, BaseRealm.current(store), this);
    }
}
