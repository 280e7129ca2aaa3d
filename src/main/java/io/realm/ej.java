/*
 * Acts as the managed proxy for the FeedCursor model stored under the "RelationNearbyFeed" schema,
 * with a long primary key feedId and a long timestamp. Instances read and write their row through
 * proxyState at the column indexes kept in columnInfo, and a() fills both from the thread-local
 * BaseRealm.f context. The static helpers describe the expected schema and copy an object into a
 * Realm, either creating a row or, with update set, overwriting the row that already holds the
 * same feedId. They also build detached FeedCursor copies up to a depth limit. Equality and
 * hashing go by realm name, table name and row index, not by field values.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.FeedCursor;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ej extends FeedCursor
    implements RealmObjectProxy, ek {

    /**
     * Holds each field's column index, resolved by name from the live schema, so the indexes
     * follow the stored table's layout rather than the field order here.
     */
    static final class a_2 extends ColumnInfo {
        // column index of "feedId"
        long a;
        // column index of "timestamp"
        long b;

        a_2(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("RelationNearbyFeed");
            this.a = a("feedId", objectSchemaInfo);
            this.b = a("timestamp", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.a = srcInfo.a;
            dstInfo.b = srcInfo.b;
        }
    }

    private a_2 columnInfo;
    private ProxyState<FeedCursor> proxyState;
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("feedId");
        fieldNames.add("timestamp");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no field initializer, so this call relies on a() having set it before the
     * body runs; with no earlier a() the field is still null.
     */
    ej() {
        proxyState.g();
    }

    @SuppressWarnings("cast")
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that the copy helpers fill just before new ej(); its column
        // info is cast to a_2, so it must be this class's column info.
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.columnInfo = (a_2) context.c();
        this.proxyState = new ProxyState<FeedCursor>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$feedId() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.a);
    }

    @Override
    public void realmSet$feedId(long value) {
        // Returns without writing or throwing only while proxyState.f() is true; in every other
        // state the setter ends in the exception below.
        if (proxyState.f()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.a().g();
        throw new io.realm.exceptions.RealmException("Primary key field 'feedId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$timestamp() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.b);
    }

    @Override
    public void realmSet$timestamp(long value) {
        // Two paths: while proxyState.f() is true the value goes straight to the table at row
        // index row.c(), and is dropped if proxyState.c() is false; otherwise it is set through
        // the row after g().
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.b, row.c(), value, true);
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.b, value);
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * feedId is added with all three flags true and timestamp with false, false, true; the built
     * info is created once and handed out by b().
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RelationNearbyFeed");
        builder.a("feedId", RealmFieldType.INTEGER, true, true, true);
        builder.a("timestamp", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo b() {
        return expectedObjectSchemaInfo;
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Table name: the schema name with a "class_" prefix.
     */
    public static String c() {
        return "class_RelationNearbyFeed";
    }

    @SuppressWarnings("cast")
    public static FeedCursor a(Realm realm, FeedCursor object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            // A proxy from a realm with a different c value is refused; one whose realm has the
            // same i() is already in this realm and is returned with no copy.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy realmObjectProxy = cache.get(object);
        if (realmObjectProxy != null) {
            return (FeedCursor) realmObjectProxy;
        }

        FeedCursor realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(FeedCursor.class);
            long pkColumnIndex = table.e();
            // Searches the primary key column from table.e() for feedId; NO_MATCH turns the update
            // into a create, so update=true with a new key still inserts a row.
            long rowIndex = table.b(pkColumnIndex, ((ek) object).realmGet$feedId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The row and column info go into the thread-local context before new ej() so
                    // that a() binds the proxy to the found row; objectContext.f() runs in finally
                    // whether or not construction succeeds.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(FeedCursor.class), false, Collections.<String> emptyList());
                    realmObject = new ej();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        return (canUpdate) ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    public static FeedCursor b(Realm realm, FeedCursor newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (FeedCursor) realmObjectProxy;
        }

        // The key is given at creation because realmSet$feedId throws whenever proxyState.f() is
        // false, so it cannot be set afterwards like timestamp.
        FeedCursor realmObject = realm.a(FeedCursor.class, ((ek) newObject).realmGet$feedId(), false, Collections.<String>emptyList());
        // Cached before the field is copied, so a repeated lookup of the same source within this
        // copy returns this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((ek) realmObject).realmSet$timestamp(((ek) newObject).realmGet$timestamp());
        return realmObject;
    }

    /**
     * Overwrites every field except the primary key, which already matches because the row was
     * found by it.
     */
    static FeedCursor a(Realm realm, FeedCursor realmObject, FeedCursor newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((ek) realmObject).realmSet$timestamp(((ek) newObject).realmGet$timestamp());
        return realmObject;
    }

    public static FeedCursor a(FeedCursor realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depths above maxDepth and null sources give null; with maxDepth 0, a call at depth 0
        // copies and one at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FeedCursor unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new FeedCursor();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // already copied at the same or a smaller depth
            if (currentDepth >= cachedObject.a) {
                return (FeedCursor) cachedObject.b;
            }
            // Reached only when the source is now seen at a smaller depth: cached at 2 and visited
            // at 1, the same copy is refilled and its depth lowered to 1.
            unmanagedObject = (FeedCursor) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ek unmanagedCopy = (ek) unmanagedObject;
        ek realmSource = (ek) realmObject;
        unmanagedCopy.realmSet$feedId(realmSource.realmGet$feedId());
        unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A valid object prints, for example, RelationNearbyFeed =
        // proxy[{feedId:7},{timestamp:1500}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RelationNearbyFeed = proxy[");
        stringBuilder.append("{feedId:");
        stringBuilder.append(realmGet$feedId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(realmGet$timestamp());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> d() {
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
        // Folds the 64-bit row index into an int by XOR of its high and low halves: row 5 gives 5,
        // and 2^32 + 5 gives 1 ^ 5 = 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another ej can be equal; two distinct proxies on the same row index, in tables and
        // realms of the same names, compare equal, matching hashCode.
        if (o == null || getClass() != o.getClass()) return false;

        ej aRelationNearbyFeed = (ej) o;

        String realmName = proxyState.a().i();
        String otherRealmName = aRelationNearbyFeed.proxyState.a().i();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) {
            return false;
        }

        String tableName = proxyState.b().b().k();
        String otherTableName = aRelationNearbyFeed.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        if (proxyState.b().c() != aRelationNearbyFeed.proxyState.b().c()) {
            return false;
        }

        return true;
    }
}
