// Stand-in for Realm Java's io.realm.RealmQuery (API of Realm 4.x): conditions on the fields of
// an entity class, by field name (a dotted name follows links and lists), with groups, or/not
// and sorting; its results are live RealmResults.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E> {

    /** Where the candidates come from: a class's table, a RealmList or other results. */
    interface Source<E> {
        List<E> items();
    }

    interface Condition {
        boolean test(Object object);
    }

    /** Conditions joined by and, in alternatives joined by or. */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            alternatives.add(new ArrayList<Condition>());
        }

        @Override
        public boolean test(Object object) {
            boolean any = false;
            for (List<Condition> all : alternatives) {
                boolean ok = true;
                for (Condition c : all) {
                    if (!c.test(object)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    any = true;
                    break;
                }
            }
            return any != negated;
        }
    }

    final BaseRealm realm;
    final Class<E> clazz;
    private final Source<E> source;
    private final Group root = new Group(false);
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(BaseRealm realm, Class<E> clazz, Source<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        groups.push(root);
    }

    static <E extends RealmModel> RealmQuery<E> createQuery(final BaseRealm realm, final Class<E> clazz) {
        return new RealmQuery<>(realm, clazz, new Source<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<E> items() {
                return (List<E>) realm.store.table(clazz);
            }
        });
    }

    // ---- field values ----

    /** The values a field path reaches from an object; a list on the way gives one per element. */
    static List<Object> values(Object object, String path) {
        List<Object> current = new ArrayList<>();
        current.add(object);
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    next.add(null);
                    continue;
                }
                RealmStore.Entity entity = RealmStore.entity(o.getClass());
                Object value = entity.get(o, entity.field(names[i]));
                if (value instanceof RealmList && i < names.length - 1) {
                    next.addAll((RealmList<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private RealmQuery<E> add(final String field, final Condition valueCondition) {
        final boolean negate = negateNext;
        negateNext = false;
        // Only a plain field name on a concrete model class is checked here. A dotted path, or a
        // class that is not a model class, fails only when the query runs and reaches an object.
        // Realm rejects an unknown field as soon as the condition is added.
        if (RealmModel.class.isAssignableFrom(clazz) && !clazz.isInterface() && !field.contains(".")) {
            RealmStore.entity(clazz).field(field);
        }
        groups.peek().alternatives.get(groups.peek().alternatives.size() - 1).add(new Condition() {
            @Override
            public boolean test(Object object) {
                boolean any = false;
                for (Object value : values(object, field)) {
                    if (valueCondition.test(value)) {
                        any = true;
                        break;
                    }
                }
                return any != negate;
            }
        });
        return this;
    }

    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        throw new IllegalArgumentException("Values cannot be compared: " + a + ", " + b);
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof RealmModel || b instanceof RealmModel) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number || a instanceof Date && b instanceof Date) {
            return compare(a, b) == 0;
        }
        return a.equals(b);
    }

    // ---- equality ----

    private RealmQuery<E> equal(String field, final Object value) {
        // No field type is checked here, so a value of the wrong type, such as a Long against a
        // String field, never matches; Realm throws IllegalArgumentException for the mismatch.
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return same(v, value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    private RealmQuery<E> notEqual(String field, final Object value) {
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return !same(v, value);
            }
        });
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqual(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return notEqual(fieldName, value);
    }

    private RealmQuery<E> oneOf(String field, final Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                for (Object value : values) {
                    if (same(v, value)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return oneOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return oneOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return oneOf(fieldName, values);
    }

    // ---- order ----

    private RealmQuery<E> ordered(String field, final Object value, final int lowest, final int highest) {
        // The field's type is not checked when the condition is added. A value that cannot be
        // compared fails only when the query runs, inside compare; Realm throws as soon as the
        // condition is added.
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                if (v == null) {
                    return false;
                }
                int c = compare(v, value);
                return c >= lowest && c <= highest;
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return ordered(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return ordered(fieldName, value, 0, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return ordered(fieldName, value, 0, 1);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return ordered(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return ordered(fieldName, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return ordered(fieldName, value, -1, 0);
    }

    // ---- strings ----

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null value required.");
        }
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object v) {
                if (!(v instanceof String)) {
                    return false;
                }
                String s = (String) v;
                if (casing == Case.INSENSITIVE) {
                    return s.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
                }
                return s.contains(value);
            }
        });
    }

    // ---- null and empty ----

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object v) {
                return v != null;
            }
        });
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object v) {
                return !(v instanceof String && ((String) v).isEmpty()
                        || v instanceof Collection && ((Collection<?>) v).isEmpty()
                        || v instanceof byte[] && ((byte[]) v).length == 0);
            }
        });
    }

    // ---- grouping ----

    public RealmQuery<E> beginGroup() {
        Group group = new Group(negateNext);
        negateNext = false;
        groups.peek().alternatives.get(groups.peek().alternatives.size() - 1).add(group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() <= 1) {
            throw new UnsupportedOperationException("Unbalanced endGroup()");
        }
        groups.pop();
        return this;
    }

    public RealmQuery<E> or() {
        // When no condition comes before it, or() leaves an empty first alternative, and an empty
        // alternative matches every object; Realm rejects an or() with nothing on its left.
        groups.peek().alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    // ---- sort ----

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        sortFields.addAll(Arrays.asList(fieldNames));
        this.sortOrders.addAll(Arrays.asList(sortOrders));
        return this;
    }

    // ---- running ----

    /**
     * Runs the query now: the matching objects, filtered and sorted. As in Realm, a thread sees
     * only committed data: while another thread is inside a write transaction, the query waits
     * for its commit (or cancel) rather than reading its half-done changes.
     */
    List<E> run() {
        RealmStore store = realm == null ? null : realm.store;
        if (store == null || store.writeLock.isHeldByCurrentThread()) {
            return runNow();
        }
        // Holding the write lock makes this reader wait for another thread's commit or cancel;
        // Realm readers never wait for a writer, they read the last committed version.
        store.writeLock.lock();
        try {
            return runNow();
        } finally {
            store.writeLock.unlock();
        }
    }

    private List<E> runNow() {
        List<E> found = new ArrayList<>();
        for (E object : source.items()) {
            if (root.test(object)) {
                found.add(object);
            }
        }
        sortItems(found, sortFields, sortOrders);
        return found;
    }

    static <E> void sortItems(List<E> items, final List<String> fields, final List<Sort> orders) {
        if (fields.isEmpty()) {
            return;
        }
        Collections.sort(items, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                for (int i = 0; i < fields.size(); i++) {
                    Object va = values(a, fields.get(i)).get(0);
                    Object vb = values(b, fields.get(i)).get(0);
                    // Realm puts nulls first in ascending order.
                    int c = va == null ? (vb == null ? 0 : -1) : vb == null ? 1 : RealmQuery.compare(va, vb);
                    if (c != 0) {
                        return orders.get(i) == Sort.DESCENDING ? -c : c;
                    }
                }
                return 0;
            }
        });
    }

    private void checkQueryable() {
        if (realm != null) {
            realm.checkIfValid();
        }
        if (groups.size() > 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
    }

    public RealmResults<E> findAll() {
        checkQueryable();
        return new RealmResults<>(realm, this, true);
    }

    public RealmResults<E> findAllAsync() {
        checkQueryable();
        return new RealmResults<>(realm, this, false);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return sort(fieldName, sortOrder).findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1, fieldName2, sortOrder2).findAll();
    }

    public RealmResults<E> findAllSortedAsync(String fieldName) {
        return sort(fieldName).findAllAsync();
    }

    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        return sort(fieldName, sortOrder).findAllAsync();
    }

    public RealmResults<E> findAllSortedAsync(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1, fieldName2, sortOrder2).findAllAsync();
    }

    public RealmResults<E> findAllSortedAsync(String[] fieldNames, Sort[] sortOrders) {
        return sort(fieldNames, sortOrders).findAllAsync();
    }

    public E findFirst() {
        checkQueryable();
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        checkQueryable();
        return run().size();
    }
}
