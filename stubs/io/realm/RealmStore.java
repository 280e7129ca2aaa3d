// Part of the Realm Java stand-in (no class of that name in Realm): the in-memory database behind
// one realm file (a configuration's name in the app's files folder), kept for the life of the
// process. It holds the managed objects of each entity class, keeps primary keys unique, copies
// objects in and out, runs the write lock, takes the snapshot that cancelTransaction restores,
// and tells the change listeners after a commit.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    /**
     * Nothing is written to a file: each store lives in this map only while the process runs,
     * whereas Realm keeps the data on disk across restarts.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    /** The store of a configuration's file: its name in its folder (the app's files folder). */
    static RealmStore of(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore();
                STORES.put(configuration.getPath(), store);
            }
            return store;
        }
    }

    final ReentrantLock writeLock = new ReentrantLock();
    /**
     * This schema starts empty and is never tied to the tables below; in Realm a migration's
     * schema already holds the classes in the file, and editing it changes them.
     */
    final RealmSchema dynamicSchema = new RealmSchema();
    /** Open Realm instances by thread (Realm keeps one reference-counted instance per thread). */
    final Map<Thread, Realm> instances = new HashMap<>();
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final List<Listening> listeners = new ArrayList<>();
    /** Raised by every change, so that live results know to run their query again. */
    volatile long version;
    private Map<Class<?>, List<RealmModel>> tablesBefore;
    private Map<RealmModel, Object[]> valuesBefore;

    // ---- entity classes ----

    static final class Entity {
        final Class<?> type;
        final List<Field> fields = new ArrayList<>();
        Field primaryKey;

        Entity(Class<?> type) {
            this.type = type;
            // Fields declared in superclasses up to RealmObject are taken in too; Realm does not
            // let one model class extend another.
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
        }

        Field field(String name) {
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.",
                    name, type.getSimpleName()));
        }

        Object get(Object object, Field field) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new RealmException(field.getName(), e);
            }
        }

        void set(Object object, Field field, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new RealmException(field.getName(), e);
            }
        }

        Object[] values(Object object) {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                Object value = get(object, fields.get(i));
                values[i] = value instanceof RealmList ? new ArrayList<Object>((RealmList<?>) value) : value;
            }
            return values;
        }

        Object primaryKey(Object object) {
            return primaryKey == null ? null : key(get(object, primaryKey));
        }

        Object newInstance() {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                throw new RealmException("Could not create an instance of " + type.getName(), e);
            }
        }
    }

    private static final Map<Class<?>, Entity> ENTITIES = new HashMap<>();

    static Entity entity(Class<?> type) {
        synchronized (ENTITIES) {
            Entity entity = ENTITIES.get(type);
            if (entity == null) {
                entity = new Entity(type);
                ENTITIES.put(type, entity);
            }
            return entity;
        }
    }

    /** Integral keys compare as Long, so an int key finds a long field and back. */
    static Object key(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    // ---- managed state ----

    static RealmStore storeOf(RealmModel object) {
        return object instanceof RealmObject ? ((RealmObject) object).realmStore : null;
    }

    static boolean isRemoved(RealmModel object) {
        return object instanceof RealmObject && ((RealmObject) object).realmRemoved;
    }

    private static void manage(RealmModel object, RealmStore store) {
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("Only subclasses of RealmObject can be stored here: " + object.getClass().getName());
        }
        ((RealmObject) object).realmStore = store;
        ((RealmObject) object).realmRemoved = false;
    }

    boolean owns(RealmModel object) {
        return storeOf(object) == this && !isRemoved(object);
    }

    // ---- tables ----

    synchronized List<RealmModel> table(Class<?> type) {
        // Managed objects are shared plain instances with no thread check, so another thread can
        // read them; Realm throws when a managed object is used off its Realm's thread.
        List<RealmModel> table = tables.get(type);
        return table == null ? new ArrayList<RealmModel>() : new ArrayList<>(table);
    }

    private List<RealmModel> tableForWrite(Class<?> type) {
        List<RealmModel> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        return table;
    }

    synchronized RealmModel find(Class<?> type, Object primaryKey) {
        Entity entity = entity(type);
        if (entity.primaryKey == null) {
            return null;
        }
        Object key = key(primaryKey);
        for (RealmModel object : tableForWrite(type)) {
            Object k = entity.primaryKey(object);
            if (k == null ? key == null : k.equals(key)) {
                return object;
            }
        }
        return null;
    }

    // ---- writes (the caller holds the write lock) ----

    synchronized <E extends RealmModel> E createObject(Class<E> type, Object primaryKey, boolean withKey) {
        Entity entity = entity(type);
        if (withKey && entity.primaryKey == null) {
            throw new RealmException(type.getSimpleName() + " does not have a primary key.");
        }
        if (!withKey && entity.primaryKey != null) {
            throw new RealmException("'" + type.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        // The managed object is a plain instance of the model class, not a proxy: its setters
        // write fields directly, so a change outside a transaction goes through, where Realm
        // throws IllegalStateException.
        @SuppressWarnings("unchecked")
        E object = (E) entity.newInstance();
        if (withKey) {
            if (find(type, primaryKey) != null) {
                throw new RealmPrimaryKeyConstraintException("Value already exists: " + primaryKey);
            }
            entity.set(object, entity.primaryKey, castKey(primaryKey, entity.primaryKey.getType()));
        }
        // Links and lists of a new object start empty, as Realm's do.
        for (Field field : entity.fields) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                entity.set(object, field, new RealmList<>());
            }
        }
        add(object);
        return object;
    }

    private static Object castKey(Object key, Class<?> type) {
        if (key instanceof Number) {
            Number n = (Number) key;
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
        }
        return key;
    }

    private void add(RealmModel object) {
        saveTables();
        tableForWrite(object.getClass()).add(object);
        manage(object, this);
        adoptLists(object);
        version++;
    }

    /** The RealmList fields of a managed object become managed lists of this store. */
    private void adoptLists(RealmModel object) {
        Entity entity = entity(object.getClass());
        for (Field field : entity.fields) {
            Object value = entity.get(object, field);
            if (value instanceof RealmList) {
                ((RealmList<?>) value).store = this;
            }
        }
    }

    /**
     * Copies an unmanaged object graph in: each object becomes a new managed object of its class,
     * or, with update, overwrites the stored object of the same primary key.
     */
    synchronized <E extends RealmModel> E copy(E object, boolean update, Map<RealmModel, RealmModel> done) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (owns(object)) {
            return object;
        }
        if (isRemoved(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
        }
        @SuppressWarnings("unchecked")
        E copied = (E) done.get(object);
        if (copied != null) {
            return copied;
        }
        Entity entity = entity(object.getClass());
        E target = null;
        if (entity.primaryKey != null) {
            @SuppressWarnings("unchecked")
            E existing = (E) find(object.getClass(), entity.primaryKey(object));
            if (existing != null) {
                if (!update) {
                    throw new RealmPrimaryKeyConstraintException("Value already exists: " + entity.primaryKey(object));
                }
                saveValues(existing);
                target = existing;
            }
        } else if (update) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        boolean created = target == null;
        if (created) {
            @SuppressWarnings("unchecked")
            E fresh = (E) entity.newInstance();
            target = fresh;
        }
        done.put(object, target);
        for (Field field : entity.fields) {
            Object value = entity.get(object, field);
            if (value == null && RealmList.class.isAssignableFrom(field.getType())) {
                // as real Realm: a managed object's list field is never null
                value = new RealmList<>();
            }
            entity.set(target, field, copyValue(value, update, done));
        }
        if (created) {
            add(target);
        } else {
            adoptLists(target);
            version++;
        }
        return target;
    }

    private Object copyValue(Object value, boolean update, Map<RealmModel, RealmModel> done) {
        if (value instanceof RealmModel) {
            RealmModel model = (RealmModel) value;
            return copy(model, update && entity(model.getClass()).primaryKey != null, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.items.add(copyValue(item, update, done));
            }
            list.store = this;
            return list;
        }
        return value;
    }

    /** A managed list takes a new element: an unmanaged object is copied in first. */
    @SuppressWarnings("unchecked")
    synchronized <E> E adopt(E item) {
        if (item instanceof RealmModel && !owns((RealmModel) item)) {
            RealmModel model = (RealmModel) item;
            boolean update = entity(model.getClass()).primaryKey != null;
            return (E) copy(model, update, new IdentityHashMap<RealmModel, RealmModel>());
        }
        return item;
    }

    synchronized void listChanged(RealmList<?> list) {
        version++;
    }

    /** Removes an object, and every link and list entry that points at it. */
    synchronized void delete(RealmModel object) {
        if (!owns(object)) {
            return;
        }
        saveTables();
        List<RealmModel> table = tableForWrite(object.getClass());
        for (Iterator<RealmModel> it = table.iterator(); it.hasNext(); ) {
            if (it.next() == object) {
                it.remove();
            }
        }
        ((RealmObject) object).realmRemoved = true;
        for (List<RealmModel> other : tables.values()) {
            for (RealmModel holder : other) {
                Entity entity = entity(holder.getClass());
                for (Field field : entity.fields) {
                    Object value = entity.get(holder, field);
                    if (value == object) {
                        saveValues(holder);
                        entity.set(holder, field, null);
                    } else if (value instanceof RealmList && ((RealmList<?>) value).items.contains(object)) {
                        saveValues(holder);
                        ((RealmList<?>) value).items.removeIf(item -> item == object);
                    }
                }
            }
        }
        version++;
    }

    synchronized void deleteAll(Class<?> type) {
        for (RealmModel object : table(type)) {
            delete(object);
        }
    }

    /** An unmanaged deep copy; depth counts the links followed. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object, int depth, Map<Object, Object> done) {
        if (!(object instanceof RealmModel)) {
            return object;
        }
        Object copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        Entity entity = entity(object.getClass());
        Object target = entity.newInstance();
        done.put(object, target);
        for (Field field : entity.fields) {
            Object value = entity.get(object, field);
            if (value instanceof RealmModel) {
                value = depth > 0 ? detach(value, depth - 1, done) : null;
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                if (depth > 0) {
                    for (Object item : (RealmList<?>) value) {
                        list.add(detach(item, depth - 1, done));
                    }
                }
                value = list;
            }
            entity.set(target, field, value);
        }
        return (E) target;
    }

    // ---- transactions ----

    private void saveTables() {
        if (tablesBefore == null && writeLock.isHeldByCurrentThread()) {
            tablesBefore = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> e : tables.entrySet()) {
                tablesBefore.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    private void saveValues(RealmModel object) {
        if (valuesBefore != null && !valuesBefore.containsKey(object)) {
            valuesBefore.put(object, entity(object.getClass()).values(object));
        }
    }

    synchronized void begin() {
        tablesBefore = null;
        valuesBefore = new IdentityHashMap<>();
        // Values set straight through an object's setters are saved here, so that a cancel can
        // put them back.
        for (List<RealmModel> table : tables.values()) {
            for (RealmModel object : table) {
                saveValues(object);
            }
        }
    }

    synchronized void commit() {
        // Until this runs, a managed field can hold the unmanaged object itself, and queries see
        // that instance; Realm never stores the unmanaged instance in a managed field.
        adoptLinks();
        tablesBefore = null;
        valuesBefore = null;
        version++;
    }

    /**
     * An unmanaged object or list set on a managed object in the transaction is copied in, as
     * Realm's proxies copy it when it is set.
     */
    private void adoptLinks() {
        for (List<RealmModel> table : new ArrayList<>(tables.values())) {
            for (RealmModel holder : new ArrayList<>(table)) {
                Entity entity = entity(holder.getClass());
                for (Field field : entity.fields) {
                    Object value = entity.get(holder, field);
                    if (value instanceof RealmModel && !owns((RealmModel) value) && !isRemoved((RealmModel) value)) {
                        entity.set(holder, field, adopt(value));
                    } else if (value instanceof RealmList && ((RealmList<?>) value).store != this) {
                        @SuppressWarnings("unchecked")
                        RealmList<Object> list = (RealmList<Object>) value;
                        for (int i = 0; i < list.items.size(); i++) {
                            list.items.set(i, adopt(list.items.get(i)));
                        }
                        list.store = this;
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized void cancel() {
        if (valuesBefore != null) {
            for (Map.Entry<RealmModel, Object[]> e : valuesBefore.entrySet()) {
                Entity entity = entity(e.getKey().getClass());
                Object[] values = e.getValue();
                for (int i = 0; i < values.length; i++) {
                    Field field = entity.fields.get(i);
                    Object value = values[i];
                    if (value instanceof ArrayList && RealmList.class.isAssignableFrom(field.getType())) {
                        Object current = entity.get(e.getKey(), field);
                        RealmList<Object> list = current instanceof RealmList ? (RealmList<Object>) current : new RealmList<>();
                        list.items.clear();
                        list.items.addAll((ArrayList<Object>) value);
                        list.store = this;
                        value = list;
                    }
                    entity.set(e.getKey(), field, value);
                }
            }
        }
        if (tablesBefore != null) {
            for (List<RealmModel> table : tables.values()) {
                for (RealmModel object : table) {
                    ((RealmObject) object).realmRemoved = true;
                }
            }
            tables.clear();
            tables.putAll(tablesBefore);
            for (List<RealmModel> table : tables.values()) {
                for (RealmModel object : table) {
                    ((RealmObject) object).realmRemoved = false;
                }
            }
        }
        tablesBefore = null;
        valuesBefore = null;
        version++;
    }

    // ---- change listeners ----

    /** A listener, the thing it listens to, the Realm instance it belongs to and its thread. */
    static final class Listening {
        final BaseRealm owner;
        final Object target;
        final Object listener;
        final Looper looper;
        Object state;

        Listening(BaseRealm owner, Object target, Object listener, Looper looper) {
            this.owner = owner;
            this.target = target;
            this.listener = listener;
            this.looper = looper;
        }
    }

    void addListener(BaseRealm owner, Object target, Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        Listening listening = new Listening(owner, target, listener, looper);
        listening.state = state(target);
        synchronized (listeners) {
            listeners.add(listening);
        }
    }

    void removeListener(Object target, Object listener) {
        synchronized (listeners) {
            for (Iterator<Listening> it = listeners.iterator(); it.hasNext(); ) {
                Listening l = it.next();
                if (l.target == target && (listener == null || l.listener == listener)) {
                    it.remove();
                }
            }
        }
    }

    void removeListeners(BaseRealm owner, boolean realmOnly) {
        synchronized (listeners) {
            for (Iterator<Listening> it = listeners.iterator(); it.hasNext(); ) {
                Listening l = it.next();
                if (l.owner == owner && (!realmOnly || l.target instanceof BaseRealm)) {
                    it.remove();
                }
            }
        }
    }

    /** What a listener compares before and after a commit: the values of an object, or of each result. */
    private Object state(Object target) {
        if (target instanceof BaseRealm) {
            return null;
        }
        if (target instanceof RealmModel) {
            RealmModel object = (RealmModel) target;
            return isRemoved(object) ? "removed" : Arrays.asList(signature(object));
        }
        if (target instanceof RealmResults && !((RealmResults<?>) target).isLoaded()) {
            return "not loaded";
        }
        List<Object> state = new ArrayList<>();
        for (Object item : (Collection<?>) target) {
            state.add(new Same(item));
            if (item instanceof RealmModel) {
                state.add(Arrays.asList(signature((RealmModel) item)));
            }
        }
        return state;
    }

    private static Object[] signature(RealmModel object) {
        Object[] values = entity(object.getClass()).values(object);
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value instanceof RealmModel) {
                values[i] = new Same(value);
            } else if (value instanceof List) {
                List<Object> items = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    items.add(item instanceof RealmModel ? new Same(item) : item);
                }
                values[i] = items;
            } else if (value instanceof byte[]) {
                values[i] = Arrays.toString((byte[]) value);
            }
        }
        return values;
    }

    /** Compares by identity, for links. */
    private static final class Same {
        final Object object;

        Same(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Same && ((Same) o).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }

    /**
     * After a commit: each listener whose Realm, results or object changed is called. A listener
     * of this thread is called now; one of another thread is looked at and called on its looper,
     * since its results may only be read there.
     */
    void notifyListeners() {
        notifyListeners(null);
    }

    /** With a target, only the listeners of that target (an async result that has loaded). */
    void notifyListeners(Object onlyTarget) {
        List<Listening> all;
        synchronized (listeners) {
            all = new ArrayList<>(listeners);
        }
        for (final Listening l : all) {
            if (onlyTarget != null && l.target != onlyTarget) {
                continue;
            }
            Runnable call = new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    synchronized (listeners) {
                        if (!listeners.contains(l)) {
                            return;
                        }
                    }
                    if (l.owner != null && l.owner.isClosed()
                            || l.target instanceof RealmResults && ((RealmResults<?>) l.target).realm.isClosed()) {
                        return;
                    }
                    if (!(l.target instanceof BaseRealm)) {
                        Object now = state(l.target);
                        if (now == null ? l.state == null : now.equals(l.state)) {
                            return;
                        }
                        l.state = now;
                    }
                    ((RealmChangeListener<Object>) l.listener).onChange(l.target);
                }
            };
            if (l.looper == Looper.myLooper()) {
                call.run();
            } else {
                new Handler(l.looper).post(call);
            }
        }
    }
}
