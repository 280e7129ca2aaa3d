/*
 * Maps the FeedFavorInfo model onto the stored class "BusinessFeedLike" with seven columns,
 * reading and writing every field through a Row instead of Java fields. realm$injectObjectContext
 * takes the realm, row and a_2 column indexes from the thread's object context into the ProxyState
 * d and the field c. Every getter and setter goes through d and c, so injection must happen before
 * any accessor runs. The static a/b pair copies an unmanaged object into a Realm, either updating
 * the row that already has the same id or creating a new one. The depth-limited overload copies a
 * managed object back out into a plain FeedFavorInfo, and equality and hashing go by realm path,
 * table name and row index.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.FeedFavorInfo;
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

/**
 * In a(Realm, ...) an instance is built with new j() only while objectContext is set, and the
 * finally block clears that context afterwards.
 */
public class j extends FeedFavorInfo
        implements RealmObjectProxy, k {

    /**
     * Column indexes for the seven stored fields, one long each, in schema order: a id, b feedId,
     * c userId, d userName, e addTime, f userAvatar, g userVerify.
     */
    static final class a_2 extends ColumnInfo {
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;

        a_2(OsSchemaInfo schemaInfo) {
            // Seven matches the number of addColumnDetails calls below, so adding a column means
            // changing both.
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("BusinessFeedLike");
            // Each call returns the index of the named column in objectSchemaInfo; the names must
            // match those registered in e() exactly.
            this.a = addColumnDetails("id", objectSchemaInfo);
            this.b = addColumnDetails("feedId", objectSchemaInfo);
            this.c = addColumnDetails("userId", objectSchemaInfo);
            this.d = addColumnDetails("userName", objectSchemaInfo);
            this.e = addColumnDetails("addTime", objectSchemaInfo);
            this.f = addColumnDetails("userAvatar", objectSchemaInfo);
            this.g = addColumnDetails("userVerify", objectSchemaInfo);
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
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
        }
    }

    /**
     * Built once at class load by e(); b() hands out this same instance each time.
     */
    private static final OsObjectSchemaInfo a = e();

    /**
     * Field names in the same order as the schema in e(), wrapped read-only so no caller can
     * change the list.
     */
    private static final List<String> b;
    static {
        List<String> fieldNameList = new ArrayList<String>();
        fieldNameList.add("id");
        fieldNameList.add("feedId");
        fieldNameList.add("userId");
        fieldNameList.add("userName");
        fieldNameList.add("addTime");
        fieldNameList.add("userAvatar");
        fieldNameList.add("userVerify");
        b = Collections.unmodifiableList(fieldNameList);
    }

    /**
     * Column indexes for this object, taken from the context in realm$injectObjectContext and null
     * until then.
     */
    private a_2 c;
    /**
     * Holds the BaseRealm and Row taken from the context; null until injection, and every accessor
     * dereferences it.
     */
    private ProxyState<FeedFavorInfo> d;

    j() {
        d.g();
    }

    @Override
    public void realm$injectObjectContext() {
        // The null check makes injection run once, so later calls keep the first realm and row;
        // the context comes from BaseRealm.objectContext for this thread, so the caller must set
        // it first, as a(Realm, ...) does just before new j().
        if (d == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.c = (a_2) context.getColumnInfo();
            this.d = new ProxyState<FeedFavorInfo>(this);
            d.a(context.getRealm());
            d.a(context.getRow());
            d.a(context.d());
            d.a(context.e());
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        // Validity is checked on the BaseRealm from d.a() before the Row from d.b() is read at
        // column c.a.
        d.a().checkIfValid();
        return (long) d.b().f(c.a);
    }

    public void realmSet$id(long value) {
        // The id can never be changed through the proxy: when d.f() is true the value is silently
        // dropped, otherwise the call throws after the validity check; the id is fixed when
        // createObjectInternal makes the row in b.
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
    public long realmGet$feedId() {
        d.a().checkIfValid();
        return (long) d.b().f(c.b);
    }

    public void realmSet$feedId(long value) {
        // When d.f() is true the write is skipped unless d.c() is true, and it then goes through
        // row.b() with the row index row.c() and a trailing true flag; otherwise the realm is
        // validity-checked and the value is set straight on the Row.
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
        // Same two write paths as realmSet$feedId, on column c.c.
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
            // userName is nullable in e(), so null is stored through the overload that takes no
            // value rather than being passed on.
            if (value == null) {
                row.b().a(c.d, row.c(), true);
            } else {
                row.b().a(c.d, row.c(), value, true);
            }
        } else {
            d.a().checkIfValid();
            // On this path null is written with c(...) on the Row and a non-null value with
            // a(...).
            if (value == null) {
                d.b().c(c.d);
            } else {
                d.b().a(c.d, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$addTime() {
        d.a().checkIfValid();
        return (long) d.b().f(c.e);
    }

    public void realmSet$addTime(long value) {
        // Same write paths as the other integer setters, on column c.e.
        if (d.f()) {
            if (!d.c()) {
                return;
            }
            final Row row = d.b();
            row.b().a(c.e, row.c(), value, true);
        } else {
            d.a().checkIfValid();
            d.b().a(c.e, value);
        }
    }

    public String realmGet$userAvatar() {
        d.a().checkIfValid();
        return d.b().k(c.f);
    }

    public void realmSet$userAvatar(String value) {
        // userAvatar is nullable like userName and uses the same null split on both paths.
        if (d.f()) {
            if (!d.c()) {
                return;
            }
            final Row row = d.b();
            if (value == null) {
                row.b().a(c.f, row.c(), true);
            } else {
                row.b().a(c.f, row.c(), value, true);
            }
        } else {
            d.a().checkIfValid();
            if (value == null) {
                d.b().c(c.f);
            } else {
                d.b().a(c.f, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$userVerify() {
        d.a().checkIfValid();
        // The column holds a long and the cast keeps only its low 32 bits, so a stored 4294967297
        // would read back as 1.
        return (int) d.b().f(c.g);
    }

    public void realmSet$userVerify(int value) {
        // The int widens to long when written, so any int value reads back unchanged.
        if (d.f()) {
            if (!d.c()) {
                return;
            }
            final Row row = d.b();
            row.b().a(c.g, row.c(), value, true);
        } else {
            d.a().checkIfValid();
            d.b().a(c.g, value);
        }
    }

    /**
     * Returns a managed FeedFavorInfo for object: the object itself if it already belongs to a
     * Realm at the same path, a copy already in cache, an existing row overwritten, or a newly
     * created row.
     */
    public static FeedFavorInfo a(Realm realm, FeedFavorInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only objects tied to a BaseRealm are checked here; unmanaged objects fall through to
            // copying.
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
        // The cache maps source objects to copies made earlier in the same pass, so a source met
        // twice yields one row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (FeedFavorInfo) cachedRealmObject;
        }

        FeedFavorInfo realmObject = null;
        boolean canUpdate = update;
        // With update true the primary key column is searched for the source id; -1 means no
        // match, and the code then falls back to creating a row.
        if (canUpdate) {
            Table table = realm.getTable(FeedFavorInfo.class);
            long pkColumnIndex = table.e();
            long rowIndex = table.b(pkColumnIndex, ((k) object).realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is set so the constructor's injection picks up this realm, the
                    // found row and its column info; the finally block clears it even if
                    // construction throws, so no later new j() sees it.
                    objectContext.set(realm, table.f(rowIndex), realm.getSchema().c(FeedFavorInfo.class), false, Collections.<String> emptyList());
                    realmObject = new j();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Example: with update true and id 7 already stored, the existing row is overwritten; with
        // update false or id 7 absent, b creates a row with id 7.
        return (canUpdate) ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    /**
     * Creates a row keyed by the source id, then copies the other six fields; id is not set
     * afterwards because the proxy's id setter refuses changes.
     */
    public static FeedFavorInfo b(Realm realm, FeedFavorInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FeedFavorInfo) cachedRealmObject;
        }

        FeedFavorInfo realmObject = realm.createObjectInternal(FeedFavorInfo.class, ((k) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // The entry is cached before the fields are copied, so a later lookup of newObject during
        // this pass returns the same row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        k realmObjectSource = (k) newObject;
        k realmObjectCopy = (k) realmObject;
        realmObjectCopy.realmSet$feedId(realmObjectSource.realmGet$feedId());
        realmObjectCopy.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectCopy.realmSet$userName(realmObjectSource.realmGet$userName());
        realmObjectCopy.realmSet$addTime(realmObjectSource.realmGet$addTime());
        realmObjectCopy.realmSet$userAvatar(realmObjectSource.realmGet$userAvatar());
        realmObjectCopy.realmSet$userVerify(realmObjectSource.realmGet$userVerify());
        return realmObject;
    }

    /**
     * Overwrites every column except id on the existing row; realm and cache are not read here.
     */
    static FeedFavorInfo a(Realm realm, FeedFavorInfo realmObject, FeedFavorInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
        k realmObjectTarget = (k) realmObject;
        k realmObjectSource = (k) newObject;
        realmObjectTarget.realmSet$feedId(realmObjectSource.realmGet$feedId());
        realmObjectTarget.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectTarget.realmSet$userName(realmObjectSource.realmGet$userName());
        realmObjectTarget.realmSet$addTime(realmObjectSource.realmGet$addTime());
        realmObjectTarget.realmSet$userAvatar(realmObjectSource.realmGet$userAvatar());
        realmObjectTarget.realmSet$userVerify(realmObjectSource.realmGet$userVerify());
        return realmObject;
    }

    public static OsObjectSchemaInfo b() {
        return a;
    }

    /**
     * The stored table name, which is the class name prefixed with class_.
     */
    public static String c() {
        return "class_BusinessFeedLike";
    }

    /**
     * The booleans are primary key, indexed and required, so id is the indexed primary key, the
     * other integers are required, and userName and userAvatar may be null; the order matches a_2
     * and b.
     */
    private static OsObjectSchemaInfo e() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessFeedLike");
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("feedId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("userId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("userName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("addTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("userAvatar", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("userVerify", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Builds a fresh a_2, resolving every column index from schemaInfo.
     */
    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static FeedFavorInfo a(FeedFavorInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        FeedFavorInfo unmanagedObject;
        // Returns null for a null source or when currentDepth exceeds maxDepth; for example,
        // maxDepth 0 copies at depth 0 and yields null at depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new FeedFavorInfo();
            // The entry is stored with currentDepth before any field is read.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached object; refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at minDepth 2 and reached now at 1, the test 1 >= 2 fails, so
                // the same object is refilled and minDepth becomes 1; reached at 3, it is returned
                // untouched.
                return (FeedFavorInfo) cachedObject.object;
            }
            unmanagedObject = (FeedFavorInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        k unmanagedCopy = (k) unmanagedObject;
        k realmSource = (k) realmObject;
        // Unlike the copies into a Realm, this copy also sets id, because the target is a new
        // FeedFavorInfo and not a j proxy.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$feedId(realmSource.realmGet$feedId());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$userName(realmSource.realmGet$userName());
        unmanagedCopy.realmSet$addTime(realmSource.realmGet$addTime());
        unmanagedCopy.realmSet$userAvatar(realmSource.realmGet$userAvatar());
        unmanagedCopy.realmSet$userVerify(realmSource.realmGet$userVerify());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object failing the dx.isValid check prints "Invalid object" and no column is read.
        if (!dx.isValid(this)) {
            return "Invalid object";
        }
        // Example output: BusinessFeedLike =
        // proxy[{id:1},{feedId:2},{userId:3},{userName:null},{addTime:4},{userAvatar:null},{userVerify:0}],
        // with null strings shown as the text null.
        StringBuilder stringBuilder = new StringBuilder("BusinessFeedLike = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedId:");
        stringBuilder.append(realmGet$feedId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userName:");
        stringBuilder.append(realmGet$userName() != null ? realmGet$userName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addTime:");
        stringBuilder.append(realmGet$addTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userAvatar:");
        stringBuilder.append(realmGet$userAvatar() != null ? realmGet$userAvatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userVerify:");
        stringBuilder.append(realmGet$userVerify());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return d;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares (realm path, table name and row
        // index), so equal proxies hash equally.
        String realmName = d.a().getPath();
        String tableName = d.b().b().k();
        long rowIndex = d.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long index is folded to int by XOR of its two halves: 5 stays 5, while 4294967297
        // gives 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the same proxy class can match, so a plain FeedFavorInfo holding the same values is
        // never equal.
        if (o == null || getClass() != o.getClass()) return false;

        j aFeedFavorInfo = (j)o;

        String path = d.a().getPath();
        String otherPath = aFeedFavorInfo.d.a().getPath();
        // Paths compare null-safely: two null paths match, and a single null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = d.b().b().k();
        String otherTableName = aFeedFavorInfo.d.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index decides last; field values are never compared, so two rows holding equal
        // values stay unequal.
        if (d.b().c() != aFeedFavorInfo.d.b().c()) return false;

        return true;
    }

}
