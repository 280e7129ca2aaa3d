/*
 * Maps an OfficialAccountMenu onto a Realm table row that has a long appId primary key and two
 * string columns, emUid and menu. A schema is built once in a static field. Column indexes are
 * read from it into OfficialAccountMenuColumnInfo, and each getter and setter uses those indexes
 * to address one column of the row held by proxyState. The static copyOrUpdate, copy and
 * createDetachedCopy methods move values between plain objects and managed proxies. Each works
 * through a cache map supplied by the caller and keyed by the source object. appId is given only
 * when a managed object is created and is skipped by later copies, because its proxy setter throws
 * outside the proxyState.f() path.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.OfficialAccountMenu;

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
public class OfficialAccountMenuRealmProxy extends OfficialAccountMenu
    implements RealmObjectProxy, OfficialAccountMenuRealmProxyInterface {

    /**
     * Holds one column index per schema field, resolved by name against the OfficialAccountMenu
     * object schema. Getters and setters pass these indexes to the row instead of field names.
     */
    static final class OfficialAccountMenuColumnInfo extends ColumnInfo {
        long appIdIndex;
        long emUidIndex;
        long menuIndex;

        OfficialAccountMenuColumnInfo(OsSchemaInfo schemaInfo) {
            // The names looked up here must match those given to the builder in createSchemaInfo,
            // or the schema is asked for a field it does not have.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OfficialAccountMenu");
            this.appIdIndex = a("appId", objectSchemaInfo);
            this.emUidIndex = a("emUid", objectSchemaInfo);
            this.menuIndex = a("menu", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final OfficialAccountMenuColumnInfo src_ = (OfficialAccountMenuColumnInfo) src;
            final OfficialAccountMenuColumnInfo dst_ = (OfficialAccountMenuColumnInfo) dst;
            dst_.appIdIndex = src_.appIdIndex;
            dst_.emUidIndex = src_.emUidIndex;
            dst_.menuIndex = src_.menuIndex;
        }
    }

    /**
     * Built once during class initialisation and handed out unchanged by getSchemaInfo.
     */
    private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();

    private static OsObjectSchemaInfo createSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OfficialAccountMenu");
        // appId is the only field with all three flags set, and the two string fields below have
        // all three clear.
        builder.a("appId", RealmFieldType.INTEGER, true, true, true);
        builder.a("emUid", RealmFieldType.STRING, false, false, false);
        builder.a("menu", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * Both fields stay null until a() runs. Every getter, setter, equals and hashCode dereferences
     * them, so none of these can be used before a() has set them up.
     */
    private OfficialAccountMenuColumnInfo columnInfo;
    private ProxyState<OfficialAccountMenu> proxyState;

    OfficialAccountMenuRealmProxy() {
        proxyState.g();
    }

    @Override
    public void a() {
        // The null check makes the setup run only once, so later calls keep the existing
        // proxyState and columnInfo.
        if (proxyState == null) {
            // columnInfo and the four values given to proxyState all come from this one context
            // object, so it must be filled before a() runs; copyOrUpdate fills it just before
            // constructing a proxy.
            BaseRealm.RealmObjectContext threadLocal = BaseRealm.f.get();
            this.columnInfo = (OfficialAccountMenuColumnInfo) threadLocal.c();
            this.proxyState = new ProxyState<OfficialAccountMenu>(this);
            proxyState.a(threadLocal.a());
            proxyState.a(threadLocal.b());
            proxyState.a(threadLocal.d());
            proxyState.a(threadLocal.e());
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$appId() {
        // The getters and the non-f() setter paths all call g() on proxyState.a() before touching
        // the row, in that order.
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.appIdIndex);
    }

    /**
     * The primary key can't be changed through a proxy: when proxyState.f() is true the call is
     * ignored, and otherwise it throws RealmException. For this reason copy supplies appId at
     * creation, and the copy helpers never call this setter on a managed object.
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
     * There are two write paths. When proxyState.f() is true, the value goes straight to the row's
     * table through row.b(), at row index row.c(). Otherwise it is written through proxyState.b().
     * On both paths a null value takes a separate call that carries no value argument.
     */
    public void realmSet$emUid(String value) {
        if (proxyState.f()) {
            // If f() is true but c() is false, the assignment is dropped silently, with no
            // exception.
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

    public String realmGet$menu() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.menuIndex);
    }

    /**
     * Uses the same two-path write as realmSet$emUid, against menuIndex instead. A change to one
     * setter's null handling has to be made in the other too.
     */
    public void realmSet$menu(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) return;
            final io.realm.internal.Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.menuIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.menuIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.menuIndex);
            return;
        }
        proxyState.b().a(columnInfo.menuIndex, value);
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object prints as the fixed text "Invalid object" without reading the row.
        // Otherwise the output looks like OfficialAccountMenu =
        // proxy[{appId:7},{emUid:null},{menu:abc}], where a null string shows as the word null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OfficialAccountMenu = proxy[");

        stringBuilder.append("{appId:");
        stringBuilder.append(realmGet$appId());
        stringBuilder.append("}");

        stringBuilder.append(",");
        stringBuilder.append("{emUid:");
        // Each string getter runs twice here, once for the null test and once for the text, so
        // there are two row reads per field.
        stringBuilder.append(realmGet$emUid() != null ? realmGet$emUid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{menu:");
        stringBuilder.append(realmGet$menu() != null ? realmGet$menu() : "null");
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

        OfficialAccountMenuRealmProxy aOfficialAccountMenu = (OfficialAccountMenuRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aOfficialAccountMenu.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aOfficialAccountMenu.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aOfficialAccountMenu.proxyState.b().c()) return false;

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
     * Builds a plain OfficialAccountMenu that holds the source's three values. It returns null for
     * a null source or when currentDepth exceeds maxDepth, for example depth 2 with max 1. The
     * cache records the depth at which each source was first copied, so one source maps to one
     * plain object.
     */
    public static OfficialAccountMenu createDetachedCopy(OfficialAccountMenu aOfficialAccountMenu, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        OfficialAccountMenu unmanagedObject;
        if (currentDepth > maxDepth || aOfficialAccountMenu == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(aOfficialAccountMenu);
        if (cachedObject == null) {
            unmanagedObject = new OfficialAccountMenu();
            cache.put(aOfficialAccountMenu, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached copy reached again at the same or a greater depth is returned as is. If it
            // is reached at a shallower depth, say 1 after being stored at 3, the same object is
            // refilled below and its recorded depth is lowered to 1.
            if (currentDepth >= cachedObject.a) {
                return (OfficialAccountMenu)cachedObject.b;
            }
            unmanagedObject = (OfficialAccountMenu)cachedObject.b;
            cachedObject.a = currentDepth;
        }

        // Both casts need OfficialAccountMenu itself to implement the proxy interface; otherwise
        // they throw ClassCastException.
        OfficialAccountMenuRealmProxyInterface unmanagedCopy = (OfficialAccountMenuRealmProxyInterface) unmanagedObject;
        OfficialAccountMenuRealmProxyInterface realmSource = (OfficialAccountMenuRealmProxyInterface) aOfficialAccountMenu;
        // Setting appId is allowed here because the target is a plain object, not a proxy whose
        // appId setter throws.
        unmanagedCopy.realmSet$appId(realmSource.realmGet$appId());
        unmanagedCopy.realmSet$emUid(realmSource.realmGet$emUid());
        unmanagedCopy.realmSet$menu(realmSource.realmGet$menu());
        return unmanagedObject;
    }

    /**
     * Writes emUid and menu from the source onto an existing managed object and returns that
     * object. appId is skipped because the row was found by that value and the proxy setter for it
     * throws.
     */
    static OfficialAccountMenu copyNonPrimaryFieldsToPersistedEmbeddedObject(Realm realm, OfficialAccountMenu persistedEmbeddedObject, OfficialAccountMenu unmanagedEmbeddedObject, Map<RealmModel, RealmObjectProxy> cache) {
        OfficialAccountMenuRealmProxyInterface realmObjectTarget = (OfficialAccountMenuRealmProxyInterface) persistedEmbeddedObject;
        OfficialAccountMenuRealmProxyInterface realmObjectSource = (OfficialAccountMenuRealmProxyInterface) unmanagedEmbeddedObject;
        realmObjectTarget.realmSet$emUid(realmObjectSource.realmGet$emUid());
        realmObjectTarget.realmSet$menu(realmObjectSource.realmGet$menu());
        return persistedEmbeddedObject;
    }

    /**
     * Returns a managed OfficialAccountMenu. A proxy whose realm has a different c value throws,
     * and one whose realm's i() equals this realm's is returned unchanged. Otherwise a cached
     * result is reused. If update is true and a row with the same appId exists, that row is
     * updated in place; in every other case copy inserts a new one.
     */
    public static OfficialAccountMenu copyOrUpdate(Realm realm, OfficialAccountMenu object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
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
        // The cache is checked before any table access, so a source met twice in one operation
        // yields the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OfficialAccountMenu) cachedRealmObject;
        } else {
            OfficialAccountMenu realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.d(OfficialAccountMenu.class);
                long pkColumnIndex = table.e();
                // Searches the primary key column for the source's appId. A result of -1 means no
                // such row, which turns the call into a plain insert through copy.
                long rowIndex = table.b(pkColumnIndex, ((OfficialAccountMenuRealmProxyInterface) object).realmGet$appId());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // The context is loaded with the found row and the OfficialAccountMenu
                        // column info just before the proxy is constructed. The finally block
                        // calls f() on it even if construction fails.
                        threadContext.a(realm, table.f(rowIndex), realm.m().c(OfficialAccountMenu.class), false, Collections.<String> emptyList());
                        realmObject = new OfficialAccountMenuRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        threadContext.f();
                    }
                }
            }
            if (canUpdate) {
                return copyNonPrimaryFieldsToPersistedEmbeddedObject(realm, realmObject, object, cache);
            } else {
                // Reached both when update is false and when no row has this appId; update is
                // passed on unchanged.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Inserts a row keyed by the source's appId through realm.a, caches it against the source,
     * then writes the two string fields. A cache hit skips the insert, so one source never creates
     * two rows through the same cache.
     */
    public static OfficialAccountMenu copy(Realm realm, OfficialAccountMenu newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OfficialAccountMenu) cachedRealmObject;
        } else {
            // appId is passed in at creation because its setter throws on a managed proxy
            // afterwards.
            OfficialAccountMenu realmObject = realm.a(OfficialAccountMenu.class, ((OfficialAccountMenuRealmProxyInterface) newObject).realmGet$appId(), false, Collections.<String> emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            OfficialAccountMenuRealmProxyInterface realmObjectSource = (OfficialAccountMenuRealmProxyInterface) newObject;
            OfficialAccountMenuRealmProxyInterface realmObjectCopy = (OfficialAccountMenuRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$emUid(realmObjectSource.realmGet$emUid());
            realmObjectCopy.realmSet$menu(realmObjectSource.realmGet$menu());
            return realmObject;
        }
    }

    public static OfficialAccountMenuColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OfficialAccountMenuColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // The "class_" prefix followed by the schema name used in createSchemaInfo.
        return "class_OfficialAccountMenu";
    }

    private static final List<String> FIELD_NAMES;
    static {
        List<String> field_names = new ArrayList<String>();
        field_names.add("appId");
        field_names.add("emUid");
        field_names.add("menu");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    /**
     * Returns the single instance built at class initialisation, the same object on every call.
     */
    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }
}
