/*
 * Maps the TemplateItem model onto the StoreTemplate table. Its proxy reads and writes id and name
 * through cached column indices, and static helpers build the schema, detach managed objects and
 * copy plain ones into a Realm. The table has no primary key, so unlike the category proxy there
 * is no update path: copyOrUpdate either returns the object, returns a cached copy, or creates a
 * new row. StoreTemplateCategoryRealmProxy calls these helpers for every element of its templates
 * list, sharing its cache.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.TemplateItem;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StoreTemplateRealmProxy extends TemplateItem
    implements RealmObjectProxy, StoreTemplateRealmProxyInterface {

    /**
     * Holds the column indices of id and name as resolved in the live StoreTemplate schema.
     */
    static final class StoreTemplateColumnInfo extends ColumnInfo {
        long idIndex;
        long nameIndex;

        StoreTemplateColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("StoreTemplate");
            this.idIndex = this.a("id", objectSchemaInfo);
            this.nameIndex = this.a("name", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final StoreTemplateColumnInfo srcInfo = (StoreTemplateColumnInfo) src;
            final StoreTemplateColumnInfo dstInfo = (StoreTemplateColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private StoreTemplateColumnInfo columnInfo;
    private ProxyState<TemplateItem> proxyState;
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("name");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Proxies are created by the realm. a() must run before any accessor can use proxyState or
     * columnInfo.
     */
    StoreTemplateRealmProxy() {
        proxyState.g();
    }

    @SuppressWarnings("cast")
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.columnInfo = (StoreTemplateColumnInfo) context.c();

        this.proxyState = new ProxyState<TemplateItem>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * id is not a primary key here, so it can be rewritten after creation. When proxyState.f() is
     * true the write happens only if proxyState.c() is also true.
     */
    public void realmSet$id(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.idIndex, row.c(), value, true);
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.idIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.nameIndex);
    }

    /**
     * A null value uses the clearing call, so name may hold null, and the schema leaves name
     * optional.
     */
    public void realmSet$name(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.nameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.nameIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.nameIndex);
            } else {
                proxyState.b().a(columnInfo.nameIndex, value);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StoreTemplate");
        // id is required but neither primary key nor indexed, so rows are never looked up by it.
        builder.a("id", RealmFieldType.INTEGER, false, false, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static String getTableName() {
        return "class_StoreTemplate";
    }

    @SuppressWarnings("cast")
    public static StoreTemplateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StoreTemplateColumnInfo(schemaInfo);
    }

    /**
     * Returns a plain TemplateItem copy, or null for a null source or when currentDepth is past
     * maxDepth. With no links, depth only decides whether the item is copied at all.
     */
    @SuppressWarnings("cast")
    public static TemplateItem createDetachedCopy(TemplateItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        TemplateItem unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new TemplateItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (TemplateItem) cachedObject.b;
            }
            // Seen before at a deeper level: the same instance is refilled and its recorded depth
            // lowered to currentDepth.
            unmanagedObject = (TemplateItem) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        StoreTemplateRealmProxyInterface unmanagedCopy = (StoreTemplateRealmProxyInterface) unmanagedObject;
        StoreTemplateRealmProxyInterface realmSource = (StoreTemplateRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        return unmanagedObject;
    }

    /**
     * With no primary key there is nothing to update, so the update flag is only passed on to
     * copy.
     */
    public static TemplateItem copyOrUpdate(Realm realm, TemplateItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            // An object whose realm differs in c is rejected rather than copied.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TemplateItem) cachedRealmObject;
        } else {
            // Each uncached call creates a new row. Copying the same plain item twice with
            // separate caches therefore stores it twice.
            return copy(realm, object, update, cache);
        }
    }

    public static TemplateItem copy(Realm realm, TemplateItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TemplateItem) cachedRealmObject;
        } else {
            // The row is created without an id argument, and id is set afterwards like any other
            // field.
            TemplateItem realmObject = realm.a(TemplateItem.class, false, Collections.<String>emptyList());
            // Cached before the fields are set, so the category's copy loop finds this item if it
            // appears again in the same list.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            StoreTemplateRealmProxyInterface realmObjectSource = (StoreTemplateRealmProxyInterface) newObject;
            StoreTemplateRealmProxyInterface realmObjectCopy = (StoreTemplateRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            return realmObject;
        }
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: id 3 with name "A" prints "StoreTemplate = proxy[{id:3},{name:A}]".
        StringBuilder stringBuilder = new StringBuilder("StoreTemplate = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    /**
     * Equality compares realm path, table name and row value, not id or name, so two rows with the
     * same id are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoreTemplateRealmProxy aStoreTemplate = (StoreTemplateRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aStoreTemplate.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aStoreTemplate.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aStoreTemplate.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Uses the same three values as equals, so equal proxies produce the same hash.
     */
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
}
