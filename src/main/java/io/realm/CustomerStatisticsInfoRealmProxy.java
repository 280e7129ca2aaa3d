/*
 * Maps the FidelityStats model onto a nine-column object schema named CustomerStatisticsInfo,
 * reading and writing each field through the row held in proxyState at column positions kept in
 * the nested column-info class. a() must run before any getter or setter, because columnInfo and
 * proxyState are private and only a() assigns them. copy, copyOrUpdate and update move values from
 * an unmanaged object into a managed one, while createDetachedCopy goes the other way. The schema
 * builder, FIELD_NAMES and the column info all list the same nine fields in the same order.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.FidelityStats;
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
 * 会员统计信息
 */
public class CustomerStatisticsInfoRealmProxy extends FidelityStats
	implements RealmObjectProxy, CustomerStatisticsInfoRealmProxyInterface {

    /**
     * Holds one long per persisted field, resolved by column name from the CustomerStatisticsInfo
     * object schema.
     */
    static final class CustomerStatisticsInfoColumnInfo extends ColumnInfo {
        long idIndex;
        long ruleVersionIndex;
        long yesterdayTotalIndex;
        long todayTotalIndex;
        long todayFanListIndex;
        long fidelityFansAmountIndex;
        long fidelityFansDaysIndex;
        long goalFansIndex;
        long vipCountIndex;

        CustomerStatisticsInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 passed to the superclass matches the nine a(...) lookups below; adding a field
            // means raising it and adding a lookup.
            super(9);
            // Every lookup below reads from this single object schema, so a field missing from it
            // breaks every proxy built on this column info.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CustomerStatisticsInfo");
            this.idIndex = this.a("id", objectSchemaInfo);
            this.ruleVersionIndex = this.a("ruleVersion", objectSchemaInfo);
            this.yesterdayTotalIndex = this.a("yesterdayTotal", objectSchemaInfo);
            this.todayTotalIndex = this.a("todayTotal", objectSchemaInfo);
            this.todayFanListIndex = this.a("todayFanList", objectSchemaInfo);
            this.fidelityFansAmountIndex = this.a("fidelityFansAmount", objectSchemaInfo);
            this.fidelityFansDaysIndex = this.a("fidelityFansDays", objectSchemaInfo);
            this.goalFansIndex = this.a("goalFans", objectSchemaInfo);
            this.vipCountIndex = this.a("vipCount", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            CustomerStatisticsInfoColumnInfo srcInfo = (CustomerStatisticsInfoColumnInfo) src;
            CustomerStatisticsInfoColumnInfo dstInfo = (CustomerStatisticsInfoColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.ruleVersionIndex = srcInfo.ruleVersionIndex;
            dstInfo.yesterdayTotalIndex = srcInfo.yesterdayTotalIndex;
            dstInfo.todayTotalIndex = srcInfo.todayTotalIndex;
            dstInfo.todayFanListIndex = srcInfo.todayFanListIndex;
            dstInfo.fidelityFansAmountIndex = srcInfo.fidelityFansAmountIndex;
            dstInfo.fidelityFansDaysIndex = srcInfo.fidelityFansDaysIndex;
            dstInfo.goalFansIndex = srcInfo.goalFansIndex;
            dstInfo.vipCountIndex = srcInfo.vipCountIndex;
        }
    }

    /**
     * Built once when the class loads, by the builder method further down.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private CustomerStatisticsInfoColumnInfo columnInfo;
    private ProxyState<FidelityStats> proxyState;

    /**
     * Unmodifiable, so callers that try to add or remove a name get UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("ruleVersion");
        fieldNames.add("yesterdayTotal");
        fieldNames.add("todayTotal");
        fieldNames.add("todayFanList");
        fieldNames.add("fidelityFansAmount");
        fieldNames.add("fidelityFansDays");
        fieldNames.add("goalFans");
        fieldNames.add("vipCount");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    CustomerStatisticsInfoRealmProxy() {
        proxyState.g();
    }

    @Override
    public void a() {
        if (proxyState == null) {
            // The column info and the four values copied into proxyState all come from this one
            // context object, so the context must be filled before this method runs.
            final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
            this.columnInfo = (CustomerStatisticsInfoColumnInfo) context.c();
            this.proxyState = new ProxyState<FidelityStats>(this);
            proxyState.a(context.a());
            proxyState.a(context.b());
            proxyState.a(context.d());
            proxyState.a(context.e());
        }
    }

    @SuppressWarnings("cast")
    public
    long realmGet$id() {
        // Every getter calls proxyState.a().g() before it touches the row, and every setter does
        // the same on its direct-write path.
        this.proxyState.a().g();
        return (long) this.proxyState.b().f(this.columnInfo.idIndex);
    }

    public void realmSet$id(long value) {
        // The primary key is only accepted while the object is being created
        if (this.proxyState.f()) {
            return;
        }
        this.proxyState.a().g();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public
    long realmGet$ruleVersion() {
        this.proxyState.a().g();
        return (long) this.proxyState.b().f(this.columnInfo.ruleVersionIndex);
    }

    /**
     * Two paths: when proxyState.f() is true, the value is written through the row's table using
     * row.c() only if proxyState.c() is also true, and is otherwise silently dropped; when f() is
     * false, it is written straight to the row. All other setters except realmSet$id follow this
     * pattern.
     */
    public void realmSet$ruleVersion(long value) {
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) return;
            Row row = this.proxyState.b();
            row.b().a(this.columnInfo.ruleVersionIndex, row.c(), value, true);
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.ruleVersionIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public
    int realmGet$yesterdayTotal() {
        this.proxyState.a().g();
        // The int setters widen to long when writing and this cast narrows back, so any value
        // written through realmSet$yesterdayTotal reads back unchanged.
        return (int) this.proxyState.b().f(this.columnInfo.yesterdayTotalIndex);
    }

    public void realmSet$yesterdayTotal(int value) {
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) return;
            Row row = this.proxyState.b();
            row.b().a(this.columnInfo.yesterdayTotalIndex, row.c(), value, true);
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.yesterdayTotalIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public
    int realmGet$todayTotal() {
        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.todayTotalIndex);
    }

    public void realmSet$todayTotal(int value) {
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) return;
            Row row = this.proxyState.b();
            row.b().a(this.columnInfo.todayTotalIndex, row.c(), value, true);
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.todayTotalIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public
    int realmGet$todayFanList() {
        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.todayFanListIndex);
    }

    public void realmSet$todayFanList(int value) {
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) return;
            Row row = this.proxyState.b();
            row.b().a(this.columnInfo.todayFanListIndex, row.c(), value, true);
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.todayFanListIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public
    double realmGet$fidelityFansAmount() {
        this.proxyState.a().g();
        // This is the only double column, so it reads with i() instead of f() and the setter
        // writes a double rather than a widened long.
        return (double) this.proxyState.b().i(this.columnInfo.fidelityFansAmountIndex);
    }

    public void realmSet$fidelityFansAmount(double value) {
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) return;
            Row row = this.proxyState.b();
            row.b().a(this.columnInfo.fidelityFansAmountIndex, row.c(), value, true);
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.fidelityFansAmountIndex, (double) value);
    }

    @SuppressWarnings("cast")
    public
    int realmGet$fidelityFansDays() {
        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.fidelityFansDaysIndex);
    }

    public void realmSet$fidelityFansDays(int value) {
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) return;
            Row row = this.proxyState.b();
            row.b().a(this.columnInfo.fidelityFansDaysIndex, row.c(), value, true);
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.fidelityFansDaysIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public
    int realmGet$goalFans() {
        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.goalFansIndex);
    }

    public void realmSet$goalFans(int value) {
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) return;
            Row row = this.proxyState.b();
            row.b().a(this.columnInfo.goalFansIndex, row.c(), value, true);
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.goalFansIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public
    int realmGet$vipCount() {
        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.vipCountIndex);
    }

    public void realmSet$vipCount(int value) {
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) return;
            Row row = this.proxyState.b();
            row.b().a(this.columnInfo.vipCountIndex, row.c(), value, true);
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.vipCountIndex, (long) value);
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    @SuppressWarnings("all")
    public static FidelityStats createDetachedCopy(FidelityStats realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        FidelityStats unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the source object, so reaching the same managed object twice
        // yields one unmanaged copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new FidelityStats();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.a) {
            return (FidelityStats) cachedObject.b;
        } else {
            unmanagedObject = (FidelityStats) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        CustomerStatisticsInfoRealmProxyInterface unmanagedCopy = (CustomerStatisticsInfoRealmProxyInterface) unmanagedObject;
        CustomerStatisticsInfoRealmProxyInterface realmSource = (CustomerStatisticsInfoRealmProxyInterface) realmObject;
        // id is set here because the target is a fresh unmanaged FidelityStats, unlike the managed
        // targets in copy and update.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$ruleVersion(realmSource.realmGet$ruleVersion());
        unmanagedCopy.realmSet$yesterdayTotal(realmSource.realmGet$yesterdayTotal());
        unmanagedCopy.realmSet$todayTotal(realmSource.realmGet$todayTotal());
        unmanagedCopy.realmSet$todayFanList(realmSource.realmGet$todayFanList());
        unmanagedCopy.realmSet$fidelityFansAmount(realmSource.realmGet$fidelityFansAmount());
        unmanagedCopy.realmSet$fidelityFansDays(realmSource.realmGet$fidelityFansDays());
        unmanagedCopy.realmSet$goalFans(realmSource.realmGet$goalFans());
        unmanagedCopy.realmSet$vipCount(realmSource.realmGet$vipCount());
        return unmanagedObject;
    }
	/**
	 * Copies every field except id onto the managed target. The target was found by that id in
	 * copyOrUpdate, and realmSet$id throws on a managed row whose proxyState.f() is false.
	 */
	static FidelityStats update(Realm realm, FidelityStats realmObject, FidelityStats newObject, Map<RealmModel, RealmObjectProxy> cache) {
        CustomerStatisticsInfoRealmProxyInterface realmObjectTarget = (CustomerStatisticsInfoRealmProxyInterface) realmObject;
        CustomerStatisticsInfoRealmProxyInterface realmObjectSource = (CustomerStatisticsInfoRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$ruleVersion(realmObjectSource.realmGet$ruleVersion());
        realmObjectTarget.realmSet$yesterdayTotal(realmObjectSource.realmGet$yesterdayTotal());
        realmObjectTarget.realmSet$todayTotal(realmObjectSource.realmGet$todayTotal());
        realmObjectTarget.realmSet$todayFanList(realmObjectSource.realmGet$todayFanList());
        realmObjectTarget.realmSet$fidelityFansAmount(realmObjectSource.realmGet$fidelityFansAmount());
        realmObjectTarget.realmSet$fidelityFansDays(realmObjectSource.realmGet$fidelityFansDays());
        realmObjectTarget.realmSet$goalFans(realmObjectSource.realmGet$goalFans());
        realmObjectTarget.realmSet$vipCount(realmObjectSource.realmGet$vipCount());
        return realmObject;
    }

    public static FidelityStats copyOrUpdate(Realm realm, FidelityStats object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only an object with a proxy state whose a() is non-null gets these checks; a plain
        // unmanaged FidelityStats goes straight to the cache lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            // A proxy whose realm has a different c value is rejected with an
            // IllegalArgumentException that speaks of other threads.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // When the two realms' i() values match, the object is returned as is and nothing is
            // copied.
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (FidelityStats) cachedRealmObject;
        } else {
            FidelityStats realmObject = null;
            boolean canUpdate = update;
            // With update false, the lookup is skipped and copy always creates a new object.
            if (canUpdate) {
                Table table = realm.d(FidelityStats.class);
                long pkColumnIndex = table.e();
                long rowIndex = table.b(pkColumnIndex, ((CustomerStatisticsInfoRealmProxyInterface) object).realmGet$id());
                // A row index of -1 for the object's id switches to copy, so an update request on
                // an unknown id inserts a new object.
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    // The new proxy is created between objectContext.a(...) and objectContext.f(),
                    // which matters because a() reads its state from the context. The finally
                    // block runs f() even if construction throws.
                    try {
                        objectContext.a(realm, table.f(rowIndex), realm.m().c(FidelityStats.class), false, Collections.<String> emptyList());
                        realmObject = new CustomerStatisticsInfoRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            // Example: update true and an existing row for id 7 leads to update; update true with
            // no row for id 7, or update false, leads to copy.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    public static FidelityStats copy(Realm realm, FidelityStats newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FidelityStats) cachedRealmObject;
        } else {
            // The id goes in as the primary key at creation, which is why the field copies below
            // leave out realmSet$id.
            FidelityStats realmObject = realm.a(FidelityStats.class, ((CustomerStatisticsInfoRealmProxyInterface)newObject).realmGet$id(), false, Collections.<String>emptyList());
            // The new object is cached before its fields are filled, so a later lookup with the
            // same source object in this cache returns it rather than creating a second row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            CustomerStatisticsInfoRealmProxyInterface realmObjectSource = (CustomerStatisticsInfoRealmProxyInterface)newObject;
            CustomerStatisticsInfoRealmProxyInterface realmObjectCopy = (CustomerStatisticsInfoRealmProxyInterface)realmObject;
            realmObjectCopy.realmSet$ruleVersion(realmObjectSource.realmGet$ruleVersion());
            realmObjectCopy.realmSet$yesterdayTotal(realmObjectSource.realmGet$yesterdayTotal());
            realmObjectCopy.realmSet$todayTotal(realmObjectSource.realmGet$todayTotal());
            realmObjectCopy.realmSet$todayFanList(realmObjectSource.realmGet$todayFanList());
            realmObjectCopy.realmSet$fidelityFansAmount(realmObjectSource.realmGet$fidelityFansAmount());
            realmObjectCopy.realmSet$fidelityFansDays(realmObjectSource.realmGet$fidelityFansDays());
            realmObjectCopy.realmSet$goalFans(realmObjectSource.realmGet$goalFans());
            realmObjectCopy.realmSet$vipCount(realmObjectSource.realmGet$vipCount());
            return realmObject;
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // arguments: name, type, primary key, indexed, required
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CustomerStatisticsInfo");
        // id is the only column marked as primary key and indexed; all nine columns are marked
        // required, so none can hold null.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("ruleVersion", RealmFieldType.INTEGER, false, false, true);
        builder.a("yesterdayTotal", RealmFieldType.INTEGER, false, false, true);
        builder.a("todayTotal", RealmFieldType.INTEGER, false, false, true);
        builder.a("todayFanList", RealmFieldType.INTEGER, false, false, true);
        builder.a("fidelityFansAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.a("fidelityFansDays", RealmFieldType.INTEGER, false, false, true);
        builder.a("goalFans", RealmFieldType.INTEGER, false, false, true);
        builder.a("vipCount", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static String getRealmTableName() {
        // The table name is the schema name CustomerStatisticsInfo with a class_ prefix, not the
        // Java class name FidelityStats.
        return "class_CustomerStatisticsInfo";
    }

    public static CustomerStatisticsInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CustomerStatisticsInfoColumnInfo(schemaInfo);
    }

	
	@Override
    public String toString() {
        // The validity check comes first so the getters below never run on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: CustomerStatisticsInfo =
        // proxy[{id:5},{ruleVersion:2},{yesterdayTotal:10},...,{vipCount:0}], with fields in
        // schema order.
        StringBuilder stringBuilder = new StringBuilder("CustomerStatisticsInfo = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ruleVersion:");
        stringBuilder.append(realmGet$ruleVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{yesterdayTotal:");
        stringBuilder.append(realmGet$yesterdayTotal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{todayTotal:");
        stringBuilder.append(realmGet$todayTotal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{todayFanList:");
        stringBuilder.append(realmGet$todayFanList());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fidelityFansAmount:");
        stringBuilder.append(realmGet$fidelityFansAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fidelityFansDays:");
        stringBuilder.append(realmGet$fidelityFansDays());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goalFans:");
        stringBuilder.append(realmGet$goalFans());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vipCount:");
        stringBuilder.append(realmGet$vipCount());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals (realm i(), table k(), row index c()), so equal
        // proxies always hash alike. A null string contributes 0.
        String realmName = this.proxyState.a().i();
        String tableName = this.proxyState.b().b().k();
        long rowIndex = this.proxyState.b().c();
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its high and low halves; for rowIndex
        // 5 the high half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain FidelityStats never equals a proxy, even one
        // holding the same values.
        if (o == null || getClass() != o.getClass()) return false;

        CustomerStatisticsInfoRealmProxy aCustomerStatisticsInfo = (CustomerStatisticsInfoRealmProxy)o;

        String path = this.proxyState.a().i();
        String otherPath = aCustomerStatisticsInfo.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.proxyState.b().b().k();
        String otherTableName = aCustomerStatisticsInfo.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only when realm i(), table name and row index all match; field
        // values are never compared.
        if (this.proxyState.b().c() != aCustomerStatisticsInfo.proxyState.b().c()) return false;

        return true;
    }

}
