/*
 * Maps the FeedNotifyInfo model onto the stored class "BusinessFeedNotifyInfo" with five columns:
 * an int id primary key, an int count, a long userId and the nullable strings userName and
 * userAvatar. realm$injectObjectContext fills the a_2 column indexes c and the ProxyState d from
 * the thread's object context, and every accessor then reads or writes through the Row held in d.
 * The static a/b pair copies an unmanaged object into a Realm, updating the row with the same id
 * or creating one. The depth-limited overload copies a managed object back out into a plain
 * FeedNotifyInfo, and equality and hashing use realm path, table name and row index.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.FeedNotifyInfo;
import io.realm.exceptions.RealmException;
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

public class l extends FeedNotifyInfo
        implements RealmObjectProxy, m {

    /**
     * Column indexes for the five stored fields in schema order: a id, b count, c userId, d
     * userName, e userAvatar.
     */
    static final class a_2 extends ColumnInfo {
        long a;
        long b;
        long c;
        long d;
        long e;

        a_2(OsSchemaInfo schemaInfo) {
            // Five matches the number of addColumnDetails calls below.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("BusinessFeedNotifyInfo");
            this.a = addColumnDetails("id", objectSchemaInfo);
            this.b = addColumnDetails("count", objectSchemaInfo);
            this.c = addColumnDetails("userId", objectSchemaInfo);
            this.d = addColumnDetails("userName", objectSchemaInfo);
            this.e = addColumnDetails("userAvatar", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.a = srcInfo.a;
            dstInfo.b = srcInfo.b;
            dstInfo.c = srcInfo.c;
            dstInfo.d = srcInfo.d;
            dstInfo.e = srcInfo.e;
        }
    }

    /**
     * Built once at class load by e() and returned as the same instance by b().
     */
    private static final OsObjectSchemaInfo a = e();

    /**
     * Field names in schema order, wrapped read-only.
     */
    private static final List<String> b;
    static {
        List<String> fieldNameList = new ArrayList<String>();
        fieldNameList.add("id");
        fieldNameList.add("count");
        fieldNameList.add("userId");
        fieldNameList.add("userName");
        fieldNameList.add("userAvatar");
        b = Collections.unmodifiableList(fieldNameList);
    }

    /**
     * Column indexes taken from the context at injection; null before then.
     */
    private a_2 c;
    /**
     * Holds the BaseRealm and Row for this object; null until injection, and every accessor
     * dereferences it.
     */
    private ProxyState<FeedNotifyInfo> d;

    l() {
        d.g();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs once because of the null check; the caller must have set BaseRealm.objectContext on
        // this thread first, as a(Realm, ...) does before new l().
        if (d == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.c = (a_2) context.getColumnInfo();
            this.d = new ProxyState<FeedNotifyInfo>(this);
            d.a(context.getRealm());
            d.a(context.getRow());
            d.a(context.d());
            d.a(context.e());
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        d.a().checkIfValid();
        // The id column holds a long; the cast keeps the low 32 bits, which is lossless for ids
        // written through the int paths here.
        return (int) d.b().f(c.a);
    }

    public void realmSet$id(int value) {
        // The id cannot change through the proxy: when d.f() is true the value is dropped,
        // otherwise the call throws after the validity check.
        if (d.f()) {
            // Primary key fields cannot be changed.
            return;
        } else {
            d.a().checkIfValid();
            // Primary key fields cannot be changed after they has been initialized.
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$count() {
        d.a().checkIfValid();
        // count is read as a long and cast down to int the same way.
        return (int) d.b().f(c.b);
    }

    public void realmSet$count(int value) {
        // When d.f() is true the write is skipped unless d.c() is true, and then goes through
        // row.b() with index row.c() and a true flag; otherwise the realm is validity-checked and
        // the value set on the Row.
        if (d.f()) {
            if (!d.c()) {
                return;
            }
            final Row row = d.b();
            row.b().a(c.b, row.c(), value, true);
        } else {
            d.a().checkIfValid();
            d.b().a(c.b, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$userId() {
        d.a().checkIfValid();
        return (long) d.b().f(c.c);
    }

    public void realmSet$userId(long value) {
        // Same two write paths as realmSet$count, on column c.c.
        if (d.f()) {
            if (!d.c()) {
                return;
            }
            final Row row = d.b();
            row.b().a(c.c, row.c(), value, true);
        } else {
            d.a().checkIfValid();
            d.b().a(c.c, value);
        }
    }

    public String realmGet$userName() {
        d.a().checkIfValid();
        return d.b().k(c.d);
    }

    public void realmSet$userName(String value) {
        if (d.f()) {
            if (!d.c()) {
                return;
            }
            final Row row = d.b();
            // userName is nullable in e(), so null goes through the overload without a value, and
            // on the other path through c(...) on the Row.
            if (value == null) {
                row.b().a(c.d, row.c(), true);
            } else {
                row.b().a(c.d, row.c(), value, true);
            }
        } else {
            d.a().checkIfValid();
            if (value == null) {
                d.b().c(c.d);
            } else {
                d.b().a(c.d, value);
            }
        }
    }

    public String realmGet$userAvatar() {
        d.a().checkIfValid();
        return d.b().k(c.e);
    }

    public void realmSet$userAvatar(String value) {
        if (d.f()) {
            if (!d.c()) {
                return;
            }
            final Row row = d.b();
            // userAvatar uses the same null split as userName on both paths.
            if (value == null) {
                row.b().a(c.e, row.c(), true);
            } else {
                row.b().a(c.e, row.c(), value, true);
            }
        } else {
            d.a().checkIfValid();
            if (value == null) {
                d.b().c(c.e);
            } else {
                d.b().a(c.e, value);
            }
        }
    }

    /**
     * Returns the object itself if it already lives in a Realm at the same path, a cached copy, an
     * existing row with the same id overwritten when update is true, or otherwise a new row.
     */
    public static FeedNotifyInfo a(Realm realm, FeedNotifyInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().a() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().a();
                // A source from another thread throws before anything is written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (FeedNotifyInfo) cachedRealmObject;
        }

        FeedNotifyInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(FeedNotifyInfo.class);
            long pkColumnIndex = table.e();
            // The int id widens to long for the search; -1 means no row matches, which turns the
            // call into a create.
            long rowIndex = table.b(pkColumnIndex, ((m) object).realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is set only around new l() so injection binds the found row; the
                    // finally block clears it even on failure.
                    objectContext.set(realm, table.f(rowIndex), realm.getSchema().c(FeedNotifyInfo.class), false, Collections.<String> emptyList());
                    realmObject = new l();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Example: update true with id 3 stored overwrites that row; update false, or id 3 absent,
        // creates a row with id 3 through b.
        return (canUpdate) ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    /**
     * Creates the row keyed by the source id, caches it before copying, then copies the four other
     * fields; id is not set again because the setter refuses changes.
     */
    public static FeedNotifyInfo b(Realm realm, FeedNotifyInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FeedNotifyInfo) cachedRealmObject;
        }

        FeedNotifyInfo realmObject = realm.createObjectInternal(FeedNotifyInfo.class, ((m) newObject).realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        m realmObjectSource = (m) newObject;
        m realmObjectCopy = (m) realmObject;
        realmObjectCopy.realmSet$count(realmObjectSource.realmGet$count());
        realmObjectCopy.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectCopy.realmSet$userName(realmObjectSource.realmGet$userName());
        realmObjectCopy.realmSet$userAvatar(realmObjectSource.realmGet$userAvatar());
        return realmObject;
    }

    /**
     * Overwrites count, userId, userName and userAvatar on the existing row, leaving id as is.
     */
    static FeedNotifyInfo a(Realm realm, FeedNotifyInfo realmObject, FeedNotifyInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
        m realmObjectTarget = (m) realmObject;
        m realmObjectSource = (m) newObject;
        realmObjectTarget.realmSet$count(realmObjectSource.realmGet$count());
        realmObjectTarget.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectTarget.realmSet$userName(realmObjectSource.realmGet$userName());
        realmObjectTarget.realmSet$userAvatar(realmObjectSource.realmGet$userAvatar());
        return realmObject;
    }

    public static OsObjectSchemaInfo b() {
        return a;
    }

    /**
     * The stored table name: the class name with a class_ prefix.
     */
    public static String c() {
        return "class_BusinessFeedNotifyInfo";
    }

    /**
     * The booleans are primary key, indexed and required: id is the indexed primary key, count and
     * userId are required, and the two strings may be null.
     */
    private static OsObjectSchemaInfo e() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessFeedNotifyInfo");
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("count", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("userId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("userName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("userAvatar", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static FeedNotifyInfo a(FeedNotifyInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        FeedNotifyInfo unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new FeedNotifyInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached object; refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at minDepth 2 and reached at 1, the copy is refilled and
                // minDepth becomes 1; reached at 2 or deeper, it is returned as is.
                return (FeedNotifyInfo) cachedObject.object;
            }
            unmanagedObject = (FeedNotifyInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        m unmanagedCopy = (m) unmanagedObject;
        m realmSource = (m) realmObject;
        // id is copied here too, since the target is a plain FeedNotifyInfo rather than an l
        // proxy.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$count(realmSource.realmGet$count());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$userName(realmSource.realmGet$userName());
        unmanagedCopy.realmSet$userAvatar(realmSource.realmGet$userAvatar());

        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return d;
    }

    @Override
    public int hashCode() {
        // Combines realm path, table name and row index, the values equals checks, with the 17/31
        // scheme; the long row index is folded by XOR of its halves.
        String realmName = d.a().getPath();
        String tableName = d.b().b().k();
        long rowIndex = d.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another l can match; after that, path, table name and row index must all agree, and
        // field values are never compared.
        if (o == null || getClass() != o.getClass()) return false;

        l aFeedNotifyInfo = (l)o;

        String path = d.a().getPath();
        String otherPath = aFeedNotifyInfo.d.a().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = d.b().b().k();
        String otherTableName = aFeedNotifyInfo.d.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (d.b().c() != aFeedNotifyInfo.d.b().c()) return false;

        return true;
    }

}
