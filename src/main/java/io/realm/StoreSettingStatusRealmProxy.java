/*
 * Maps the StoreSettings model onto a stored object schema named "StoreSettingStatus", which has a
 * long primary key storeId and six boolean columns. The nested column-info class resolves each
 * field's column index from the schema. Every getter and setter then reads or writes the current
 * row through proxyState at those indexes. The static methods move objects into and out of the
 * store: copyOrUpdate either reuses the row that already has the same storeId (through copyValues)
 * or makes a new one (through copy). createDetachedCopy builds a plain StoreSettings from a
 * managed one, up to a depth limit, and both copy paths share an identity cache map so each source
 * object is copied once.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.StoreSettings;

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

public class StoreSettingStatusRealmProxy extends StoreSettings
        implements StoreSettingStatusRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds the column index of each of the seven fields for one schema. The getters and setters
     * find their column through these fields, so a field added to the model needs an index here,
     * in both methods below and in createExpectedSchemaInfo.
     */
    static final class StoreSettingStatusColumnInfo extends ColumnInfo {
        long storeIdIndex;
        long shopHoursIndex;
        long radiusIndex;
        long paymentModeIndex;
        long logisticsIndex;
        long returnGoodsRuleIndex;
        long selectTemplateGoodsIndex;

        StoreSettingStatusColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 equals the number of index fields set below; keep the two in step when adding
            // a column.
            super(7);
            // Looks up the schema by the name "StoreSettingStatus", the same name
            // createExpectedSchemaInfo builds and toString prints, not the model's class name.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("StoreSettingStatus");
            storeIdIndex = a("storeId", objectSchemaInfo);
            shopHoursIndex = a("shopHours", objectSchemaInfo);
            radiusIndex = a("radius", objectSchemaInfo);
            paymentModeIndex = a("paymentMode", objectSchemaInfo);
            logisticsIndex = a("logistics", objectSchemaInfo);
            returnGoodsRuleIndex = a("returnGoodsRule", objectSchemaInfo);
            selectTemplateGoodsIndex = a("selectTemplateGoods", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            // Both casts throw ClassCastException unless src and dst are
            // StoreSettingStatusColumnInfo; the copy then overwrites all seven indexes of dst with
            // those of src.
            final StoreSettingStatusColumnInfo srcInfo = (StoreSettingStatusColumnInfo) src;
            final StoreSettingStatusColumnInfo dstInfo = (StoreSettingStatusColumnInfo) dst;
            dstInfo.storeIdIndex = srcInfo.storeIdIndex;
            dstInfo.shopHoursIndex = srcInfo.shopHoursIndex;
            dstInfo.radiusIndex = srcInfo.radiusIndex;
            dstInfo.paymentModeIndex = srcInfo.paymentModeIndex;
            dstInfo.logisticsIndex = srcInfo.logisticsIndex;
            dstInfo.returnGoodsRuleIndex = srcInfo.returnGoodsRuleIndex;
            dstInfo.selectTemplateGoodsIndex = srcInfo.selectTemplateGoodsIndex;
        }
    }

    private static final OsObjectSchemaInfo schemaInfo = createExpectedSchemaInfo();

    /**
     * Lists the seven field names in the same order as the schema builder and the column-info
     * lookups, wrapped as unmodifiable so callers cannot change it.
     */
    private static final List<String> fieldNames;
    static {
        List<String> list = new ArrayList<>();
        list.add("storeId");
        list.add("shopHours");
        list.add("radius");
        list.add("paymentMode");
        list.add("logistics");
        list.add("returnGoodsRule");
        list.add("selectTemplateGoods");
        fieldNames = Collections.unmodifiableList(list);
    }

    private
    StoreSettingStatusColumnInfo columnInfo;
    private
    ProxyState<StoreSettings> proxyState;

    StoreSettingStatusRealmProxy() {
        proxyState.g();
    }

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        columnInfo = (StoreSettingStatusColumnInfo) context.c();
        proxyState = new ProxyState<StoreSettings>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$storeId() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.storeIdIndex);
    }

    @Override
    public void realmSet$storeId(long value) {
        if (proxyState.f()) {
            // Primary Key
            return;
        }
        proxyState.a().g();
        throw new RealmException("Primary key field 'storeId' cannot be changed after object was created.");
    }

    @Override
    public boolean realmGet$shopHours() {
        proxyState.a().g();
        return (boolean) proxyState.b().g(columnInfo.shopHoursIndex);
    }

    @Override
    public void realmSet$shopHours(boolean value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.shopHoursIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.shopHoursIndex, value);
        }
    }

    @Override
    public boolean realmGet$radius() {
        proxyState.a().g();
        return (boolean) proxyState.b().g(columnInfo.radiusIndex);
    }

    @Override
    public void realmSet$radius(boolean value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.radiusIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.radiusIndex, value);
        }
    }

    @Override
    public boolean realmGet$paymentMode() {
        proxyState.a().g();
        return (boolean) proxyState.b().g(columnInfo.paymentModeIndex);
    }

    @Override
    public void realmSet$paymentMode(boolean value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.paymentModeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.paymentModeIndex, value);
        }
    }

    @Override
    public boolean realmGet$logistics() {
        proxyState.a().g();
        return (boolean) proxyState.b().g(columnInfo.logisticsIndex);
    }

    @Override
    public void realmSet$logistics(boolean value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.logisticsIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.logisticsIndex, value);
        }
    }

    @Override
    public boolean realmGet$returnGoodsRule() {
        proxyState.a().g();
        return (boolean) proxyState.b().g(columnInfo.returnGoodsRuleIndex);
    }

    @Override
    public void realmSet$returnGoodsRule(boolean value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.returnGoodsRuleIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.returnGoodsRuleIndex, value);
        }
    }

    @Override
    public boolean realmGet$selectTemplateGoods() {
        proxyState.a().g();
        return (boolean) proxyState.b().g(columnInfo.selectTemplateGoodsIndex);
    }

    @Override
    public void realmSet$selectTemplateGoods(boolean value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.selectTemplateGoodsIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.selectTemplateGoodsIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public
    ProxyState<?> d() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoreSettingStatusRealmProxy aStoreSettingStatus = (StoreSettingStatusRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aStoreSettingStatus.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aStoreSettingStatus.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.b().c() == aStoreSettingStatus.proxyState.b().c();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // The validity check comes first because every getter below reads the underlying row. A
        // valid object prints as StoreSettingStatus =
        // proxy[{storeId:5},{shopHours:true},...,{selectTemplateGoods:false}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("StoreSettingStatus = proxy[");
        stringBuilder.append("{storeId:");
        stringBuilder.append(realmGet$storeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shopHours:");
        stringBuilder.append(realmGet$shopHours());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{radius:");
        stringBuilder.append(realmGet$radius());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentMode:");
        stringBuilder.append(realmGet$paymentMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logistics:");
        stringBuilder.append(realmGet$logistics());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{returnGoodsRule:");
        stringBuilder.append(realmGet$returnGoodsRule());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectTemplateGoods:");
        stringBuilder.append(realmGet$selectTemplateGoods());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Declares the expected schema: storeId is an INTEGER column and the only one with all three
     * flags true, while the six BOOLEAN columns use false, false, true. These names must match the
     * column-info lookups and fieldNames.
     */
    private static OsObjectSchemaInfo createExpectedSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StoreSettingStatus");
        builder.a("storeId", RealmFieldType.INTEGER, true, true, true);
        builder.a("shopHours", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("radius", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("paymentMode", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("logistics", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("returnGoodsRule", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("selectTemplateGoods", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * The table name is the schema name "StoreSettingStatus" with a "class_" prefix.
     */
    public static String getTableName() {
        return "class_StoreSettingStatus";
    }

    @SuppressWarnings("cast")
    public static StoreSettings copyOrUpdate(Realm realm, StoreSettings object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // An object already copied earlier in the same operation maps back to its one managed
        // proxy instead of yielding a second row with the same key.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StoreSettings) cachedRealmObject;
        }

        StoreSettingStatusRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(StoreSettings.class);
            long rowIndex = table.b(table.e(), ((StoreSettingStatusRealmProxyInterface) object).realmGet$storeId());
            // -1 means no row has this storeId, so the call falls back to copy even though update
            // was requested.
            if (rowIndex == -1L) {
                // no row with this primary key yet
                canUpdate = false;
            } else {
                // objectContext.f() sits in finally so it runs even when the constructor or
                // cache.put throws.
                try {
                    objectContext.a(realm, table.f(rowIndex),
                            realm.m().c(StoreSettings.class),
                            false, Collections.<String>emptyList());
                    realmObject = new StoreSettingStatusRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        return canUpdate ? copyValues(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Overwrites the six boolean fields of an existing managed object with those of newObject and
     * returns realmObject. storeId is left out: the row was found by that key, and the key setter
     * would not change it.
     */
    static StoreSettings copyValues(Realm realm, StoreSettings realmObject, StoreSettings newObject, Map<RealmModel, RealmObjectProxy> cache) {
        StoreSettingStatusRealmProxyInterface realmObjectCopy = (StoreSettingStatusRealmProxyInterface) realmObject;
        StoreSettingStatusRealmProxyInterface newObjectCopy = (StoreSettingStatusRealmProxyInterface) newObject;
        realmObjectCopy.realmSet$shopHours(newObjectCopy.realmGet$shopHours());
        realmObjectCopy.realmSet$radius(newObjectCopy.realmGet$radius());
        realmObjectCopy.realmSet$paymentMode(newObjectCopy.realmGet$paymentMode());
        realmObjectCopy.realmSet$logistics(newObjectCopy.realmGet$logistics());
        realmObjectCopy.realmSet$returnGoodsRule(newObjectCopy.realmGet$returnGoodsRule());
        realmObjectCopy.realmSet$selectTemplateGoods(newObjectCopy.realmGet$selectTemplateGoods());
        return realmObject;
    }

    @SuppressWarnings("cast")
    public static StoreSettings copy(Realm realm, StoreSettings newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StoreSettings) cachedRealmObject;
        }

        // realm.a receives newObject's storeId, so the key is set as the object is made rather
        // than through realmSet$storeId, which would throw. copy itself does not look for an
        // existing row with that key.
        StoreSettings realmObject = realm.a(StoreSettings.class, ((StoreSettingStatusRealmProxyInterface) newObject).realmGet$storeId(), false, Collections.<String>emptyList());
        // Registered in the cache before the fields are copied, so a repeated lookup of newObject
        // returns this object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        StoreSettingStatusRealmProxyInterface realmObjectSource = (StoreSettingStatusRealmProxyInterface) newObject;
        StoreSettingStatusRealmProxyInterface realmObjectCopy = (StoreSettingStatusRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$shopHours(realmObjectSource.realmGet$shopHours());
        realmObjectCopy.realmSet$radius(realmObjectSource.realmGet$radius());
        realmObjectCopy.realmSet$paymentMode(realmObjectSource.realmGet$paymentMode());
        realmObjectCopy.realmSet$logistics(realmObjectSource.realmGet$logistics());
        realmObjectCopy.realmSet$returnGoodsRule(realmObjectSource.realmGet$returnGoodsRule());
        realmObjectCopy.realmSet$selectTemplateGoods(realmObjectSource.realmGet$selectTemplateGoods());
        return realmObject;
    }

    public static StoreSettingStatusRealmProxy.StoreSettingStatusColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new StoreSettingStatusRealmProxy.StoreSettingStatusColumnInfo(osSchemaInfo);
    }

    /**
     * Builds an unmanaged StoreSettings holding all seven field values of realmObject. It returns
     * null when realmObject is null or currentDepth exceeds maxDepth; with maxDepth 1, a call at
     * depth 2 gives null.
     */
    public static com.pribevia.dispatcher.data.model.StoreSettings createDetachedCopy(com.pribevia.dispatcher.data.model.StoreSettings realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        com.pribevia.dispatcher.data.model.StoreSettings unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new StoreSettings();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // A cached copy is reused as it is when currentDepth is not smaller than its recorded
            // cachedObject.a. At a smaller depth the same copy is refilled and its recorded depth
            // is lowered; a copy cached at depth 2 and reached again at 0 has its fields copied
            // again, and a becomes 0.
            if (currentDepth >= cachedObject.a) return (com.pribevia.dispatcher.data.model.StoreSettings)cachedObject.b;
            unmanagedObject = (StoreSettings)cachedObject.b;
            cachedObject.a = currentDepth;
        }
        StoreSettingStatusRealmProxyInterface unmanagedCopy = (StoreSettingStatusRealmProxyInterface) unmanagedObject;
        StoreSettingStatusRealmProxyInterface realmSource = (StoreSettingStatusRealmProxyInterface) realmObject;
        // Unlike copyValues, storeId is copied here too. The target is a new StoreSettings, not
        // this proxy, so the call does not reach the proxy setter that throws.
        unmanagedCopy.realmSet$storeId(realmSource.realmGet$storeId());
        unmanagedCopy.realmSet$shopHours(realmSource.realmGet$shopHours());
        unmanagedCopy.realmSet$radius(realmSource.realmGet$radius());
        unmanagedCopy.realmSet$paymentMode(realmSource.realmGet$paymentMode());
        unmanagedCopy.realmSet$logistics(realmSource.realmGet$logistics());
        unmanagedCopy.realmSet$returnGoodsRule(realmSource.realmGet$returnGoodsRule());
        unmanagedCopy.realmSet$selectTemplateGoods(realmSource.realmGet$selectTemplateGoods());
        return unmanagedObject;
    }

}
