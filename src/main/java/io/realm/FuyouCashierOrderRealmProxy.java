/*
 * Maps the FuyouCashierOrder Realm schema onto the PaymentRecord model class, so a PaymentRecord
 * held by a Realm reads and writes its 13 columns through a ProxyState row instead of plain
 * fields. FuyouCashierOrderColumnInfo resolves each column name to an index once, and the getters
 * and setters then work only with those indices; each setter branches on whether the proxy is
 * still under construction. The static copy, copyOrUpdate and updateRealmObject move values from a
 * PaymentRecord into a managed one keyed by orderId, createDetachedCopy goes the other way, and
 * all of them use a caller-supplied cache map so an object reached twice is converted once.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.PaymentRecord;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Realm proxy for the {@code FuyouCashierOrder} schema class.
 */

public class FuyouCashierOrderRealmProxy extends PaymentRecord
    implements RealmObjectProxy, FuyouCashierOrderRealmProxyInterface {

    /**
     * Holds the column index of each of the 13 fields, looked up by name from the schema; the
     * accessors never use names, only these indices. Adding or renaming a field means changing
     * this constructor, the copy method below, FIELD_NAMES, createExpectedObjectSchema, the
     * interface, the accessor pair and toString together.
     */
    static final class FuyouCashierOrderColumnInfo extends io.realm.internal.ColumnInfo {
        long orderIdIndex;
        long orderNoIndex;
        long paidIndex;
        long uploadIndex;
        long amountIndex;
        long traceNoIndex;
        long batchNoIndex;
        long referenceNoIndex;
        long cardNoIndex;
        long typeIndex;
        long issueIndex;
        long dateIndex;
        long timeIndex;

        FuyouCashierOrderColumnInfo(OsSchemaInfo schemaInfo) {
            // The 13 passed to the superclass equals the number of index fields assigned below and
            // has to change with them.
            super(13);
            // Every index is resolved against the "FuyouCashierOrder" object schema, the same name
            // the builder uses in createExpectedObjectSchema and, with the class_ prefix,
            // getTableName returns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("FuyouCashierOrder");
            this.orderIdIndex = this.a("orderId", objectSchemaInfo);
            this.orderNoIndex = this.a("orderNo", objectSchemaInfo);
            this.paidIndex = this.a("paid", objectSchemaInfo);
            this.uploadIndex = this.a("upload", objectSchemaInfo);
            this.amountIndex = this.a("amount", objectSchemaInfo);
            this.traceNoIndex = this.a("traceNo", objectSchemaInfo);
            this.batchNoIndex = this.a("batchNo", objectSchemaInfo);
            this.referenceNoIndex = this.a("referenceNo", objectSchemaInfo);
            this.cardNoIndex = this.a("cardNo", objectSchemaInfo);
            this.typeIndex = this.a("type", objectSchemaInfo);
            this.issueIndex = this.a("issue", objectSchemaInfo);
            this.dateIndex = this.a("date", objectSchemaInfo);
            this.timeIndex = this.a("time", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst one by one; both arguments are cast, so passing any
         * other ColumnInfo subclass throws ClassCastException.
         */
        @Override
        protected final void a(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
            final FuyouCashierOrderColumnInfo srcCasted = (FuyouCashierOrderColumnInfo) src;
            final FuyouCashierOrderColumnInfo dstCasted = (FuyouCashierOrderColumnInfo) dst;
            dstCasted.orderIdIndex = srcCasted.orderIdIndex;
            dstCasted.orderNoIndex = srcCasted.orderNoIndex;
            dstCasted.paidIndex = srcCasted.paidIndex;
            dstCasted.uploadIndex = srcCasted.uploadIndex;
            dstCasted.amountIndex = srcCasted.amountIndex;
            dstCasted.traceNoIndex = srcCasted.traceNoIndex;
            dstCasted.batchNoIndex = srcCasted.batchNoIndex;
            dstCasted.referenceNoIndex = srcCasted.referenceNoIndex;
            dstCasted.cardNoIndex = srcCasted.cardNoIndex;
            dstCasted.typeIndex = srcCasted.typeIndex;
            dstCasted.issueIndex = srcCasted.issueIndex;
            dstCasted.dateIndex = srcCasted.dateIndex;
            dstCasted.timeIndex = srcCasted.timeIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();
    /**
     * Set only in realm$injectObjectContext, from the context object; every accessor takes its
     * column index from here.
     */
    private FuyouCashierOrderColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; the constructor, equals, hashCode and every
     * accessor dereference it, so injection has to happen before any of them.
     */
    private ProxyState<PaymentRecord> proxyState;

    /**
     * Field names in the same order as the column indices and the schema builder calls, wrapped as
     * unmodifiable so callers cannot change it.
     */
    private static final java.util.List<java.lang.String> FIELD_NAMES;
    static {
        List<java.lang.String> fieldNames = new ArrayList<>();
        fieldNames.add("orderId");
        fieldNames.add("orderNo");
        fieldNames.add("paid");
        fieldNames.add("upload");
        fieldNames.add("amount");
        fieldNames.add("traceNo");
        fieldNames.add("batchNo");
        fieldNames.add("referenceNo");
        fieldNames.add("cardNo");
        fieldNames.add("type");
        fieldNames.add("issue");
        fieldNames.add("date");
        fieldNames.add("time");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction finished; from then on setters write straight to the row, and
     * realmSet$orderId throws instead of returning quietly.
     */
    FuyouCashierOrderRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Builds a plain PaymentRecord holding the same 13 values as realmObject. It returns null when
     * realmObject is null or currentDepth exceeds maxDepth. The cache maps each source to its copy
     * and the shallowest depth at which that copy was filled, so a source reached twice yields one
     * copy.
     */
    public static PaymentRecord createDetachedCopy(PaymentRecord realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        PaymentRecord unmanagedObject;
        // First visit: the copy is created and recorded at the current depth before its fields are
        // filled.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new PaymentRecord();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already filled at this depth or a shallower one, so the cached copy is returned as
            // is; for example minDepth 1 and currentDepth 3 returns at once.
            if (currentDepth >= cachedObject.minDepth) {
                return (PaymentRecord) cachedObject.object;
            }
            // Reached now at a shallower depth than before, for example minDepth 2 and
            // currentDepth 1, so the same copy is refilled and its minDepth drops to 1.
            unmanagedObject = (PaymentRecord) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Unlike copy and updateRealmObject, orderId is copied here too, because the target is a
        // new PaymentRecord rather than a proxy whose key setter throws.
        io.realm.FuyouCashierOrderRealmProxyInterface unmanagedCopy = (io.realm.FuyouCashierOrderRealmProxyInterface) unmanagedObject;
        io.realm.FuyouCashierOrderRealmProxyInterface realmSource = (io.realm.FuyouCashierOrderRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$orderId(realmSource.realmGet$orderId());
        unmanagedCopy.realmSet$orderNo(realmSource.realmGet$orderNo());
        unmanagedCopy.realmSet$paid(realmSource.realmGet$paid());
        unmanagedCopy.realmSet$upload(realmSource.realmGet$upload());
        unmanagedCopy.realmSet$amount(realmSource.realmGet$amount());
        unmanagedCopy.realmSet$traceNo(realmSource.realmGet$traceNo());
        unmanagedCopy.realmSet$batchNo(realmSource.realmGet$batchNo());
        unmanagedCopy.realmSet$referenceNo(realmSource.realmGet$referenceNo());
        unmanagedCopy.realmSet$cardNo(realmSource.realmGet$cardNo());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$issue(realmSource.realmGet$issue());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$time(realmSource.realmGet$time());
        return unmanagedObject;
    }

    /**
     * Overwrites the fields of the managed realmObject with those of newObject and returns
     * realmObject; realm and cache are not read here.
     */
    static PaymentRecord updateRealmObject(Realm realm, PaymentRecord realmObject, PaymentRecord newObject, Map<RealmModel, RealmObjectProxy> cache) {
        io.realm.FuyouCashierOrderRealmProxyInterface realmObjectTarget = (io.realm.FuyouCashierOrderRealmProxyInterface) realmObject;
        io.realm.FuyouCashierOrderRealmProxyInterface realmObjectSource = (io.realm.FuyouCashierOrderRealmProxyInterface) newObject;
        // orderId is left out: realmObject is the row already found by that key, and on a finished
        // proxy realmSet$orderId throws RealmException.
        realmObjectTarget.realmSet$orderNo(realmObjectSource.realmGet$orderNo());
        realmObjectTarget.realmSet$paid(realmObjectSource.realmGet$paid());
        realmObjectTarget.realmSet$upload(realmObjectSource.realmGet$upload());
        realmObjectTarget.realmSet$amount(realmObjectSource.realmGet$amount());
        realmObjectTarget.realmSet$traceNo(realmObjectSource.realmGet$traceNo());
        realmObjectTarget.realmSet$batchNo(realmObjectSource.realmGet$batchNo());
        realmObjectTarget.realmSet$referenceNo(realmObjectSource.realmGet$referenceNo());
        realmObjectTarget.realmSet$cardNo(realmObjectSource.realmGet$cardNo());
        realmObjectTarget.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectTarget.realmSet$issue(realmObjectSource.realmGet$issue());
        realmObjectTarget.realmSet$date(realmObjectSource.realmGet$date());
        realmObjectTarget.realmSet$time(realmObjectSource.realmGet$time());
        return realmObject;
    }

    /**
     * Returns a managed PaymentRecord for object in one of four ways. It returns the object itself
     * when it already belongs to this Realm, or a cached result when this cache already converted
     * it. When update is true and orderId matches a row, that row is updated in place. Otherwise
     * copy makes a new row.
     */
    public static com.pribevia.dispatcher.data.model.PaymentRecord copyOrUpdate(Realm realm, com.pribevia.dispatcher.data.model.PaymentRecord object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only proxies with a realm attached take this branch; a plain PaymentRecord skips it.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // An object whose realm has a different c value from this realm is refused with
            // IllegalArgumentException, as the message about other threads states.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            // The same i() value on both realms means the object is already in this Realm, so it
            // is returned without copying or caching.
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // A hit means this source was already converted with this cache; returning it keeps one
        // managed object per source even with repeated references.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.PaymentRecord) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.PaymentRecord realmObject = null;
            boolean canUpdate = update;
            // canUpdate starts as update and is cleared when no row has the key, which sends the
            // call to copy at the end.
            if (canUpdate) {
                Table table = realm.d(com.pribevia.dispatcher.data.model.PaymentRecord.class);
                // Searches the table's e() column for the object's orderId; the result is a row
                // index or Table.NO_MATCH.
                long pkColumnIndex = table.b(table.e(), ((FuyouCashierOrderRealmProxyInterface) object).realmGet$orderId());
                if (pkColumnIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The context receives the realm, the found row and this class's column
                        // info before the proxy is constructed, because realm$injectObjectContext
                        // takes realm, row and column info from that same context object.
                        objectContext.a(realm, table.f(pkColumnIndex), realm.m().c(PaymentRecord.class), false, Collections.<String>emptyList());
                        realmObject = new io.realm.FuyouCashierOrderRealmProxy();
                        // Cached before its fields are overwritten, so later lookups of this
                        // source in the same cache return this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // Runs the context's f() whether or not construction throws.
                        objectContext.f();
                    }
                }
            }
            // Example: with update true and orderId 42 present, row 42 is refreshed; with update
            // true and 42 absent, or update false, copy inserts a new row keyed 42.
            return (canUpdate) ? updateRealmObject(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    public static FuyouCashierOrderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FuyouCashierOrderColumnInfo(schemaInfo);
    }

    /**
     * Inserts a new row keyed by newObject's orderId and copies the other 12 fields into it;
     * update is accepted but not read here. A source already in the cache returns its cached
     * managed object instead.
     */
    public static com.pribevia.dispatcher.data.model.PaymentRecord copy(Realm realm, com.pribevia.dispatcher.data.model.PaymentRecord newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.PaymentRecord) cachedRealmObject;
        }
        // Create a managed object keyed by the primary key and copy the remaining fields into it
        com.pribevia.dispatcher.data.model.PaymentRecord realmObject = realm.a(com.pribevia.dispatcher.data.model.PaymentRecord.class, ((FuyouCashierOrderRealmProxyInterface) newObject).realmGet$orderId(), false, Collections.<String>emptyList());
        // Cached right after creation, before fields are set, so later lookups of newObject in the
        // same cache return this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        io.realm.FuyouCashierOrderRealmProxyInterface realmObjectSource = (io.realm.FuyouCashierOrderRealmProxyInterface) newObject;
        io.realm.FuyouCashierOrderRealmProxyInterface realmObjectCopy = (io.realm.FuyouCashierOrderRealmProxyInterface) realmObject;
        // orderId was already given to realm.a as the key, and the proxy's realmSet$orderId throws
        // once construction is finished, so the copy starts at orderNo.
        realmObjectCopy.realmSet$orderNo(realmObjectSource.realmGet$orderNo());
        realmObjectCopy.realmSet$paid(realmObjectSource.realmGet$paid());
        realmObjectCopy.realmSet$upload(realmObjectSource.realmGet$upload());
        realmObjectCopy.realmSet$amount(realmObjectSource.realmGet$amount());
        realmObjectCopy.realmSet$traceNo(realmObjectSource.realmGet$traceNo());
        realmObjectCopy.realmSet$batchNo(realmObjectSource.realmGet$batchNo());
        realmObjectCopy.realmSet$referenceNo(realmObjectSource.realmGet$referenceNo());
        realmObjectCopy.realmSet$cardNo(realmObjectSource.realmGet$cardNo());
        realmObjectCopy.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectCopy.realmSet$issue(realmObjectSource.realmGet$issue());
        realmObjectCopy.realmSet$date(realmObjectSource.realmGet$date());
        realmObjectCopy.realmSet$time(realmObjectSource.realmGet$time());
        return realmObject;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The table name is the schema name with the "class_" prefix.
     */
    public static java.lang.String getTableName() {
        return "class_FuyouCashierOrder";
    }

    /**
     * Describes the expected columns in the order used by FuyouCashierOrderColumnInfo and
     * FIELD_NAMES: orderId as INTEGER, paid and upload as BOOLEAN, and the other ten as STRING.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FuyouCashierOrder");
        // orderId is the only column with the first two flags set; it is also the column
        // copyOrUpdate searches and the key copy passes to realm.a.
        builder.a("orderId", RealmFieldType.INTEGER, true, true, true);
        builder.a("orderNo", RealmFieldType.STRING, false, false, false);
        // The last flag is true for orderId, paid and upload, the long and boolean fields, and
        // false for every String column, which the setters can set to null.
        builder.a("paid", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("upload", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("amount", RealmFieldType.STRING, false, false, false);
        builder.a("traceNo", RealmFieldType.STRING, false, false, false);
        builder.a("batchNo", RealmFieldType.STRING, false, false, false);
        builder.a("referenceNo", RealmFieldType.STRING, false, false, false);
        builder.a("cardNo", RealmFieldType.STRING, false, false, false);
        builder.a("type", RealmFieldType.STRING, false, false, false);
        builder.a("issue", RealmFieldType.STRING, false, false, false);
        builder.a("date", RealmFieldType.STRING, false, false, false);
        builder.a("time", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * Sets up columnInfo and proxyState from the context object the first time only; a later call
     * leaves the existing state untouched. The context's c() has to hold a
     * FuyouCashierOrderColumnInfo, or the cast fails.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
            this.columnInfo = (FuyouCashierOrderColumnInfo) objectContext.c();
            this.proxyState = new ProxyState<PaymentRecord>(this);
            // Realm, row, default-value flag and excluded fields all come from the same context
            // that copyOrUpdate fills before constructing a proxy.
            this.proxyState.setRealm$realm(objectContext.a());
            this.proxyState.setRow$realm(objectContext.b());
            this.proxyState.setAcceptDefaultValue$realm(objectContext.d());
            this.proxyState.setExcludeFields$realm(objectContext.e());
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Two proxies are equal when their realms give the same i() value, their rows' tables give the
     * same k() name and the rows have the same c() index; field values are not compared.
     */
    @Override
    public boolean equals(Object obj)  {
        // If both object references refers to the same instance, do not need to do field-by-field comparison
        if (this == obj)  { return true; }
        // If the object to compare does not have the same class, two objects can never be equal
        if (obj == null || getClass() != obj.getClass()) { return false; }

        io.realm.FuyouCashierOrderRealmProxy aFuyouCashierOrder = (io.realm.FuyouCashierOrderRealmProxy)obj;

        // A null value on both sides counts as equal; null on only one side does not.
        String path = proxyState.getRealm$realm().i();
        String otherPath = aFuyouCashierOrder.proxyState.getRealm$realm().i();
        if (path == null ? otherPath != null : !path.equals(otherPath))  { return false; }

        String tableName = proxyState.getRow$realm().b().k();
        String otherTableName = aFuyouCashierOrder.proxyState.getRow$realm().b().k();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) { return false; }

        if (proxyState.getRow$realm().c() != aFuyouCashierOrder.proxyState.getRow$realm().c())  { return false; }
        return true;
    }

    /**
     * Combines the same three values equals compares, so equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().i();
        String tableName = proxyState.getRow$realm().b().k();
        long rowIndex = proxyState.getRow$realm().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; row 5
        // contributes 5, and row 2^32 + 5 gives 1 ^ 5 in the low bits, so 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Each getter first calls g() on the realm, then reads its column at this class's index from
     * the row; String columns go through k() and the result is cast.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$amount() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.amountIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$batchNo() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.batchNoIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$cardNo() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.cardNoIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$date() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.dateIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$issue() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.issueIndex);
    }

    /**
     * orderId is read with f() and the boolean columns with g(), unlike the k() used by every
     * String getter.
     */
    @Override
    public long realmGet$orderId() {
        proxyState.getRealm$realm().g();
        return (long) proxyState.getRow$realm().f(columnInfo.orderIdIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$orderNo() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.orderNoIndex);
    }

    @Override
    public boolean realmGet$paid() {
        proxyState.getRealm$realm().g();
        return (boolean) proxyState.getRow$realm().g(columnInfo.paidIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$referenceNo() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.referenceNoIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$time() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.timeIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$traceNo() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.traceNoIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$type() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.typeIndex);
    }

    @Override
    public boolean realmGet$upload() {
        proxyState.getRealm$realm().g();
        return (boolean) proxyState.getRow$realm().g(columnInfo.uploadIndex);
    }

    /**
     * Setters take one of two paths. While the proxy is under construction they write through the
     * row's table at the row's c() index, and only if default values are accepted. Afterwards they
     * call the realm's g() first and write through the row itself.
     */
    @Override
    public void realmSet$amount(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, a value given during construction is dropped,
            // and the column keeps what the row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null uses a separate table call without a value; the trailing true is passed on both
            // branches.
            if (value == null) {
                row.b().a(columnInfo.amountIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.amountIndex, row.c(), value, true);
            }
        } else {
            proxyState.getRealm$realm().g();
            // A null value goes to the row's c() instead of a() and returns, so the a() call is
            // skipped.
            if (value == null) {
                proxyState.getRow$realm().c(columnInfo.amountIndex);
                return;
            }
            proxyState.getRow$realm().a(columnInfo.amountIndex, value);
        }
    }

    @Override
    public void realmSet$batchNo(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.batchNoIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.batchNoIndex, row.c(), value, true);
            }
        } else {
            proxyState.getRealm$realm().g();
            if (value == null) {
                proxyState.getRow$realm().c(columnInfo.batchNoIndex);
                return;
            }
            proxyState.getRow$realm().a(columnInfo.batchNoIndex, value);
        }
    }

    @Override
    public void realmSet$cardNo(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.cardNoIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.cardNoIndex, row.c(), value, true);
            }
        } else {
            proxyState.getRealm$realm().g();
            if (value == null) {
                proxyState.getRow$realm().c(columnInfo.cardNoIndex);
                return;
            }
            proxyState.getRow$realm().a(columnInfo.cardNoIndex, value);
        }
    }

    @Override
    public void realmSet$date(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.dateIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.dateIndex, row.c(), value, true);
            }
        } else {
            proxyState.getRealm$realm().g();
            if (value == null) {
                proxyState.getRow$realm().c(columnInfo.dateIndex);
                return;
            }
            proxyState.getRow$realm().a(columnInfo.dateIndex, value);
        }
    }

    @Override
    public void realmSet$issue(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.issueIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.issueIndex, row.c(), value, true);
            }
        } else {
            proxyState.getRealm$realm().g();
            if (value == null) {
                proxyState.getRow$realm().c(columnInfo.issueIndex);
                return;
            }
            proxyState.getRow$realm().a(columnInfo.issueIndex, value);
        }
    }

    /**
     * Drops any value while the proxy is under construction. Afterwards it calls the realm's g()
     * and throws RealmException whatever the value, even one equal to the current key.
     */
    @Override
    public void realmSet$orderId(long value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key cannot be changed once the object is in the Realm.
            return;
        }
        proxyState.getRealm$realm().g();
        throw new RealmException("Primary key field 'orderId' cannot be changed after object was created.");
    }

    @Override
    public void realmSet$orderNo(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.orderNoIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.orderNoIndex, row.c(), value, true);
            }
        } else {
            proxyState.getRealm$realm().g();
            if (value == null) {
                proxyState.getRow$realm().c(columnInfo.orderNoIndex);
                return;
            }
            proxyState.getRow$realm().a(columnInfo.orderNoIndex, value);
        }
    }

    /**
     * boolean is primitive, so paid has no null branch on either path.
     */
    @Override
    public void realmSet$paid(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.b().a(columnInfo.paidIndex, row.c(), value, true);
        } else {
            proxyState.getRealm$realm().g();
            proxyState.getRow$realm().a(columnInfo.paidIndex, value);
        }
    }

    @Override
    public void realmSet$referenceNo(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.referenceNoIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.referenceNoIndex, row.c(), value, true);
            }
        } else {
            proxyState.getRealm$realm().g();
            if (value == null) {
                proxyState.getRow$realm().c(columnInfo.referenceNoIndex);
                return;
            }
            proxyState.getRow$realm().a(columnInfo.referenceNoIndex, value);
        }
    }

    @Override
    public void realmSet$time(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.timeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.timeIndex, row.c(), value, true);
            }
        } else {
            proxyState.getRealm$realm().g();
            if (value == null) {
                proxyState.getRow$realm().c(columnInfo.timeIndex);
                return;
            }
            proxyState.getRow$realm().a(columnInfo.timeIndex, value);
        }
    }

    @Override
    public void realmSet$traceNo(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.traceNoIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.traceNoIndex, row.c(), value, true);
            }
        } else {
            proxyState.getRealm$realm().g();
            if (value == null) {
                proxyState.getRow$realm().c(columnInfo.traceNoIndex);
                return;
            }
            proxyState.getRow$realm().a(columnInfo.traceNoIndex, value);
        }
    }

    @Override
    public void realmSet$type(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.typeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.typeIndex, row.c(), value, true);
            }
        } else {
            proxyState.getRealm$realm().g();
            if (value == null) {
                proxyState.getRow$realm().c(columnInfo.typeIndex);
                return;
            }
            proxyState.getRow$realm().a(columnInfo.typeIndex, value);
        }
    }

    /**
     * Follows the same two paths as realmSet$paid, for the upload column.
     */
    @Override
    public void realmSet$upload(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.b().a(columnInfo.uploadIndex, row.c(), value, true);
        } else {
            proxyState.getRealm$realm().g();
            proxyState.getRow$realm().a(columnInfo.uploadIndex, value);
        }
    }

    /**
     * Lists all 13 fields in schema order, for example "FuyouCashierOrder =
     * proxy[{orderId:7},{orderNo:null},{paid:true},...]".
     */
    @Override
    public String toString() {
        // An object that RealmObject.isValid rejects is not read at all; the text "Invalid object"
        // is returned instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FuyouCashierOrder = proxy[");
        stringBuilder.append("{orderId:");
        stringBuilder.append(realmGet$orderId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderNo:");
        // A null string prints as the word null; a non-null value is read twice, once for the test
        // and once to append.
        stringBuilder.append(realmGet$orderNo() != null ? realmGet$orderNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paid:");
        stringBuilder.append(realmGet$paid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{upload:");
        stringBuilder.append(realmGet$upload());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(realmGet$amount() != null ? realmGet$amount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{traceNo:");
        stringBuilder.append(realmGet$traceNo() != null ? realmGet$traceNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{batchNo:");
        stringBuilder.append(realmGet$batchNo() != null ? realmGet$batchNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{referenceNo:");
        stringBuilder.append(realmGet$referenceNo() != null ? realmGet$referenceNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cardNo:");
        stringBuilder.append(realmGet$cardNo() != null ? realmGet$cardNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{issue:");
        stringBuilder.append(realmGet$issue() != null ? realmGet$issue() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time() != null ? realmGet$time() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
