/*
 * Backs the OrderTag model with a table row. Each getter and setter reads or writes one column
 * through proxyState, at a column index that a_2 finds by name in the "OrderTag" schema. a() must
 * run before any accessor, because it fills columnInfo and proxyState from the context in c_2.f.
 * The static a and b copy a source object into a given realm by creating a new OrderTag and
 * copying both fields, with a caller-supplied cache keyed by source object. The depth-limited a
 * builds a plain OrderTag from a row, and equality and hashing use realm name, table name and row
 * index, not field values.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.OrderTag;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class da extends OrderTag
    implements io.realm.internal.m, db {

    /**
     * Holds the column indices that every accessor passes to the row, each found by field name in
     * the "OrderTag" schema.
     */
    static final class a_2 extends io.realm.internal.c_2 {
        long idIndex;
        long nameIndex;

        a_2(OsSchemaInfo schemaInfo) {
            // The 2 equals the number of column lookups below, so keep this count in step with
            // them when a field is added.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OrderTag");
            this.idIndex = a("id", objectSchemaInfo);
            this.nameIndex = a("name", objectSchemaInfo);
        }

        @Override
        protected final void a(io.realm.internal.c_2 src, io.realm.internal.c_2 dst) {
            final a_2 src1 = (a_2) src;
            final a_2 dst1 = (a_2) dst;
            dst1.idIndex = src1.idIndex;
            dst1.nameIndex = src1.nameIndex;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by b().
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private a_2 columnInfo;
    private dp<OrderTag> proxyState;
    /**
     * Field names in the same order as the schema builder declares them; the unmodifiable wrapper
     * makes add or remove throw UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("name");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    da() {
        proxyState.g();
    }

    @Override
    @SuppressWarnings("cast")
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final c_2.a_2 context = (c_2.a_2) c_2.f.get();
        this.columnInfo = (a_2) context.c();
        this.proxyState = new dp<OrderTag>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            row.b().a(columnInfo.idIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.idIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        // Reads nameIndex as a String through k(), after the same proxyState.a().g() call the id
        // getter makes.
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.nameIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.nameIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.nameIndex);
            return;
        }
        proxyState.b().a(columnInfo.nameIndex, value);
    }

    /**
     * The fifth flag is true only for "id", the one primitive column, whose setter has no null
     * branch; "name" gets false. The schema name here must match the lookup in a_2 and the suffix
     * in c().
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("OrderTag");
        builder.a("id", RealmFieldType.INTEGER, false, false, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo b() {
        return expectedObjectSchemaInfo;
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * "class_" joined to the schema name "OrderTag"; the two must change together.
     */
    public static String c() {
        return "class_OrderTag";
    }

    // Returns the object itself if it already belongs to this realm, else a cached or new managed copy.
    public static OrderTag a(dq realm, OrderTag object, boolean update, Map<dw, io.realm.internal.m> cache) {
        // If the object carries a non-null realm in its proxy state, a different c field throws
        // and an equal realm name returns the object unchanged. A different name with the same c
        // falls through to the copy below.
        if (object instanceof io.realm.internal.m && ((io.realm.internal.m) object).d().a() != null) {
            final c_2 otherRealm = ((io.realm.internal.m) object).d().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final c_2.a_2 objectContext = (c_2.a_2) c_2.f.get();
        // A hit returns the copy already made for this source with this cache.
        io.realm.internal.m cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OrderTag) cachedRealmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    /**
     * Creates the target with realm.a(OrderTag.class, false, empty list) and stores it in the
     * cache before copying id and then name. A repeat call with the same source and cache
     * therefore returns this object instead of creating a second one.
     */
    public static OrderTag b(dq realm, OrderTag newObject, boolean update, Map<dw, io.realm.internal.m> cache) {
        io.realm.internal.m cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OrderTag) cachedRealmObject;
        } else {
            OrderTag realmObject = realm.a(OrderTag.class, false, Collections.<String>emptyList());
            cache.put(newObject, (io.realm.internal.m) realmObject);

            db realmObjectSource = (db) newObject;
            db realmObjectCopy = (db) realmObject;

            realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            return realmObject;
        }
    }

    /**
     * Builds a plain OrderTag holding the values read from realmObject. It returns null for null
     * input or when currentDepth exceeds maxDepth; for example, depth 2 with max 1 gives null. The
     * cache stores each result with the depth at which it was made.
     */
    public static OrderTag a(OrderTag realmObject, int currentDepth, int maxDepth, Map<dw, io.realm.internal.m.a_2<dw>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.m.a_2<dw> cachedObject = cache.get(realmObject);
        OrderTag standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new OrderTag();
            cache.put(realmObject, new io.realm.internal.m.a_2<dw>(currentDepth, standaloneObject));
        }
        else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // For example, an entry cached at depth 1 and reached again at depth 2 gives 2 >=
                // 1, so it returns as is. An entry cached at 3 and reached at 1 has its depth
                // lowered to 1 and its fields copied again.
                return (OrderTag) cachedObject.b;
            }
            standaloneObject = (OrderTag) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        db standaloneObjectProxy = (db) standaloneObject;
        db realmSource = (db) realmObject;
        standaloneObjectProxy.realmSet$id(realmSource.realmGet$id());
        standaloneObjectProxy.realmSet$name(realmSource.realmGet$name());
        return standaloneObject;
    }

    @Override
    public dp<?> d() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines realm name, table name and row index with the 17/31 scheme, with a null name
        // counting as 0. The long index is folded by XORing its high 32 bits into the low ones, so
        // index 5 adds 5. Objects on the same row of the same table and realm hash alike whatever
        // their field values.
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means only another da can match, not a plain OrderTag.
        if (o == null || getClass() != o.getClass()) return false;

        da aOrderTag = (da)o;

        String realmName = proxyState.a().i();
        String otherRealmName = aOrderTag.proxyState.a().i();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aOrderTag.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Reached only after the realm and table names matched, with null equal to null; the row
        // indices from proxyState.b().c() decide the result.
        if (proxyState.b().c() != aOrderTag.proxyState.b().c()) return false;

        return true;
    }

}
