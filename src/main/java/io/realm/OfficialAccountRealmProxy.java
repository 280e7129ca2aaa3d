/*
 * Maps an OfficialAccount onto a Realm table row with a long appId primary key, a long orderBy and
 * six string columns. Column indexes come from OfficialAccountColumnInfo, filled from the schema
 * built in createSchemaInfo, and each accessor reads or writes one column of the row held by
 * proxyState. All field access in the copy methods, on managed and plain objects alike, goes
 * through EnterpriseAppRealmInterface rather than an interface named after this class.
 * copyOrUpdate chooses between updating a row found by appId and inserting a new one through copy.
 * createDetachedCopy turns a managed object back into a plain one, and each of these works through
 * a cache map supplied by the caller.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class OfficialAccountRealmProxy extends com.pribevia.dispatcher.data.model.OfficialAccount
    implements RealmObjectProxy, EnterpriseAppRealmInterface {

    /**
     * Holds eight column indexes, one per schema field, each resolved by name against the
     * OfficialAccount object schema.
     */
    static final class OfficialAccountColumnInfo extends ColumnInfo {
        long appIdIndex;
        long emUidIndex;
        long nameIndex;
        long logoIndex;
        long descriptionIndex;
        long orderByIndex;
        long enterpriseNameIndex;
        long applicantIndex;

        OfficialAccountColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            // The lookup names must match the names passed to the builder in createSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OfficialAccount");
            this.appIdIndex = a("appId", objectSchemaInfo);
            this.emUidIndex = a("emUid", objectSchemaInfo);
            this.nameIndex = a("name", objectSchemaInfo);
            this.logoIndex = a("logo", objectSchemaInfo);
            this.descriptionIndex = a("description", objectSchemaInfo);
            this.orderByIndex = a("orderBy", objectSchemaInfo);
            this.enterpriseNameIndex = a("enterpriseName", objectSchemaInfo);
            this.applicantIndex = a("applicant", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final OfficialAccountColumnInfo src_ = (OfficialAccountColumnInfo) src;
            final OfficialAccountColumnInfo dst_ = (OfficialAccountColumnInfo) dst;
            dst_.appIdIndex = src_.appIdIndex;
            dst_.emUidIndex = src_.emUidIndex;
            dst_.nameIndex = src_.nameIndex;
            dst_.logoIndex = src_.logoIndex;
            dst_.descriptionIndex = src_.descriptionIndex;
            dst_.orderByIndex = src_.orderByIndex;
            dst_.enterpriseNameIndex = src_.enterpriseNameIndex;
            dst_.applicantIndex = src_.applicantIndex;
        }
    }

    private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();

    private static OsObjectSchemaInfo createSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OfficialAccount");
        // appId and orderBy, the two INTEGER columns, share the third flag. Only appId also sets
        // the first two, and the six string columns set none.
        builder.a("appId", RealmFieldType.INTEGER, true, true, true);
        builder.a("emUid", RealmFieldType.STRING, false, false, false);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("logo", RealmFieldType.STRING, false, false, false);
        builder.a("description", RealmFieldType.STRING, false, false, false);
        builder.a("orderBy", RealmFieldType.INTEGER, false, false, true);
        builder.a("enterpriseName", RealmFieldType.STRING, false, false, false);
        builder.a("applicant", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * Both fields are null until a() runs, and the accessors, equals and hashCode all dereference
     * proxyState.
     */
    private OfficialAccountColumnInfo columnInfo;
    private ProxyState<com.pribevia.dispatcher.data.model.OfficialAccount> proxyState;

    OfficialAccountRealmProxy() {
        proxyState.g();
    }

    @Override
    public void a() {
        // Sets up columnInfo and proxyState only on the first call, from the context returned by
        // BaseRealm.f.get().
        if (proxyState == null) {
            BaseRealm.RealmObjectContext threadLocal = BaseRealm.f.get();
            this.columnInfo = (OfficialAccountColumnInfo) threadLocal.c();
            this.proxyState = new ProxyState<com.pribevia.dispatcher.data.model.OfficialAccount>(this);
            proxyState.a(threadLocal.a());
            proxyState.a(threadLocal.b());
            proxyState.a(threadLocal.d());
            proxyState.a(threadLocal.e());
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$appId() {
        // As in every accessor outside the f() branch, g() on proxyState.a() runs before the row
        // is touched.
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.appIdIndex);
    }

    /**
     * The primary key is never writable through a proxy: the call is ignored when proxyState.f()
     * is true and throws RealmException otherwise.
     */
    public void realmSet$appId(long value) {
        if (proxyState.f()) {
            return;
        }
        proxyState.a().g();
        throw new RealmException("Primary key field 'appId' cannot be changed after object was created.");
    }

    public String realmGet$emUid() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.emUidIndex);
    }

    /**
     * When proxyState.f() is true, the write goes to the row's table (row.b()) at row index
     * row.c(), and it is skipped entirely if proxyState.c() is false. Otherwise it goes through
     * proxyState.b(). On both paths, null uses the call that has no value argument.
     */
    public void realmSet$emUid(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) return;
            final io.realm.internal.Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.emUidIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.emUidIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.emUidIndex);
            return;
        }
        proxyState.b().a(columnInfo.emUidIndex, value);
    }

    public String realmGet$name() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.nameIndex);
    }

    /**
     * Same two-path pattern as emUid, applied to the name column.
     */
    public void realmSet$name(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) return;
            final io.realm.internal.Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.nameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.nameIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.nameIndex);
            return;
        }
        proxyState.b().a(columnInfo.nameIndex, value);
    }

    public String realmGet$logo() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.logoIndex);
    }

    /**
     * Same pattern for logo; a null logo takes the call with no value argument.
     */
    public void realmSet$logo(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) return;
            final io.realm.internal.Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.logoIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.logoIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.logoIndex);
            return;
        }
        proxyState.b().a(columnInfo.logoIndex, value);
    }

    public String realmGet$description() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.descriptionIndex);
    }

    /**
     * Same pattern for description.
     */
    public void realmSet$description(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) return;
            final io.realm.internal.Row row = proxyState.b();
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
            return;
        }
        proxyState.b().a(columnInfo.descriptionIndex, value);
    }

    /**
     * orderBy is read as a long like appId, but unlike appId it can be changed after creation.
     */
    public long realmGet$orderBy() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.orderByIndex);
    }

    /**
     * The parameter is primitive, so this setter has no null branch and both paths write the value
     * directly. The f() path still skips the write when proxyState.c() is false.
     */
    public void realmSet$orderBy(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) return;
            final io.realm.internal.Row row = proxyState.b();
            row.b().a(columnInfo.orderByIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.orderByIndex, value);
    }

    public String realmGet$enterpriseName() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.enterpriseNameIndex);
    }

    /**
     * Same two-path pattern for enterpriseName.
     */
    public void realmSet$enterpriseName(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) return;
            final io.realm.internal.Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.enterpriseNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.enterpriseNameIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.enterpriseNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.enterpriseNameIndex, value);
    }

    public String realmGet$applicant() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.applicantIndex);
    }

    /**
     * Same pattern for applicant, the last of the six string columns.
     */
    public void realmSet$applicant(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) return;
            final io.realm.internal.Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.applicantIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.applicantIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.applicantIndex);
            return;
        }
        proxyState.b().a(columnInfo.applicantIndex, value);
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Returns "Invalid object" for an invalid proxy. Otherwise it lists all eight fields in
        // schema order, for example OfficialAccount =
        // proxy[{appId:3},{emUid:null},{name:x},...,{orderBy:0},...]. Long fields are appended
        // directly, and null strings print as the word null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OfficialAccount = proxy[");

        stringBuilder.append("{appId:");
        stringBuilder.append(realmGet$appId());
        stringBuilder.append("}");

        stringBuilder.append(",");
        stringBuilder.append("{emUid:");
        // Each string is read twice here, once for the null test and once for the text.
        stringBuilder.append(realmGet$emUid() != null ? realmGet$emUid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logo:");
        stringBuilder.append(realmGet$logo() != null ? realmGet$logo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderBy:");
        stringBuilder.append(realmGet$orderBy());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enterpriseName:");
        stringBuilder.append(realmGet$enterpriseName() != null ? realmGet$enterpriseName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{applicant:");
        stringBuilder.append(realmGet$applicant() != null ? realmGet$applicant() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OfficialAccountRealmProxy aOfficialAccount = (OfficialAccountRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aOfficialAccount.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aOfficialAccount.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aOfficialAccount.proxyState.b().c()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String path = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Makes a plain OfficialAccount holding all eight fields, or returns null for a null source or
     * beyond maxDepth. A source already cached is returned from the cache when met at the same or
     * a greater depth. When met shallower, for example at depth 0 after depth 2, the cached object
     * is refilled and its recorded depth set to 0.
     */
    public static com.pribevia.dispatcher.data.model.OfficialAccount createDetachedCopy(com.pribevia.dispatcher.data.model.OfficialAccount aOfficialAccount, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        com.pribevia.dispatcher.data.model.OfficialAccount unmanagedObject;
        if (currentDepth > maxDepth || aOfficialAccount == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(aOfficialAccount);
        if (cachedObject == null) {
            unmanagedObject = new com.pribevia.dispatcher.data.model.OfficialAccount();
            cache.put(aOfficialAccount, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (com.pribevia.dispatcher.data.model.OfficialAccount)cachedObject.b;
            }
            unmanagedObject = (com.pribevia.dispatcher.data.model.OfficialAccount)cachedObject.b;
            cachedObject.a = currentDepth;
        }

        // The casts require the plain OfficialAccount class to implement
        // EnterpriseAppRealmInterface; otherwise they throw ClassCastException.
        EnterpriseAppRealmInterface unmanagedCopy = (EnterpriseAppRealmInterface) unmanagedObject;
        EnterpriseAppRealmInterface realmSource = (EnterpriseAppRealmInterface) aOfficialAccount;
        // appId can be set here because the target is plain; the same call on a managed proxy
        // would throw outside the f() path.
        unmanagedCopy.realmSet$appId(realmSource.realmGet$appId());
        unmanagedCopy.realmSet$emUid(realmSource.realmGet$emUid());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$logo(realmSource.realmGet$logo());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$orderBy(realmSource.realmGet$orderBy());
        unmanagedCopy.realmSet$enterpriseName(realmSource.realmGet$enterpriseName());
        unmanagedCopy.realmSet$applicant(realmSource.realmGet$applicant());
        return unmanagedObject;
    }

    /**
     * Copies the seven non-key fields from the source onto a managed object found by appId and
     * returns it. appId is left alone because it already matches and its proxy setter throws. Null
     * strings in the source go through the setters' null path.
     */
    static com.pribevia.dispatcher.data.model.OfficialAccount copyNonPrimaryFieldsToPersistedEmbeddedObject(Realm realm, com.pribevia.dispatcher.data.model.OfficialAccount persistedEmbeddedObject, com.pribevia.dispatcher.data.model.OfficialAccount unmanagedEmbeddedObject, Map<RealmModel, RealmObjectProxy> cache) {
        EnterpriseAppRealmInterface realmObjectTarget = (EnterpriseAppRealmInterface) persistedEmbeddedObject;
        EnterpriseAppRealmInterface realmObjectSource = (EnterpriseAppRealmInterface) unmanagedEmbeddedObject;
        realmObjectTarget.realmSet$emUid(realmObjectSource.realmGet$emUid());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$logo(realmObjectSource.realmGet$logo());
        realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
        // orderBy is copied like the strings, so an update overwrites it with the source's value,
        // including 0.
        realmObjectTarget.realmSet$orderBy(realmObjectSource.realmGet$orderBy());
        realmObjectTarget.realmSet$enterpriseName(realmObjectSource.realmGet$enterpriseName());
        realmObjectTarget.realmSet$applicant(realmObjectSource.realmGet$applicant());
        return persistedEmbeddedObject;
    }

    /**
     * Returns a managed OfficialAccount. A proxy whose realm differs in c throws
     * IllegalArgumentException, and one whose realm's i() equals this realm's is returned
     * untouched. Other inputs go through the cache first. If update is true and a row with the
     * same appId is found, that row is updated in place; otherwise copy inserts a new one.
     */
    public static com.pribevia.dispatcher.data.model.OfficialAccount copyOrUpdate(Realm realm, com.pribevia.dispatcher.data.model.OfficialAccount object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            ProxyState<?> realmState = realmObjectProxy.d();
            BaseRealm otherRealm = realmState.a();
            if (otherRealm != null) {
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                            + " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.i().equals(realm.i())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext threadContext = BaseRealm.f.get();
        // A source already converted in this operation returns its earlier result without further
        // table work.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.OfficialAccount) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.OfficialAccount realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.d(com.pribevia.dispatcher.data.model.OfficialAccount.class);
                long pkColumnIndex = table.e();
                // Searches the primary key column for the source's appId; -1 signals no match and
                // sends the call to the insert path.
                long rowIndex = table.b(pkColumnIndex, ((EnterpriseAppRealmInterface) object).realmGet$appId());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // Loads the context with the found row and the OfficialAccount column info
                        // before building the proxy. f() in the finally block is paired with it
                        // even when construction throws.
                        threadContext.a(realm, table.f(rowIndex), realm.m().c(com.pribevia.dispatcher.data.model.OfficialAccount.class), false, Collections.<String> emptyList());
                        realmObject = new OfficialAccountRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        threadContext.f();
                    }
                }
            }
            if (canUpdate) {
                return copyNonPrimaryFieldsToPersistedEmbeddedObject(realm, realmObject, object, cache);
            } else {
                // The insert path, taken when update is false or when no row has this appId.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates the row through realm.a with the source's appId as key and caches it against the
     * source before any field writes. It then fills the seven other fields. A cache hit returns
     * the earlier object and inserts nothing.
     */
    public static com.pribevia.dispatcher.data.model.OfficialAccount copy(Realm realm, com.pribevia.dispatcher.data.model.OfficialAccount newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.OfficialAccount) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.OfficialAccount realmObject = realm.a(com.pribevia.dispatcher.data.model.OfficialAccount.class, ((EnterpriseAppRealmInterface) newObject).realmGet$appId(), false, Collections.<String> emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            EnterpriseAppRealmInterface realmObjectSource = (EnterpriseAppRealmInterface) newObject;
            EnterpriseAppRealmInterface realmObjectCopy = (EnterpriseAppRealmInterface) realmObject;

            // appId is not set again: it went in at creation, and the proxy setter would throw.
            realmObjectCopy.realmSet$emUid(realmObjectSource.realmGet$emUid());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$logo(realmObjectSource.realmGet$logo());
            realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
            realmObjectCopy.realmSet$orderBy(realmObjectSource.realmGet$orderBy());
            realmObjectCopy.realmSet$enterpriseName(realmObjectSource.realmGet$enterpriseName());
            realmObjectCopy.realmSet$applicant(realmObjectSource.realmGet$applicant());
            return realmObject;
        }
    }

    public static OfficialAccountColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OfficialAccountColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // A fixed table name: "class_" followed by the schema name OfficialAccount.
        return "class_OfficialAccount";
    }

    private static final List<String> FIELD_NAMES;
    static {
        List<String> field_names = new ArrayList<String>();
        field_names.add("appId");
        field_names.add("emUid");
        field_names.add("name");
        field_names.add("logo");
        field_names.add("description");
        field_names.add("orderBy");
        field_names.add("enterpriseName");
        field_names.add("applicant");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    /**
     * Always returns the one schema object built during class initialisation.
     */
    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }
}
