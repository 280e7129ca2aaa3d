/*
 * Maps the PrintConfig model onto a stored "UserConfig" table of six columns, with uid as the key
 * column. The nested column-info class resolves each field name to a column index once, and every
 * realmGet$/realmSet$ accessor then reads or writes the current row through proxyState at that
 * index. The static copyOrUpdate, copy and updateFields methods move data from a plain object into
 * stored rows, and createDetachedCopy goes the other way, into a new plain PrintConfig. a() fills
 * columnInfo and proxyState from the context returned by BaseRealm.f.get(), and copyOrUpdate
 * creates its proxy between calls to a(...) and f() on that same context.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.PrintConfig;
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

@SuppressWarnings("all")
 public class UserConfigRealmProxy extends PrintConfig
    implements RealmObjectProxy, UserConfigRealmInterface {

    // Column indices of the "UserConfig" table fields
    static final class UserConfigColumnInfo extends ColumnInfo {
        long uidIndex;
        long feedShareEndpointIndex;
        long autoPrintSwitchIndex;
        long printStyleIndex;
        long recommendExpiresIndex;
        long recommendTimesLimitIndex;

        /**
         * Looks up all six indices by name in the "UserConfig" object schema. The 6 passed to
         * super matches the six lookups below, so adding a column means changing the count, adding
         * a lookup and adding a line to the copy method that follows.
         */
        UserConfigColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("UserConfig");
            this.uidIndex = a("uid", objectSchemaInfo);
            this.feedShareEndpointIndex = a("feedShareEndpoint", objectSchemaInfo);
            this.autoPrintSwitchIndex = a("autoPrintSwitch", objectSchemaInfo);
            this.printStyleIndex = a("printStyle", objectSchemaInfo);
            this.recommendExpiresIndex = a("recommendExpires", objectSchemaInfo);
            this.recommendTimesLimitIndex = a("recommendTimesLimit", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserConfigColumnInfo src = (UserConfigColumnInfo) rawSrc;
            final UserConfigColumnInfo dst = (UserConfigColumnInfo) rawDst;
            dst.uidIndex = src.uidIndex;
            dst.feedShareEndpointIndex = src.feedShareEndpointIndex;
            dst.autoPrintSwitchIndex = src.autoPrintSwitchIndex;
            dst.printStyleIndex = src.printStyleIndex;
            dst.recommendExpiresIndex = src.recommendExpiresIndex;
            dst.recommendTimesLimitIndex = src.recommendTimesLimitIndex;
        }
    }

    /**
     * Built once at class load by createExpectedObjectSchema and returned unchanged by
     * getSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();
    /**
     * Both this and proxyState are assigned only in a(). Until a() runs they are null, and every
     * accessor below dereferences them.
     */
    private UserConfigColumnInfo columnInfo;
    private ProxyState<PrintConfig> proxyState;
    /**
     * Lists the names in the same order as the schema columns. The list is wrapped as
     * unmodifiable, so any attempt to add to it throws UnsupportedOperationException.
     */
    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<String>();
        names.add("uid");
        names.add("feedShareEndpoint");
        names.add("autoPrintSwitch");
        names.add("printStyle");
        names.add("recommendExpires");
        names.add("recommendTimesLimit");
        fieldNames = Collections.unmodifiableList(names);
    }

    UserConfigRealmProxy() {
        this.proxyState.g();
    }

    @SuppressWarnings("cast")
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.columnInfo = (UserConfigColumnInfo) context.c();
        this.proxyState = new ProxyState<PrintConfig>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$uid() {

        // Every getter calls proxyState.a().g() before reading the row. The non-f() branch of
        // every setter makes the same call before writing.
        this.proxyState.a().g();
        return (long) this.proxyState.b().f(this.columnInfo.uidIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void realmSet$uid(long value) {

        // the primary key is left untouched while the object is being constructed
        if (this.proxyState.f()) {

            return;
        }

        // Outside the f() branch the key can never be written. The method runs proxyState.a().g()
        // and then always throws RealmException. On both paths the value argument is ignored.
        this.proxyState.a().g();
        throw new RealmException("Primary key field 'uid' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$feedShareEndpoint() {

        this.proxyState.a().g();
        return (java.lang.String) this.proxyState.b().k(this.columnInfo.feedShareEndpointIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void realmSet$feedShareEndpoint(String value) {

        // There are two write paths. When proxyState.f() is true, the write happens only if c() is
        // also true, through the row's b() with the row's c() and a trailing true. Otherwise
        // proxyState.a().g() runs first and the write goes straight to the row. Null uses its own
        // calls: the three-argument a(...) on the f() path and c(index) on the other.
        if (this.proxyState.f()) {

            if (this.proxyState.c()) {

                final Row row = this.proxyState.b();
                if (value == null) {

                    row.b().a(this.columnInfo.feedShareEndpointIndex, row.c(), true);
                } else {

                    row.b().a(this.columnInfo.feedShareEndpointIndex, row.c(), value, true);
                }
            }
            return;
        } else {

            this.proxyState.a().g();
            if (value == null) {

                this.proxyState.b().c(this.columnInfo.feedShareEndpointIndex);
                return;
            }
            this.proxyState.b().a(this.columnInfo.feedShareEndpointIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$autoPrintSwitch() {

        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.autoPrintSwitchIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void realmSet$autoPrintSwitch(int value) {

        // Follows the same two paths as the string setter, with no null case because an int can't
        // be null. The remaining int and long setters repeat this shape with their own column
        // index.
        if (this.proxyState.f()) {

            if (this.proxyState.c()) {

                final Row row = this.proxyState.b();
                row.b().a(this.columnInfo.autoPrintSwitchIndex, row.c(), value, true);
            }
            return;
        } else {

            this.proxyState.a().g();
            this.proxyState.b().a(this.columnInfo.autoPrintSwitchIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$printStyle() {

        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.printStyleIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void realmSet$printStyle(int value) {

        if (this.proxyState.f()) {

            if (this.proxyState.c()) {

                final Row row = this.proxyState.b();
                row.b().a(this.columnInfo.printStyleIndex, row.c(), value, true);
            }
            return;
        } else {

            this.proxyState.a().g();
            this.proxyState.b().a(this.columnInfo.printStyleIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$recommendExpires() {

        this.proxyState.a().g();
        return (long) this.proxyState.b().f(this.columnInfo.recommendExpiresIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void realmSet$recommendExpires(long value) {

        if (this.proxyState.f()) {

            if (this.proxyState.c()) {

                final Row row = this.proxyState.b();
                row.b().a(this.columnInfo.recommendExpiresIndex, row.c(), value, true);
            }
            return;
        } else {

            this.proxyState.a().g();
            this.proxyState.b().a(this.columnInfo.recommendExpiresIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$recommendTimesLimit() {

        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.recommendTimesLimitIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void realmSet$recommendTimesLimit(int value) {

        if (this.proxyState.f()) {

            if (this.proxyState.c()) {

                final Row row = this.proxyState.b();
                row.b().a(this.columnInfo.recommendTimesLimitIndex, row.c(), value, true);
            }
            return;
        } else {

            this.proxyState.a().g();
            this.proxyState.b().a(this.columnInfo.recommendTimesLimitIndex, value);
        }
    }

    /**
     * Checks run in this order. An attached object from another BaseRealm c fails. An attached
     * object whose i() matches this realm's is returned as-is. A cache hit returns the cached
     * proxy. Otherwise, with update set, the uid is looked up in the table's key column: a found
     * row is overwritten by updateFields, and a missing row or update false leads to copy making a
     * new row.
     */
    public static PrintConfig copyOrUpdate(Realm realm_reserved_, PrintConfig object, boolean update,
                                       Map<RealmModel, RealmObjectProxy> cache) {
        boolean updateExisting = update;
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.d().a() != null) {
                BaseRealm baseRealm = proxy.d().a();
                // This comparison runs before the i() check, so a mismatched c throws even when
                // the i() strings would have matched.
                if (baseRealm.c != realm_reserved_.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (baseRealm.i().equals(realm_reserved_.i())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext_reserved_ = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PrintConfig) cachedRealmObject;
        }
        UserConfigRealmProxy realmObject = null;
        if (updateExisting) {
            Table table = realm_reserved_.d(PrintConfig.class);
            long primaryKeyValue = ((UserConfigRealmInterface) object).realmGet$uid();
            // Example: if table.b returns -1 for uid 42, updateExisting becomes false and copy
            // inserts a new row keyed 42.
            long rowIndex = table.b(table.e(), primaryKeyValue);
            if (rowIndex != -1L) {
                try {
                    // The proxy must be built after this a(...) call and before f(), because its
                    // a() reads from the same BaseRealm.f.get() context. The finally block makes
                    // sure f() still runs if construction throws.
                    objectContext_reserved_.a(realm_reserved_, table.f(rowIndex), realm_reserved_.m().c(PrintConfig.class), false, Collections.<String> emptyList());
                    realmObject = new UserConfigRealmProxy();
                    // The proxy is cached before its fields are written, so a later call with the
                    // same source returns it from the cache instead of looking up the row again.
                    cache.put(object, realmObject);
                } finally {
                    objectContext_reserved_.f();
                }
            } else {
                updateExisting = false;
            }
        }
        if (updateExisting) {
            return updateFields(realm_reserved_, realmObject, object, cache);
        } else {
            return copy(realm_reserved_, object, update, cache);
        }
    }

    /**
     * The row is created through realm.a with the source's uid passed in. uid is not set through
     * realmSet$uid, which throws unless proxyState.f() is true. The result is cached before the
     * other fields are copied, so a repeat call with the same source returns it without creating a
     * second row.
     */
    public static PrintConfig copy(Realm realm, PrintConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PrintConfig) cachedRealmObject;
        } else {

            PrintConfig realmObject = realm.a(PrintConfig.class, ((UserConfigRealmInterface) object).realmGet$uid(), false, Collections.<String>emptyList());
            cache.put(object, (RealmObjectProxy) realmObject);
            UserConfigRealmInterface unmanagedSource = (UserConfigRealmInterface) object;
            UserConfigRealmInterface managedCopy = (UserConfigRealmInterface) realmObject;
            managedCopy.realmSet$feedShareEndpoint(unmanagedSource.realmGet$feedShareEndpoint());
            managedCopy.realmSet$autoPrintSwitch(unmanagedSource.realmGet$autoPrintSwitch());
            managedCopy.realmSet$printStyle(unmanagedSource.realmGet$printStyle());
            managedCopy.realmSet$recommendExpires(unmanagedSource.realmGet$recommendExpires());
            managedCopy.realmSet$recommendTimesLimit(unmanagedSource.realmGet$recommendTimesLimit());
            return realmObject;
        }
    }

    /**
     * Overwrites the five non-key columns from the source. uid is left alone because copyOrUpdate
     * found this row by that same uid.
     */
    static PrintConfig updateFields(Realm realm, PrintConfig realmObject,
                                      PrintConfig unmanagedSource, Map<RealmModel, RealmObjectProxy> cache) {
        UserConfigRealmInterface managedCopy = (UserConfigRealmInterface) realmObject;
        UserConfigRealmInterface unmanagedSource1 = (UserConfigRealmInterface) unmanagedSource;
        managedCopy.realmSet$feedShareEndpoint(unmanagedSource1.realmGet$feedShareEndpoint());
        managedCopy.realmSet$autoPrintSwitch(unmanagedSource1.realmGet$autoPrintSwitch());
        managedCopy.realmSet$printStyle(unmanagedSource1.realmGet$printStyle());
        managedCopy.realmSet$recommendExpires(unmanagedSource1.realmGet$recommendExpires());
        managedCopy.realmSet$recommendTimesLimit(unmanagedSource1.realmGet$recommendTimesLimit());
        return realmObject;
    }

    /**
     * Returns null when currentDepth exceeds maxDepth or the input is null. Each cache entry's a
     * field holds the depth this method last recorded for that source. A hit at the same depth or
     * deeper returns the earlier copy. A hit at a shallower depth reuses that copy, lowers a to
     * currentDepth and copies the fields again. Example: an entry recorded at depth 3 and reached
     * at depth 1 is set to 1 and rewritten; reached again at depth 2, it is returned as-is.
     */
    public static PrintConfig createDetachedCopy(PrintConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        PrintConfig unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {

            unmanagedObject = new PrintConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {

            // already copied at this depth or shallower
            if (currentDepth >= cachedObject.a) {

                return (PrintConfig) cachedObject.b;
            }

            unmanagedObject = (PrintConfig) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        UserConfigRealmInterface unmanagedCopy = (UserConfigRealmInterface) unmanagedObject;
        UserConfigRealmInterface realmSource = (UserConfigRealmInterface) realmObject;
        // uid is set on the new plain PrintConfig, not on a proxy, so the exception thrown by this
        // class's realmSet$uid does not apply here.
        unmanagedCopy.realmSet$uid(realmSource.realmGet$uid());
        unmanagedCopy.realmSet$feedShareEndpoint(realmSource.realmGet$feedShareEndpoint());
        unmanagedCopy.realmSet$autoPrintSwitch(realmSource.realmGet$autoPrintSwitch());
        unmanagedCopy.realmSet$printStyle(realmSource.realmGet$printStyle());
        unmanagedCopy.realmSet$recommendExpires(realmSource.realmGet$recommendExpires());
        unmanagedCopy.realmSet$recommendTimesLimit(realmSource.realmGet$recommendTimesLimit());

        return unmanagedObject;
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

/**
 * Declares the six columns in the same order as fieldNames. uid is the only column given true for
 * the first two flags, and feedShareEndpoint is the only one given false for the last flag.
 */
private static OsObjectSchemaInfo createExpectedObjectSchema() {

    final OsObjectSchemaInfo.Builder b
            = new OsObjectSchemaInfo.Builder("UserConfig");

    b.a("uid", RealmFieldType.INTEGER, true, true, true);
    b.a("feedShareEndpoint", RealmFieldType.STRING, false, false, false);
    b.a("autoPrintSwitch", RealmFieldType.INTEGER, false, false, true);
    b.a("printStyle", RealmFieldType.INTEGER, false, false, true);
    b.a("recommendExpires", RealmFieldType.INTEGER, false, false, true);
    b.a("recommendTimesLimit", RealmFieldType.INTEGER, false, false, true);
    return b.a();
}

    public static String getTableName() {
        // This is the schema name "UserConfig" with a "class_" prefix.
        return "class_UserConfig";
    }

    @SuppressWarnings("cast")
    public static UserConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserConfigColumnInfo(schemaInfo);
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // The row is never read for an invalid object. Example output: UserConfig =
        // proxy[{uid:7},{feedShareEndpoint:null},{autoPrintSwitch:1},{printStyle:0},{recommendExpires:0},{recommendTimesLimit:3}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserConfig = proxy[");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedShareEndpoint:");
        stringBuilder.append(realmGet$feedShareEndpoint() != null ? realmGet$feedShareEndpoint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{autoPrintSwitch:");
        stringBuilder.append(realmGet$autoPrintSwitch());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printStyle:");
        stringBuilder.append(realmGet$printStyle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommendExpires:");
        stringBuilder.append(realmGet$recommendExpires());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommendTimesLimit:");
        stringBuilder.append(realmGet$recommendTimesLimit());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when their proxyState.a().i() strings match, the k() strings of
        // their rows' tables match and their row c() values are equal. A null string matches only
        // null. An object of any other class, including a plain PrintConfig, is never equal to
        // this proxy.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserConfigRealmProxy aUser = (UserConfigRealmProxy) o;

        String path = proxyState.a().i();
        String otherPath = aUser.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aUser.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.b().c() == aUser.proxyState.b().c();
    }

    @Override
    public int hashCode() {
        // Built from the same three values as equals, so equal proxies get the same hash. Null
        // strings contribute 0.
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit value into 32 bits by XORing its two halves. For 0x100000002 that gives
        // 1 ^ 2 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
