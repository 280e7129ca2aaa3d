/*
 * Maps the Tag model onto rows of the Realm table class_GoodTag, which has two nullable string
 * columns, tagId and tagName. a_2 resolves their column indices from the GoodTag schema, a() binds
 * a proxy to its row from the context in c_2.f, and the getters and setters reach the row through
 * proxyState. Unlike bv, no id lookup takes place: once the ownership and cache checks pass,
 * copyOrUpdate ignores update and calls copy, which adds a new row. createDetachedCopy builds
 * unmanaged Tags the other way with the same depth-aware cache, and equals and hashCode compare
 * where the row lives, not the tag values.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class bx extends com.pribevia.dispatcher.data.model.Tag
    implements io.realm.internal.m, by {

    /**
     * Holds the two column indices, resolved by name in the GoodTag schema; super(2) passes the
     * number of columns looked up below.
     */
    static final class a_2 extends io.realm.internal.c_2 {
        long tagIdIndex;
        long tagNameIndex;

        a_2(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("GoodTag");
            this.tagIdIndex = a("tagId", objectSchemaInfo);
            this.tagNameIndex = a("tagName", objectSchemaInfo);
        }

        /**
         * Copies both indices from src to dst; both must be a_2 instances, or the casts throw
         * ClassCastException.
         */
        @Override
        protected final void a(io.realm.internal.c_2 src, io.realm.internal.c_2 dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.tagIdIndex = srcInfo.tagIdIndex;
            dstInfo.tagNameIndex = srcInfo.tagNameIndex;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private a_2 columnInfo;
    private dp<com.pribevia.dispatcher.data.model.Tag> proxyState;
    /**
     * Field names in column order, wrapped as an unmodifiable list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("tagId");
        fieldNames.add("tagName");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    bx() {
        proxyState.g();
    }

    @SuppressWarnings("cast")
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final c_2.a_2 context = (c_2.a_2) c_2.f.get();
        this.columnInfo = (a_2) context.c();
        this.proxyState = new dp<com.pribevia.dispatcher.data.model.Tag>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tagId() {
        // Calls proxyState.a().g() before reading the tagId column through proxyState.b().
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.tagIdIndex);
    }

    @Override
    public void realmSet$tagId(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.tagIdIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.tagIdIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.tagIdIndex);
        } else {
            proxyState.b().a(columnInfo.tagIdIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tagName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.tagNameIndex);
    }

    @Override
    public void realmSet$tagName(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.tagNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.tagNameIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.tagNameIndex);
        } else {
            proxyState.b().a(columnInfo.tagNameIndex, value);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    public static String getRealmTableName() {
        // The table name is GoodTag with the class_ prefix, matching the name used in a_2 and the
        // schema builder.
        return "class_GoodTag";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Both columns are strings with all three flags false, in line with the null handling in
        // their setters.
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("GoodTag");
        builder.a("tagId", RealmFieldType.STRING, false, false, false);
        builder.a("tagName", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * An object already bound to a realm with the same c and i() is returned unchanged and a
     * different c throws IllegalArgumentException; otherwise a cached copy is reused, and if there
     * is none copy() makes a new row, whatever update is.
     */
    public static com.pribevia.dispatcher.data.model.Tag copyOrUpdate(dq realm, com.pribevia.dispatcher.data.model.Tag object, boolean update, Map<dw, io.realm.internal.m> cache) {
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
        io.realm.internal.m cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.Tag) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static com.pribevia.dispatcher.data.model.Tag copy(dq realm, com.pribevia.dispatcher.data.model.Tag newObject, boolean update, Map<dw, io.realm.internal.m> cache) {
        io.realm.internal.m cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.Tag) cachedRealmObject;
        } else {
            // realm.a gets no key value here, unlike in bv, so every uncached source adds a fresh
            // row; copying the same unmanaged Tag in two calls with separate caches gives two
            // rows.
            com.pribevia.dispatcher.data.model.Tag realmObject = realm.a(com.pribevia.dispatcher.data.model.Tag.class, false, Collections.<String>emptyList());
            // Cached before the fields are set, so a repeat of this source in the same call gets
            // this row.
            cache.put(newObject, (io.realm.internal.m) realmObject);
            by realmObjectSource = (by) newObject;
            by realmObjectCopy = (by) realmObject;
            realmObjectCopy.realmSet$tagId(realmObjectSource.realmGet$tagId());
            realmObjectCopy.realmSet$tagName(realmObjectSource.realmGet$tagName());
            return realmObject;
        }
    }

    /**
     * Returns null for null input or past maxDepth. A source already copied at the same or a
     * smaller depth returns its cached copy; one reached at a smaller depth than before is
     * refilled and its depth lowered, for example from 2 to 0.
     */
    public static com.pribevia.dispatcher.data.model.Tag createDetachedCopy(com.pribevia.dispatcher.data.model.Tag realmObject, int currentDepth, int maxDepth, Map<dw, io.realm.internal.m.a_2<dw>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        com.pribevia.dispatcher.data.model.Tag unmanagedObject;
        io.realm.internal.m.a_2<dw> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new com.pribevia.dispatcher.data.model.Tag();
            cache.put(realmObject, new io.realm.internal.m.a_2<>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.a) {
            return (com.pribevia.dispatcher.data.model.Tag) cachedObject.b;
        } else {
            unmanagedObject = (com.pribevia.dispatcher.data.model.Tag) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        by unmanagedCopy = (by) unmanagedObject;
        by realmSource = (by) realmObject;
        unmanagedCopy.realmSet$tagId(realmSource.realmGet$tagId());
        unmanagedCopy.realmSet$tagName(realmSource.realmGet$tagName());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Prints "Invalid object" when dx.isValid fails, otherwise both fields inside GoodTag =
        // proxy[...], with a null value printed as the text null.
        if (!dx.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GoodTag = proxy[");
        stringBuilder.append("{tagId:");
        stringBuilder.append(realmGet$tagId() != null ? realmGet$tagId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tagName:");
        stringBuilder.append(realmGet$tagName() != null ? realmGet$tagName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public dp<?> d() {
        return proxyState;
    }

    @Override
    public int hashCode() {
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
        if (o == null || getClass() != o.getClass()) return false;

        bx aGoodTag = (bx)o;

        String path = proxyState.a().i();
        String otherPath = aGoodTag.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = proxyState.b().b().k();
        String otherTableName = aGoodTag.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aGoodTag.proxyState.b().c()) return false;

        return true;
    }

}
