/*
 * Maps the GoodShelf model onto a table named class_GoodCategory with ten columns. Each field gets
 * a getter and a setter that read or write the bound row through a column index cached in
 * GoodCategoryColumnInfo. The instance method a() fills columnInfo and proxyState from the context
 * returned by BaseRealm.f.get(), and every accessor dereferences both. copyOrUpdate chooses
 * between update, which overwrites a row found by its id key, and copy, which creates a new row.
 * createDetachedCopy goes the other way, into a plain GoodShelf, and equals and hashCode identify
 * a proxy by its realm string, table name and row index.
 */
package io.realm;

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

public class GoodCategoryRealmProxy extends com.pribevia.dispatcher.data.model.GoodShelf
    implements RealmObjectProxy, GoodCategoryRealmProxyInterface {

    /**
     * Holds one column index per persisted field, each resolved by field name in the GoodCategory
     * object schema rather than by position, so the indexes follow whatever layout that schema
     * has.
     */
    static final class GoodCategoryColumnInfo extends ColumnInfo {
        long idIndex;
        long nameIndex;
        long storeIdIndex;
        long picIndex;
        long sortOrderIndex;
        long ifShowIndex;
        long ifShowAdminIndex;
        long isTemplateIndex;
        long isDefaultIndex;
        long goodNumIndex;

        GoodCategoryColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 matches the ten lookups below; adding a field means raising it and adding a
            // lookup here, a line in a(src, dst), a schema entry and a FIELD_NAMES entry.
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("GoodCategory");
            this.idIndex = a("id", objectSchemaInfo);
            this.nameIndex = a("name", objectSchemaInfo);
            this.storeIdIndex = a("storeId", objectSchemaInfo);
            this.picIndex = a("pic", objectSchemaInfo);
            this.sortOrderIndex = a("sortOrder", objectSchemaInfo);
            this.ifShowIndex = a("ifShow", objectSchemaInfo);
            this.ifShowAdminIndex = a("ifShowAdmin", objectSchemaInfo);
            this.isTemplateIndex = a("isTemplate", objectSchemaInfo);
            this.isDefaultIndex = a("isDefault", objectSchemaInfo);
            this.goodNumIndex = a("goodNum", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final GoodCategoryColumnInfo srcInfo = (GoodCategoryColumnInfo) src;
            final GoodCategoryColumnInfo dstInfo = (GoodCategoryColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.storeIdIndex = srcInfo.storeIdIndex;
            dstInfo.picIndex = srcInfo.picIndex;
            dstInfo.sortOrderIndex = srcInfo.sortOrderIndex;
            dstInfo.ifShowIndex = srcInfo.ifShowIndex;
            dstInfo.ifShowAdminIndex = srcInfo.ifShowAdminIndex;
            dstInfo.isTemplateIndex = srcInfo.isTemplateIndex;
            dstInfo.isDefaultIndex = srcInfo.isDefaultIndex;
            dstInfo.goodNumIndex = srcInfo.goodNumIndex;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo, so
     * every caller shares this one instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Names are kept in the same order as the column lookups and schema entries; the unmodifiable
     * wrapper makes any add or remove throw.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("storeId");
        fieldNames.add("pic");
        fieldNames.add("sortOrder");
        fieldNames.add("ifShow");
        fieldNames.add("ifShowAdmin");
        fieldNames.add("isTemplate");
        fieldNames.add("isDefault");
        fieldNames.add("goodNum");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields stay null until a() runs, and no accessor checks for null, so a() must run
     * before any getter or setter.
     */
    private GoodCategoryColumnInfo columnInfo;
    private ProxyState<com.pribevia.dispatcher.data.model.GoodShelf> proxyState;

    GoodCategoryRealmProxy() {
        proxyState.g();
    }

    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.columnInfo = (GoodCategoryColumnInfo) context.c();
        this.proxyState = new ProxyState<com.pribevia.dispatcher.data.model.GoodShelf>(this);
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
     * Does nothing while proxyState.f() is true; otherwise it always throws after the g() call,
     * since id is the primary key. New rows get their id when created, as copy does by passing it
     * to realm.a.
     */
    public void realmSet$id(long value) {
        if (proxyState.f()) {
            // Ignored while the object is being constructed.
            return;
        }
        proxyState.a().g();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.nameIndex);
    }

    /**
     * While proxyState.f() is true, the value is written only if proxyState.c() is also true,
     * through the row's table with the row index and a trailing true; a null uses the overload
     * without a value. Otherwise null goes to c(nameIndex) and any other string to a(nameIndex,
     * value).
     */
    public void realmSet$name(String value) {
        if (proxyState.f()) {
            // While under construction, values are only written as defaults when accepted.
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.nameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.nameIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.nameIndex);
        } else {
            proxyState.b().a(columnInfo.nameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$storeId() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.storeIdIndex);
    }

    /**
     * Same two-phase pattern as realmSet$name, with storeIdIndex as the column.
     */
    public void realmSet$storeId(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.storeIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.storeIdIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.storeIdIndex);
        } else {
            proxyState.b().a(columnInfo.storeIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$pic() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.picIndex);
    }

    /**
     * Same two-phase pattern as realmSet$name, with picIndex as the column.
     */
    public void realmSet$pic(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.picIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.picIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.picIndex);
        } else {
            proxyState.b().a(columnInfo.picIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$sortOrder() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.sortOrderIndex);
    }

    /**
     * sortOrder is stored as a String, so it takes the same null-aware path as name rather than
     * the int path.
     */
    public void realmSet$sortOrder(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.sortOrderIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.sortOrderIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.sortOrderIndex);
        } else {
            proxyState.b().a(columnInfo.sortOrderIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$ifShow() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.ifShowIndex);
    }

    /**
     * Has no null branch because an int cannot be null; outside construction the value is widened
     * to long before the row write.
     */
    public void realmSet$ifShow(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.ifShowIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.ifShowIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$ifShowAdmin() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.ifShowAdminIndex);
    }

    /**
     * Same int pattern as realmSet$ifShow, on ifShowAdminIndex.
     */
    public void realmSet$ifShowAdmin(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.ifShowAdminIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.ifShowAdminIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$isTemplate() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.isTemplateIndex);
    }

    /**
     * Same int pattern as realmSet$ifShow, on isTemplateIndex.
     */
    public void realmSet$isTemplate(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.isTemplateIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.isTemplateIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$isDefault() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.isDefaultIndex);
    }

    /**
     * Same int pattern as realmSet$ifShow, on isDefaultIndex.
     */
    public void realmSet$isDefault(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.isDefaultIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.isDefaultIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$goodNum() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.goodNumIndex);
    }

    /**
     * Same int pattern as realmSet$ifShow, on goodNumIndex.
     */
    public void realmSet$goodNum(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.goodNumIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.goodNumIndex, (long) value);
    }

    /**
     * Declares the ten columns in FIELD_NAMES order. id is the only entry with its first two flags
     * set; each INTEGER column sets only the last flag and each STRING column sets none.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("GoodCategory");
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("storeId", RealmFieldType.STRING, false, false, false);
        builder.a("pic", RealmFieldType.STRING, false, false, false);
        builder.a("sortOrder", RealmFieldType.STRING, false, false, false);
        builder.a("ifShow", RealmFieldType.INTEGER, false, false, true);
        builder.a("ifShowAdmin", RealmFieldType.INTEGER, false, false, true);
        builder.a("isTemplate", RealmFieldType.INTEGER, false, false, true);
        builder.a("isDefault", RealmFieldType.INTEGER, false, false, true);
        builder.a("goodNum", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static GoodCategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GoodCategoryColumnInfo(schemaInfo);
    }

    /**
     * Joins the class_ prefix to GoodCategory, the same name the schema builder and the column
     * lookups use.
     */
    public static String getTableName() {
        return "class_GoodCategory";
    }

    public static com.pribevia.dispatcher.data.model.GoodShelf copyOrUpdate(Realm realm, com.pribevia.dispatcher.data.model.GoodShelf object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Checks run in order: an object bound to a Realm whose c differs from realm.c is
        // rejected, with a message about other threads; an object whose Realm has an equal i()
        // string is then returned unchanged.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).d().a() != null && ((RealmObjectProxy)object).d().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).d().a() != null && ((RealmObjectProxy)object).d().a().i().equals(realm.i())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // The cache makes an object reached twice in one call map to a single managed object
        // instead of two rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.GoodShelf) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.GoodShelf realmObject = null;
            boolean canUpdate = update;
            // With update true, the source id is searched in the primary key column; a hit binds a
            // new proxy to that row, a miss falls through to copy.
            if (canUpdate) {
                Table table = realm.d(com.pribevia.dispatcher.data.model.GoodShelf.class);
                long pkColumnIndex = table.e();
                long rowIndex = table.b(pkColumnIndex, ((GoodCategoryRealmProxyInterface) object).realmGet$id());
                // -1 means no row with this primary key exists
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // The context is filled just before the constructor because a() reads its
                        // binding from it; objectContext.f() sits in finally so it runs even if
                        // construction throws.
                        objectContext.a(realm, table.f(rowIndex), realm.m().c(com.pribevia.dispatcher.data.model.GoodShelf.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.GoodCategoryRealmProxy();
                        // The entry is cached before update runs, so another reference to the same
                        // source resolves to this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            // Example: update true and id 7 with a row present goes to update; id 7 with no row
            // leaves canUpdate false and goes to copy, which still receives the caller's update
            // flag.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Returns the cached result if newObject was already copied in this call; otherwise creates
     * the row with the source id as its key and caches it before any field is copied.
     */
    public static com.pribevia.dispatcher.data.model.GoodShelf copy(Realm realm, com.pribevia.dispatcher.data.model.GoodShelf newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.GoodShelf) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.GoodShelf realmObject = realm.a(com.pribevia.dispatcher.data.model.GoodShelf.class, ((GoodCategoryRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            GoodCategoryRealmProxyInterface realmObjectSource = (GoodCategoryRealmProxyInterface) newObject;
            GoodCategoryRealmProxyInterface realmObjectCopy = (GoodCategoryRealmProxyInterface) realmObject;
            // id is not copied, since realm.a set it when creating the row and its setter throws
            // unless proxyState.f() is true; the other nine fields are copied one by one.
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$storeId(realmObjectSource.realmGet$storeId());
            realmObjectCopy.realmSet$pic(realmObjectSource.realmGet$pic());
            realmObjectCopy.realmSet$sortOrder(realmObjectSource.realmGet$sortOrder());
            realmObjectCopy.realmSet$ifShow(realmObjectSource.realmGet$ifShow());
            realmObjectCopy.realmSet$ifShowAdmin(realmObjectSource.realmGet$ifShowAdmin());
            realmObjectCopy.realmSet$isTemplate(realmObjectSource.realmGet$isTemplate());
            realmObjectCopy.realmSet$isDefault(realmObjectSource.realmGet$isDefault());
            realmObjectCopy.realmSet$goodNum(realmObjectSource.realmGet$goodNum());
            return realmObject;
        }
    }

    public static com.pribevia.dispatcher.data.model.GoodShelf createDetachedCopy(com.pribevia.dispatcher.data.model.GoodShelf realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth stops the copy: an object past maxDepth, or a null one, yields null rather than a
        // copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.pribevia.dispatcher.data.model.GoodShelf standaloneObject;
        // Each source maps to one standalone GoodShelf stored with the depth it was filled at.
        if (cachedObject == null) {
            standaloneObject = new com.pribevia.dispatcher.data.model.GoodShelf();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (com.pribevia.dispatcher.data.model.GoodShelf)cachedObject.b;
            }
            standaloneObject = (com.pribevia.dispatcher.data.model.GoodShelf) cachedObject.b;
            // Example: an entry cached at depth 3 and met again at depth 1 has its fields copied
            // again and its stored depth lowered to 1; met at depth 3 or more, it is returned as
            // is.
            cachedObject.a = currentDepth;
        }
        GoodCategoryRealmProxyInterface standaloneObjectProxy = (GoodCategoryRealmProxyInterface) standaloneObject;
        GoodCategoryRealmProxyInterface realmObjectProxy = (GoodCategoryRealmProxyInterface) realmObject;
        // Unlike copy and update, id is copied as well, because the standalone object has no row
        // that fixed it at creation.
        standaloneObjectProxy.realmSet$id(realmObjectProxy.realmGet$id());
        standaloneObjectProxy.realmSet$name(realmObjectProxy.realmGet$name());
        standaloneObjectProxy.realmSet$storeId(realmObjectProxy.realmGet$storeId());
        standaloneObjectProxy.realmSet$pic(realmObjectProxy.realmGet$pic());
        standaloneObjectProxy.realmSet$sortOrder(realmObjectProxy.realmGet$sortOrder());
        standaloneObjectProxy.realmSet$ifShow(realmObjectProxy.realmGet$ifShow());
        standaloneObjectProxy.realmSet$ifShowAdmin(realmObjectProxy.realmGet$ifShowAdmin());
        standaloneObjectProxy.realmSet$isTemplate(realmObjectProxy.realmGet$isTemplate());
        standaloneObjectProxy.realmSet$isDefault(realmObjectProxy.realmGet$isDefault());
        standaloneObjectProxy.realmSet$goodNum(realmObjectProxy.realmGet$goodNum());
        return standaloneObject;
    }

    /**
     * Overwrites every field but id on the bound target with the source's values; id is left alone
     * because the row was found by that same id and its setter throws. cache is not read here.
     */
    static com.pribevia.dispatcher.data.model.GoodShelf update(Realm realm, com.pribevia.dispatcher.data.model.GoodShelf realmObject, com.pribevia.dispatcher.data.model.GoodShelf newObject, Map<RealmModel, RealmObjectProxy> cache) {
        GoodCategoryRealmProxyInterface realmObjectTarget = (GoodCategoryRealmProxyInterface) realmObject;
        GoodCategoryRealmProxyInterface realmObjectSource = (GoodCategoryRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$storeId(realmObjectSource.realmGet$storeId());
        realmObjectTarget.realmSet$pic(realmObjectSource.realmGet$pic());
        realmObjectTarget.realmSet$sortOrder(realmObjectSource.realmGet$sortOrder());
        realmObjectTarget.realmSet$ifShow(realmObjectSource.realmGet$ifShow());
        realmObjectTarget.realmSet$ifShowAdmin(realmObjectSource.realmGet$ifShowAdmin());
        realmObjectTarget.realmSet$isTemplate(realmObjectSource.realmGet$isTemplate());
        realmObjectTarget.realmSet$isDefault(realmObjectSource.realmGet$isDefault());
        realmObjectTarget.realmSet$goodNum(realmObjectSource.realmGet$goodNum());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy gives this fixed text before any getter runs; otherwise each field is
        // printed as {name:value} in schema order, with a null string shown as null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GoodCategory = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeId:");
        stringBuilder.append(realmGet$storeId() != null ? realmGet$storeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pic:");
        stringBuilder.append(realmGet$pic() != null ? realmGet$pic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder() != null ? realmGet$sortOrder() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ifShow:");
        stringBuilder.append(realmGet$ifShow());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ifShowAdmin:");
        stringBuilder.append(realmGet$ifShowAdmin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isTemplate:");
        stringBuilder.append(realmGet$isTemplate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDefault:");
        stringBuilder.append(realmGet$isDefault());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goodNum:");
        stringBuilder.append(realmGet$goodNum());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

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
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof means a plain GoodShelf is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        GoodCategoryRealmProxy aGoodCategory = (GoodCategoryRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aGoodCategory.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aGoodCategory.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With realm and table already matched, the row index alone decides the result.
        if (proxyState.b().c() != aGoodCategory.proxyState.b().c()) return false;

        return true;
    }

}
