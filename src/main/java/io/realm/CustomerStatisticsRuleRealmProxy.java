/*
 * Maps the twelve-column database object "CustomerStatisticsRule" onto SpendingRule, so that every
 * realmGet$ and realmSet$ call reads or writes a stored row instead of a Java field.
 * CustomerStatisticsRuleColumnInfo resolves each column's index by name from the schema. The
 * instance method a() then binds columnInfo and proxyState from the context returned by
 * BaseRealm.f.get(), and every accessor depends on both. The static helpers move whole objects:
 * copyOrUpdate chooses between update (overwrite a row found by id) and copy (create a row keyed
 * by id, then fill it), and createDetachedCopy reads a stored object back into a plain
 * SpendingRule. equals and hashCode identify a proxy by its realm, its table name and its row
 * index.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.SpendingRule;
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

public class CustomerStatisticsRuleRealmProxy extends SpendingRule
        implements RealmObjectProxy, CustomerStatisticsRuleRealmProxyInterface {

    /**
     * Holds one column index per stored field, each resolved by name against the
     * "CustomerStatisticsRule" schema, so accessors never look columns up by name again.
     */
    static final class CustomerStatisticsRuleColumnInfo extends ColumnInfo {
        long idIndex;
        long iconNameIndex;
        long descriptionIndex;
        long groupNameIndex;
        long groupTypeIndex;
        long typeIndex;
        long daysIndex;
        long minAmountIndex;
        long maxAmountIndex;
        long minTimesIndex;
        long maxTimesIndex;
        long statisticsCountIndex;

        CustomerStatisticsRuleColumnInfo(OsSchemaInfo schemaInfo) {
            // The 12 passed to the superclass matches the twelve index fields and the twelve
            // lookups below. Adding a column means changing this count, adding an index field and
            // a lookup, extending the copy override, the schema builder, the copy helpers,
            // toString and FIELD_NAMES.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CustomerStatisticsRule");
            this.idIndex = a("id", objectSchemaInfo);
            this.iconNameIndex = a("iconName", objectSchemaInfo);
            this.descriptionIndex = a("description", objectSchemaInfo);
            this.groupNameIndex = a("groupName", objectSchemaInfo);
            this.groupTypeIndex = a("groupType", objectSchemaInfo);
            this.typeIndex = a("type", objectSchemaInfo);
            this.daysIndex = a("days", objectSchemaInfo);
            this.minAmountIndex = a("minAmount", objectSchemaInfo);
            this.maxAmountIndex = a("maxAmount", objectSchemaInfo);
            this.minTimesIndex = a("minTimes", objectSchemaInfo);
            this.maxTimesIndex = a("maxTimes", objectSchemaInfo);
            this.statisticsCountIndex = a("statisticsCount", objectSchemaInfo);
        }

        // Copies all column indices from one column info to another
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the source and destination are this same subclass; any other
            // ColumnInfo subtype makes them throw ClassCastException before anything is copied.
            CustomerStatisticsRuleColumnInfo src = (CustomerStatisticsRuleColumnInfo) rawSrc;
            CustomerStatisticsRuleColumnInfo dst = (CustomerStatisticsRuleColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.iconNameIndex = src.iconNameIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.groupNameIndex = src.groupNameIndex;
            dst.groupTypeIndex = src.groupTypeIndex;
            dst.typeIndex = src.typeIndex;
            dst.daysIndex = src.daysIndex;
            dst.minAmountIndex = src.minAmountIndex;
            dst.maxAmountIndex = src.maxAmountIndex;
            dst.minTimesIndex = src.minTimesIndex;
            dst.maxTimesIndex = src.maxTimesIndex;
            dst.statisticsCountIndex = src.statisticsCountIndex;
        }
    }

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo hands every caller the same
     * instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    /**
     * Both fields stay null until a() runs, and every getter, setter, equals and hashCode
     * dereferences them, so a proxy must be bound before any of those are called.
     */
    private CustomerStatisticsRuleRealmProxy.CustomerStatisticsRuleColumnInfo columnInfo;
    private ProxyState<SpendingRule> proxyState;

    CustomerStatisticsRuleRealmProxy() {
        // Finish construction of the proxy state
        proxyState.g();
    }

    // Binds this proxy to the realm, row and column info of the current object context
    @Override
    public void a() {
        // The early return makes a() bind only once: a second call keeps the realm, row and column
        // info from the first binding, even if the thread's context has changed since.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        // The cast assumes the context currently holds column info built for this class; context
        // state left over from another model class would fail here with ClassCastException.
        columnInfo = (CustomerStatisticsRuleRealmProxy.CustomerStatisticsRuleColumnInfo) context.c();
        proxyState = new ProxyState<SpendingRule>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.a().g();
        // Integer columns come back from the row as long values. id and statisticsCount keep the
        // full long, while the int fields below are narrowed.
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    @SuppressWarnings("cast")
    public String realmGet$iconName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.iconNameIndex);
    }

    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.descriptionIndex);
    }

    @SuppressWarnings("cast")
    public String realmGet$groupName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.groupNameIndex);
    }

    @SuppressWarnings("cast")
    public String realmGet$groupType() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.groupTypeIndex);
    }

    @SuppressWarnings("cast")
    public int realmGet$type() {
        proxyState.a().g();
        // The (int) narrowing keeps only the low 32 bits, so a stored value of 2147483648 (2^31)
        // would read back as -2147483648. The int setters only ever store values widened from int,
        // so they stay in range.
        return (int) proxyState.b().f(columnInfo.typeIndex);
    }

    @SuppressWarnings("cast")
    public int realmGet$days() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.daysIndex);
    }

    @SuppressWarnings("cast")
    public double realmGet$minAmount() {
        proxyState.a().g();
        return (double) proxyState.b().i(columnInfo.minAmountIndex);
    }

    @SuppressWarnings("cast")
    public double realmGet$maxAmount() {
        proxyState.a().g();
        return (double) proxyState.b().i(columnInfo.maxAmountIndex);
    }

    @SuppressWarnings("cast")
    public int realmGet$minTimes() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.minTimesIndex);
    }

    @SuppressWarnings("cast")
    public int realmGet$maxTimes() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.maxTimesIndex);
    }

    @SuppressWarnings("cast")
    public long realmGet$statisticsCount() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.statisticsCountIndex);
    }

    public void realmSet$id(long value) {
        // When proxyState.f() is true the call is silently ignored; otherwise it always throws.
        // That is why copy hands the id to realm.a(...) when it creates the row, and why copy and
        // update never call this setter on a stored object.
        if (proxyState.f()) {
            return;
        }
        proxyState.a().g();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    public void realmSet$iconName(String value) {
        // Every String setter has two paths. When proxyState.f() is true, it writes through the
        // row's b() object with the row index c() and a trailing true, or writes nothing at all if
        // proxyState.c() is false. Otherwise it runs proxyState.a().g() and writes directly on the
        // row.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            // Null needs its own call because there is no string to pass. The four String columns
            // are the only ones whose setters accept null.
            if (value == null) {
                row.b().a(columnInfo.iconNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.iconNameIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            // c(index) is the direct-path counterpart of the null write above, and a(index, value)
            // stores a non-null string.
            proxyState.b().c(columnInfo.iconNameIndex);
        } else {
            proxyState.b().a(columnInfo.iconNameIndex, value);
        }
    }

    public void realmSet$description(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.descriptionIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.descriptionIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.descriptionIndex);
        } else {
            proxyState.b().a(columnInfo.descriptionIndex, value);
        }
    }

    public void realmSet$groupName(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.groupNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.groupNameIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.groupNameIndex);
        } else {
            proxyState.b().a(columnInfo.groupNameIndex, value);
        }
    }

    public void realmSet$groupType(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.groupTypeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.groupTypeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.groupTypeIndex);
        } else {
            proxyState.b().a(columnInfo.groupTypeIndex, value);
        }
    }

    public void realmSet$type(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.typeIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        // The int is widened to long because the row stores integer columns as long; the same cast
        // appears in the days, minTimes and maxTimes setters.
        proxyState.b().a(columnInfo.typeIndex, (long) value);
    }

    public void realmSet$days(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.daysIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.daysIndex, (long) value);
    }

    public void realmSet$minAmount(double value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.minAmountIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        // Double columns are written unchanged on both paths. minAmount and maxAmount are the only
        // floating-point columns.
        proxyState.b().a(columnInfo.minAmountIndex, value);
    }

    public void realmSet$maxAmount(double value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.maxAmountIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.maxAmountIndex, value);
    }

    public void realmSet$minTimes(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.minTimesIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.minTimesIndex, (long) value);
    }

    public void realmSet$maxTimes(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.maxTimesIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.maxTimesIndex, (long) value);
    }

    public void realmSet$statisticsCount(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.statisticsCountIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.statisticsCountIndex, value);
    }

    /**
     * Fields are registered in the same order as the column info lookups and FIELD_NAMES. The
     * third boolean is true for every primitive-typed column and false for the four String
     * columns, matching the null branches that only the String setters have.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CustomerStatisticsRule");
        // id is the only column with its first two booleans set; copyOrUpdate relies on finding a
        // row by this value.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("iconName", RealmFieldType.STRING, false, false, false);
        builder.a("description", RealmFieldType.STRING, false, false, false);
        builder.a("groupName", RealmFieldType.STRING, false, false, false);
        builder.a("groupType", RealmFieldType.STRING, false, false, false);
        builder.a("type", RealmFieldType.INTEGER, false, false, true);
        builder.a("days", RealmFieldType.INTEGER, false, false, true);
        builder.a("minAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.a("maxAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.a("minTimes", RealmFieldType.INTEGER, false, false, true);
        builder.a("maxTimes", RealmFieldType.INTEGER, false, false, true);
        builder.a("statisticsCount", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static CustomerStatisticsRuleRealmProxy.CustomerStatisticsRuleColumnInfo createColumnInfo(
            OsSchemaInfo schemaInfo) {
        return new CustomerStatisticsRuleRealmProxy.CustomerStatisticsRuleColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // The stored table name is the schema name "CustomerStatisticsRule" with "class_" in
        // front.
        return "class_CustomerStatisticsRule";
    }

    public static SpendingRule copyOrUpdate(Realm realm, SpendingRule object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // This only applies when the argument is itself a proxy whose state already has a realm.
        // Plain SpendingRule instances skip straight to the cache and copy logic.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            // Proxies whose realm differs from the target in field c are refused outright, rather
            // than copied.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // If the two realms report equal i() values, the object already lives here and is
            // returned as is, with no copy and no cache entry.
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // The cache maps each source object to the proxy made for it during this operation, so
        // passing the same source twice yields one stored object rather than two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SpendingRule) cachedRealmObject;
        }

        CustomerStatisticsRuleRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            // Look up an existing row with the same primary key
            Table table = realm.d(SpendingRule.class);
            long rowIndex = table.b(table.e(), ((CustomerStatisticsRuleRealmProxyInterface) object).realmGet$id());
            // A result of -1 means no row holds this id, so the update request turns into a plain
            // copy; the update flag is still passed through to copy.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The found row and this class's column info are placed in the shared context
                    // before the proxy is constructed. Its a() method later reads them from that
                    // same BaseRealm.f.get() context, and the finally block runs objectContext.f()
                    // even if construction throws.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(SpendingRule.class), false,
                            Collections.<String>emptyList());
                    realmObject = new CustomerStatisticsRuleRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        // When update is true and a row matched, the result is the existing row with its fields
        // overwritten; in every other case a new row is created.
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static SpendingRule copy(Realm realm, SpendingRule newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SpendingRule) cachedRealmObject;
        }

        // The id goes in at creation because realmSet$id throws on a stored object outside the
        // proxyState.f() case. The remaining eleven fields are then copied one by one.
        SpendingRule realmObject = realm.a(SpendingRule.class,
                ((CustomerStatisticsRuleRealmProxyInterface) newObject).realmGet$id(), false,
                Collections.<String>emptyList());
        // The new object is cached before its fields are filled, so any nested copy that reaches
        // the same source during filling gets this object back.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        CustomerStatisticsRuleRealmProxyInterface realmObjectSource = (CustomerStatisticsRuleRealmProxyInterface) newObject;
        CustomerStatisticsRuleRealmProxyInterface realmObjectCopy = (CustomerStatisticsRuleRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$iconName(realmObjectSource.realmGet$iconName());
        realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectCopy.realmSet$groupName(realmObjectSource.realmGet$groupName());
        realmObjectCopy.realmSet$groupType(realmObjectSource.realmGet$groupType());
        realmObjectCopy.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectCopy.realmSet$days(realmObjectSource.realmGet$days());
        realmObjectCopy.realmSet$minAmount(realmObjectSource.realmGet$minAmount());
        realmObjectCopy.realmSet$maxAmount(realmObjectSource.realmGet$maxAmount());
        realmObjectCopy.realmSet$minTimes(realmObjectSource.realmGet$minTimes());
        realmObjectCopy.realmSet$maxTimes(realmObjectSource.realmGet$maxTimes());
        realmObjectCopy.realmSet$statisticsCount(realmObjectSource.realmGet$statisticsCount());
        return realmObject;
    }

    public static SpendingRule createDetachedCopy(SpendingRule realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth limits how far a copy descends. With maxDepth 0, the object at depth 0 is copied,
        // and anything reached at depth 1 comes back as null. A null source also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SpendingRule unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SpendingRule();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless it was made at a greater depth
            if (currentDepth >= cachedObject.a) {
                return (SpendingRule) cachedObject.b;
            }
            unmanagedObject = (SpendingRule) cachedObject.b;
            // For example, a copy first made at depth 2 and reached again at depth 1 fails the
            // check above (1 >= 2 is false). It is refilled below and recorded at depth 1; reached
            // again at depth 3, it would be returned as it is.
            cachedObject.a = currentDepth;
        }
        CustomerStatisticsRuleRealmProxyInterface unmanagedCopy = (CustomerStatisticsRuleRealmProxyInterface) unmanagedObject;
        CustomerStatisticsRuleRealmProxyInterface realmSource = (CustomerStatisticsRuleRealmProxyInterface) realmObject;
        // Unlike copy and update, all twelve fields are set here, id included, because the target
        // is a new SpendingRule rather than a stored row.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$iconName(realmSource.realmGet$iconName());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$groupName(realmSource.realmGet$groupName());
        unmanagedCopy.realmSet$groupType(realmSource.realmGet$groupType());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$days(realmSource.realmGet$days());
        unmanagedCopy.realmSet$minAmount(realmSource.realmGet$minAmount());
        unmanagedCopy.realmSet$maxAmount(realmSource.realmGet$maxAmount());
        unmanagedCopy.realmSet$minTimes(realmSource.realmGet$minTimes());
        unmanagedCopy.realmSet$maxTimes(realmSource.realmGet$maxTimes());
        unmanagedCopy.realmSet$statisticsCount(realmSource.realmGet$statisticsCount());
        return unmanagedObject;
    }

    static SpendingRule update(Realm realm, SpendingRule realmObject, SpendingRule newObject,
            Map<RealmModel, RealmObjectProxy> cache) {
        // Overwrites the eleven non-id fields of the existing row; id is left alone because the
        // row was found by it and its setter throws.
        CustomerStatisticsRuleRealmProxyInterface realmObjectTarget = (CustomerStatisticsRuleRealmProxyInterface) realmObject;
        CustomerStatisticsRuleRealmProxyInterface realmObjectSource = (CustomerStatisticsRuleRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$iconName(realmObjectSource.realmGet$iconName());
        realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectTarget.realmSet$groupName(realmObjectSource.realmGet$groupName());
        realmObjectTarget.realmSet$groupType(realmObjectSource.realmGet$groupType());
        realmObjectTarget.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectTarget.realmSet$days(realmObjectSource.realmGet$days());
        realmObjectTarget.realmSet$minAmount(realmObjectSource.realmGet$minAmount());
        realmObjectTarget.realmSet$maxAmount(realmObjectSource.realmGet$maxAmount());
        realmObjectTarget.realmSet$minTimes(realmObjectSource.realmGet$minTimes());
        realmObjectTarget.realmSet$maxTimes(realmObjectSource.realmGet$maxTimes());
        realmObjectTarget.realmSet$statisticsCount(realmObjectSource.realmGet$statisticsCount());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns early, so no accessor runs against it. A valid one renders as,
        // for example, "CustomerStatisticsRule =
        // proxy[{id:7},{iconName:null},...,{statisticsCount:0}]".
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CustomerStatisticsRule = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconName:");
        // A null String column prints as the text "null", while primitive columns always print
        // their value.
        stringBuilder.append(realmGet$iconName() != null ? realmGet$iconName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupName:");
        stringBuilder.append(realmGet$groupName() != null ? realmGet$groupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupType:");
        stringBuilder.append(realmGet$groupType() != null ? realmGet$groupType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{days:");
        stringBuilder.append(realmGet$days());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minAmount:");
        stringBuilder.append(realmGet$minAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxAmount:");
        stringBuilder.append(realmGet$maxAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minTimes:");
        stringBuilder.append(realmGet$minTimes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxTimes:");
        stringBuilder.append(realmGet$maxTimes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statisticsCount:");
        stringBuilder.append(realmGet$statisticsCount());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Returns the state backing this proxy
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
        // Folds the 64-bit row index into 32 bits by XOR-ing its high half into its low half.
        // Index 5 contributes 5, and index 4294967297 (2^32 + 1) contributes 1 ^ 1 = 0. A null
        // realm or table string contributes 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the exact same class means a plain SpendingRule is never equal to a proxy,
        // even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        CustomerStatisticsRuleRealmProxy aCustomerStatisticsRule = (CustomerStatisticsRuleRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aCustomerStatisticsRule.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aCustomerStatisticsRule.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only when their realm strings, table names and row indices all
        // match, the same three values that hashCode combines, which keeps the two methods
        // consistent.
        return proxyState.b().c() == aCustomerStatisticsRule.proxyState.b().c();
    }

    /**
     * Lists the twelve column names in schema order, and the list is wrapped so that callers
     * cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("iconName");
        fieldNames.add("description");
        fieldNames.add("groupName");
        fieldNames.add("groupType");
        fieldNames.add("type");
        fieldNames.add("days");
        fieldNames.add("minAmount");
        fieldNames.add("maxAmount");
        fieldNames.add("minTimes");
        fieldNames.add("maxTimes");
        fieldNames.add("statisticsCount");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }
}
