// Stand-in for Realm Java's io.realm.RealmQuery (API of Realm 4.x): conditions on the fields of
// an entity class, by field name (a dotted name follows links and lists), with groups, or/not,
// sorting and distinct; its results are live RealmResults.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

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
    private String distinctField;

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

    public boolean isValid() {
        return realm != null && !realm.isClosed();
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

    static boolean same(Object a, Object b, Case casing) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof String && b instanceof String) {
            return casing == Case.INSENSITIVE ? ((String) a).equalsIgnoreCase((String) b) : a.equals(b);
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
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

    private RealmQuery<E> equal(String field, final Object value, final Case casing) {
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return same(v, value, casing);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return equal(fieldName, value, casing);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, byte[] value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    private RealmQuery<E> notEqual(String field, final Object value, final Case casing) {
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return !same(v, value, casing);
            }
        });
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return notEqual(fieldName, value, casing);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    private RealmQuery<E> oneOf(String field, final Object[] values, final Case casing) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                for (Object value : values) {
                    if (same(v, value, casing)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return oneOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        return oneOf(fieldName, values, casing);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return oneOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return oneOf(fieldName, values, Case.SENSITIVE);
    }

    // ---- order ----

    private RealmQuery<E> ordered(String field, final Object value, final int lowest, final int highest) {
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

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return ordered(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return ordered(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return ordered(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return ordered(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return ordered(fieldName, value, 0, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return ordered(fieldName, value, 0, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return ordered(fieldName, value, 0, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return ordered(fieldName, value, 0, 1);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return ordered(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return ordered(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return ordered(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return ordered(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return ordered(fieldName, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return ordered(fieldName, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return ordered(fieldName, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return ordered(fieldName, value, -1, 0);
    }

    private RealmQuery<E> within(String field, final Object from, final Object to) {
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return v != null && compare(v, from) >= 0 && compare(v, to) <= 0;
            }
        });
    }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        return within(fieldName, from, to);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return within(fieldName, from, to);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return within(fieldName, from, to);
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return within(fieldName, from, to);
    }

    // ---- strings ----

    private interface Match {
        boolean test(String value, String part);
    }

    private RealmQuery<E> text(String field, final String part, final Case casing, final Match match) {
        if (part == null) {
            throw new IllegalArgumentException("Non-null value required.");
        }
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                if (!(v instanceof String)) {
                    return false;
                }
                String s = (String) v;
                if (casing == Case.INSENSITIVE) {
                    return match.test(s.toLowerCase(Locale.ROOT), part.toLowerCase(Locale.ROOT));
                }
                return match.test(s, part);
            }
        });
    }

    private static final Match CONTAINS = new Match() {
        @Override
        public boolean test(String value, String part) {
            return value.contains(part);
        }
    };

    private static final Match BEGINS = new Match() {
        @Override
        public boolean test(String value, String part) {
            return value.startsWith(part);
        }
    };

    private static final Match ENDS = new Match() {
        @Override
        public boolean test(String value, String part) {
            return value.endsWith(part);
        }
    };

    /** '*' stands for any characters, '?' for one. */
    private static final Match LIKE = new Match() {
        @Override
        public boolean test(String value, String pattern) {
            StringBuilder regex = new StringBuilder();
            for (char c : pattern.toCharArray()) {
                if (c == '*') {
                    regex.append(".*");
                } else if (c == '?') {
                    regex.append('.');
                } else {
                    regex.append(Pattern.quote(String.valueOf(c)));
                }
            }
            return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(value).matches();
        }
    };

    public RealmQuery<E> contains(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, CONTAINS);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, CONTAINS);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, BEGINS);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, BEGINS);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, ENDS);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, ENDS);
    }

    public RealmQuery<E> like(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, LIKE);
    }

    public RealmQuery<E> like(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, LIKE);
    }

    // ---- null and empty ----

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object v) {
                return v == null;
            }
        });
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object v) {
                return v != null;
            }
        });
    }

    private static boolean empty(Object v) {
        return v instanceof String && ((String) v).isEmpty()
                || v instanceof Collection && ((Collection<?>) v).isEmpty()
                || v instanceof byte[] && ((byte[]) v).length == 0;
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object v) {
                return empty(v);
            }
        });
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object v) {
                return !empty(v);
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
        groups.peek().alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    // ---- sort and distinct ----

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

    public RealmQuery<E> distinct(String fieldName) {
        distinctField = fieldName;
        return this;
    }

    // ---- running ----

    /** Runs the query now: the matching objects, filtered, sorted and made distinct. */
    List<E> run() {
        List<E> found = new ArrayList<>();
        for (E object : source.items()) {
            if (root.test(object)) {
                found.add(object);
            }
        }
        sortItems(found, sortFields, sortOrders);
        if (distinctField != null) {
            Set<Object> seen = new HashSet<>();
            List<E> distinct = new ArrayList<>();
            for (E object : found) {
                Object value = values(object, distinctField).get(0);
                if (seen.add(value instanceof String || value instanceof Boolean || value == null ? value : RealmStore.key(value))) {
                    distinct.add(object);
                }
            }
            found = distinct;
        }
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

    public RealmResults<E> findAllSorted(String fieldName) {
        return sort(fieldName).findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return sort(fieldName, sortOrder).findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1, fieldName2, sortOrder2).findAll();
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        return sort(fieldNames, sortOrders).findAll();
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

    // ---- aggregates ----

    private List<Object> fieldValues(String fieldName) {
        checkQueryable();
        List<Object> values = new ArrayList<>();
        for (E object : run()) {
            Object v = values(object, fieldName).get(0);
            if (v != null) {
                values.add(v);
            }
        }
        return values;
    }

    static Number sum(List<Object> values) {
        boolean integral = true;
        long l = 0;
        double d = 0;
        for (Object v : values) {
            Number n = (Number) v;
            if (isIntegral(n)) {
                l += n.longValue();
            } else {
                integral = false;
            }
            d += n.doubleValue();
        }
        return integral ? (Number) l : (Number) d;
    }

    static Object extreme(List<Object> values, int sign) {
        Object best = null;
        for (Object v : values) {
            if (best == null || compare(v, best) * sign > 0) {
                best = v;
            }
        }
        if (best instanceof Integer || best instanceof Short || best instanceof Byte) {
            return ((Number) best).longValue();
        }
        if (best instanceof Float) {
            return ((Float) best).doubleValue();
        }
        return best;
    }

    public Number sum(String fieldName) {
        return sum(fieldValues(fieldName));
    }

    public double average(String fieldName) {
        List<Object> values = fieldValues(fieldName);
        return values.isEmpty() ? 0 : sum(values).doubleValue() / values.size();
    }

    public Number max(String fieldName) {
        return (Number) extreme(fieldValues(fieldName), 1);
    }

    public Number min(String fieldName) {
        return (Number) extreme(fieldValues(fieldName), -1);
    }

    public Date maximumDate(String fieldName) {
        return (Date) extreme(fieldValues(fieldName), 1);
    }

    public Date minimumDate(String fieldName) {
        return (Date) extreme(fieldValues(fieldName), -1);
    }
}
