// Stand-in for Realm Java's io.realm.RealmList (API of Realm 4.x): the to-many field of an
// entity. Unmanaged it is a plain list; once its object is managed, changing it needs a write
// transaction and an unmanaged object added to it is copied into the Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final List<E> items = new ArrayList<>();
    /** The store of the object that holds this list, or null while unmanaged. */
    RealmStore store;

    public RealmList() {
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
    public boolean isValid() {
        return true;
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
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    @Override
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    // ---- deleting the objects themselves ----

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
}
