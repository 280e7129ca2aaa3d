/*
 * Maps Province objects onto rows of the Province table, keyed by the int provinceId, with name as
 * the only other column. It follows the same lifecycle as PasswordRedPacketRealmProxy: the schema
 * and column indexes are built once, each proxy binds lazily in a() from the context returned by
 * c_2.f.get(), and every accessor calls the realm's g() before it touches the row. copyOrUpdate
 * looks for an existing row by provinceId and updates only name on a hit; otherwise copy creates
 * the object with the key given up front. This class overrides neither equals nor hashCode.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.Province;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * a() must run before any accessor, because columnInfo and proxyState stay null until it does.
 */
public class ProvinceRealmProxy extends com.pribevia.dispatcher.data.model.Province
        implements io.realm.internal.m, ProvinceAccessor {

    /**
     * Holds the column indexes of provinceId and name, resolved by name from the "Province"
     * schema.
     */
    static final class ProvinceColumnInfo extends io.realm.internal.c_2 {
        long provinceIdIndex;
        long nameIndex;

        ProvinceColumnInfo(OsSchemaInfo schemaInfo) {
            // Passes 2, matching the two index fields below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Province");
            this.provinceIdIndex = a("provinceId", objectSchemaInfo);
            this.nameIndex = a("name", objectSchemaInfo);
        }

        /**
         * Copies both indexes; both arguments must be ProvinceColumnInfo, or the casts throw
         * ClassCastException.
         */
        @Override
        protected final void a(io.realm.internal.c_2 rawSrcColumnInfo, io.realm.internal.c_2 rawDstColumnInfo) {
            ProvinceColumnInfo src = (ProvinceColumnInfo) rawSrcColumnInfo;
            ProvinceColumnInfo dst = (ProvinceColumnInfo) rawDstColumnInfo;
            dst.provinceIdIndex = src.provinceIdIndex;
            dst.nameIndex = src.nameIndex;
        }
    }

    /**
     * Built once at class load; getSchema returns this same instance.
     */
    private static final OsObjectSchemaInfo schema = createSchema();
    private static final List<String> fieldNames;

    static {
        // Keeps the same order as createSchema; the wrapped list rejects changes with
        // UnsupportedOperationException.
        List<String> names = new ArrayList<>();
        names.add("provinceId");
        names.add("name");
        fieldNames = Collections.unmodifiableList(names);
    }

    private ProvinceRealmProxy.ProvinceColumnInfo columnInfo;
    private RealmProxyState<com.pribevia.dispatcher.data.model.Province> proxyState;

    ProvinceRealmProxy() {
        proxyState.disableDefaultValues();
    }

    /**
     * Binds the proxy only on the first call, from the context that copyOrUpdate sets up through
     * objectContext.a just before it constructs the proxy.
     */
    @Override
    public void a() {
        if (this.proxyState == null) {
            final c_2.a_2 context = (c_2.a_2) c_2.f.get();
            this.columnInfo = (ProvinceRealmProxy.ProvinceColumnInfo) context.c();
            this.proxyState = new RealmProxyState<>(this);
            proxyState.setRealm(context.a());
            proxyState.setRow(context.b());
            proxyState.setExplicitDefaultValue(context.d());
            proxyState.setExcludeFields(context.e());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmProxyState<?> d() {
        return proxyState;
    }

    /**
     * The cast narrows the row's f() result to int, so a stored value outside int range wraps;
     * 2147483648 would come back as -2147483648.
     */
    public int realmGet$provinceId() {
        proxyState.getRealm().g();
        return (int) proxyState.getRow().f(columnInfo.provinceIdIndex);
    }

    /**
     * There is no null case because the key is a primitive int: the outcome is either the silent
     * return while defaults are accepted or, after that, a RealmException whatever the value.
     */
    public void realmSet$provinceId(int value) {
        if (proxyState.isAcceptDefaultValue()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields can only be set the first time.
        proxyState.getRealm().g();

        throw new RealmException("Primary key field 'provinceId' cannot be changed after object was created.");
    }

    public String realmGet$name() {
        proxyState.getRealm().g();
        return proxyState.getRow().k(columnInfo.nameIndex);
    }

    /**
     * While defaults are accepted, the value reaches the table only if explicit default values
     * were requested; after that, a null goes to the row's c() and any other value to a(index,
     * value).
     */
    public void realmSet$name(String value) {
        if (proxyState.isAcceptDefaultValue()) {
            if (proxyState.isExplicitDefaultValue()) {
                final io.realm.internal.o row = proxyState.getRow();
                if (value == null) {
                    row.b().a(columnInfo.nameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.nameIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.getRealm().g();
        if (value == null) {
            proxyState.getRow().c(columnInfo.nameIndex);
        } else {
            proxyState.getRow().a(columnInfo.nameIndex, value);
        }
    }

    /**
     * These names must match the strings in ProvinceColumnInfo, which looks columns up by name.
     * Unlike msgId in PasswordRedPacketRealmProxy, provinceId gets true for all three flags.
     */
    private static OsObjectSchemaInfo createSchema() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("Province");
        builder.a("provinceId", RealmFieldType.INTEGER, true, true, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo getSchema() {
        return schema;
    }

    public static ProvinceRealmProxy.ProvinceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProvinceRealmProxy.ProvinceColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "class_Province";
    }

    /**
     * Uses the same depth-aware cache as the red-packet copy. With maxDepth 0, a call at depth 0
     * makes the copy and a call at depth 1 returns null.
     */
    public static Province createDetachedCopy(Province realmObject, int currentDepth, int maxDepth,
            Map<dw, io.realm.internal.m.a_2<dw>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Province unmanagedObject;
        io.realm.internal.m.a_2 cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new Province();
            cache.put(realmObject, new io.realm.internal.m.a_2<>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a lower depth is reused as it is.
            if (currentDepth >= cachedObject.a) {
                return (Province) cachedObject.b;
            }
            unmanagedObject = (Province) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ProvinceAccessor unmanagedCopy = (ProvinceAccessor) unmanagedObject;
        ProvinceAccessor realmSource = (ProvinceAccessor) realmObject;
        unmanagedCopy.realmSet$provinceId(realmSource.realmGet$provinceId());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        return unmanagedObject;
    }

    /**
     * Only name is overwritten; provinceId stays as the existing row has it, since its setter
     * throws on a managed proxy.
     */
    static Province update(dq realm, Province realmObject, Province newObject, Map<dw, io.realm.internal.m> cache) {
        ((ProvinceAccessor) realmObject).realmSet$name(((ProvinceAccessor) newObject).realmGet$name());
        return realmObject;
    }

    /**
     * Same decision path as PasswordRedPacketRealmProxy.copyOrUpdate, except for the key lookup:
     * provinceId is an int, so table.b is called directly with no null branch.
     */
    public static Province copyOrUpdate(dq realm, Province object, boolean update,
            Map<dw, io.realm.internal.m> cache) {
        if (object instanceof io.realm.internal.m && ((io.realm.internal.m) object).d().getRealm() != null) {
            c_2 otherRealm = ((io.realm.internal.m) object).d().getRealm();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        c_2.a_2 objectContext = (c_2.a_2) c_2.f.get();
        io.realm.internal.m cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Province) cachedRealmObject;
        }

        ProvinceRealmProxy realmObjectProxy = null;
        boolean canUpdate = update;
        if (canUpdate) {
            // Look for an existing row with the same primary key.
            Table table = realm.d(Province.class);
            long rowIndex = table.b(table.e(), ((ProvinceAccessor) object).realmGet$provinceId());
            // -1 means no row has this provinceId, so the last line calls copy instead of update.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // objectContext.f() runs in finally even if construction throws; the proxy is
                // cached before update fills it.
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(Province.class), false,
                            Collections.emptyList());
                    realmObjectProxy = new ProvinceRealmProxy();
                    cache.put(object, realmObjectProxy);
                } finally {
                    objectContext.f();
                }
            }
        }

        return canUpdate ? update(realm, realmObjectProxy, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Passes provinceId to realm.a at creation, since the key setter would throw afterward, then
     * caches the result before copying name.
     */
    public static Province copy(dq realm, Province newObject, boolean update, Map<dw, io.realm.internal.m> cache) {
        io.realm.internal.m cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Province) cachedRealmObject;
        }

        Province realmObject = realm.a(Province.class, ((ProvinceAccessor) newObject).realmGet$provinceId(),
                false, Collections.emptyList());
        cache.put(newObject, (io.realm.internal.m) realmObject);

        ProvinceAccessor realmObjectSource = (ProvinceAccessor) newObject;
        ((ProvinceAccessor) realmObject).realmSet$name(realmObjectSource.realmGet$name());
        return realmObject;
    }

    /**
     * For a valid object with id 7 and no name, the output is Province =
     * proxy[{provinceId:7},{name:null}].
     */
    public String toString() {
        if (!dx.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Province = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("provinceId:");
        {
            stringBuilder.append(realmGet$provinceId());
        }
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
