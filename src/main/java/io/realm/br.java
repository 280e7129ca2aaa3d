/*
 * Binds the SecondaryCategory model to the "GoodMallSecondaryCategory" table. A nested column-info
 * type resolves six field names to column indexes, and the proxy's getters and setters read and
 * write the current row through those indexes via proxyState. a() must run before any accessor,
 * because it fills columnInfo and proxyState from the context held in BaseRealm.f. The static
 * helpers move data between plain and table-backed objects. copyOrUpdate looks up a row by id and
 * either overwrites it with update or creates one with copy, while createDetachedCopy builds a
 * plain object from a row, and a cache map keyed by the source object is passed through them all.
 * equals and hashCode identify an object by realm, table name and row index, not by field values.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.SecondaryCategory;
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
 * Realm 透明代理.
 */
public class br extends SecondaryCategory
        implements RealmObjectProxy, bs {

    /**
     * Every accessor of br passes one of these indexes, so each field must be filled both in the
     * constructor and in the copy method below.
     */
    static final class SecondaryCategoryColumnInfo extends ColumnInfo {
        long idIndex;
        long categoryNameIndex;
        long picIndex;
        long sortOrderIndex;
        long ifShowIndex;
        long primrayCategoryIdIndex;

        SecondaryCategoryColumnInfo(OsSchemaInfo schemaInfo) {
            // The count 6 matches the six index fields, the six names in FIELD_NAMES and the six
            // properties in createExpectedObjectSchemaInfo; adding a column means updating all of
            // them.
            super(6);
            // Indexes are looked up by field name in the schema fetched under
            // "GoodMallSecondaryCategory", the same name used by createExpectedObjectSchemaInfo
            // and, with a "class_" prefix, by getTableName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("GoodMallSecondaryCategory");
            this.idIndex = this.a("id", objectSchemaInfo);
            this.categoryNameIndex = this.a("categoryName", objectSchemaInfo);
            this.picIndex = this.a("pic", objectSchemaInfo);
            this.sortOrderIndex = this.a("sortOrder", objectSchemaInfo);
            this.ifShowIndex = this.a("ifShow", objectSchemaInfo);
            this.primrayCategoryIdIndex = this.a("primrayCategoryId", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            // Both arguments are cast to this type, so any other ColumnInfo subclass throws
            // ClassCastException; afterwards dst holds the same six indexes as src.
            final SecondaryCategoryColumnInfo srcInfo = (SecondaryCategoryColumnInfo) src;
            final SecondaryCategoryColumnInfo dstInfo = (SecondaryCategoryColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.categoryNameIndex = srcInfo.categoryNameIndex;
            dstInfo.picIndex = srcInfo.picIndex;
            dstInfo.sortOrderIndex = srcInfo.sortOrderIndex;
            dstInfo.ifShowIndex = srcInfo.ifShowIndex;
            dstInfo.primrayCategoryIdIndex = srcInfo.primrayCategoryIdIndex;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private SecondaryCategoryColumnInfo columnInfo;
    private ProxyState<SecondaryCategory> proxyState;
    /**
     * Same order as the schema builder and the column info; wrapped as unmodifiable so callers
     * cannot add or remove entries.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("categoryName");
        fieldNames.add("pic");
        fieldNames.add("sortOrder");
        fieldNames.add("ifShow");
        fieldNames.add("primrayCategoryId");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    br() {
        proxyState.g();
    }

    @SuppressWarnings("cast")
    @Override
    public void a() {
        // Repeated calls are no-ops and keep the first context values; the accessors below
        // dereference proxyState and columnInfo without null checks, so this must have run once.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        // A context prepared for a different model would throw ClassCastException at this cast.
        this.columnInfo = (SecondaryCategoryColumnInfo) context.c();
        this.proxyState = new ProxyState<SecondaryCategory>(this);
        // copyOrUpdate fills the context through objectContext.a(...) just before calling new
        // br(), and these calls copy those values into proxyState.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$id() {
        // Each getter calls proxyState.a().g() before reading the row at the field's column index.
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$id(long value) {
        // id is the primary key; when proxyState.f() is true nothing is written, otherwise it
        // throws after proxyState.a().g(). copy therefore hands the id to realm.a(...) when the
        // row is created.
        if (proxyState.f()) {
            return;
        } else {
            proxyState.a().g();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$categoryName() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.categoryNameIndex);
    }

    @Override
    public void realmSet$categoryName(String value) {
        // When proxyState.f() is true and proxyState.c() is false the value is dropped silently;
        // when both are true the write goes through row.b() with the row's c() index. Otherwise
        // proxyState.a().g() runs first and the row is written directly.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }

            final Row row = proxyState.b();
            // Null and non-null take separate calls: null uses the overload without a value here
            // and c(...) in the other branch.
            if (value == null) {
                row.b().a(columnInfo.categoryNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.categoryNameIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.categoryNameIndex);
            } else {
                proxyState.b().a(columnInfo.categoryNameIndex, value);
            }
        }
    }

    @Override
    public String realmGet$pic() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.picIndex);
    }

    @Override
    public void realmSet$pic(String value) {
        // Same two-branch write as realmSet$categoryName, for the pic column.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }

            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.picIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.picIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.picIndex);
            } else {
                proxyState.b().a(columnInfo.picIndex, value);
            }
        }
    }

    @Override
    public String realmGet$sortOrder() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.sortOrderIndex);
    }

    @Override
    public void realmSet$sortOrder(String value) {
        // Same two-branch write, for sortOrder, which the schema declares as a STRING column.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }

            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.sortOrderIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.sortOrderIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.sortOrderIndex);
            } else {
                proxyState.b().a(columnInfo.sortOrderIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$ifShow() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.ifShowIndex);
    }

    @Override
    public void realmSet$ifShow(int value) {
        // Follows the string setters' pattern without a null case, since an int cannot be null.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }

            final Row row = proxyState.b();
            row.b().a(columnInfo.ifShowIndex, row.c(), value, true);
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.ifShowIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$primrayCategoryId() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.primrayCategoryIdIndex);
    }

    @Override
    public void realmSet$primrayCategoryId(long value) {
        // Same pattern as realmSet$ifShow, writing a long.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }

            final Row row = proxyState.b();
            row.b().a(columnInfo.primrayCategoryIdIndex, row.c(), value, true);
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.primrayCategoryIdIndex, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Each call takes a name, a RealmFieldType and three booleans: only id sets all three, the
        // string properties set none, and ifShow and primrayCategoryId set only the last.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("GoodMallSecondaryCategory");
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("categoryName", RealmFieldType.STRING, false, false, false);
        builder.a("pic", RealmFieldType.STRING, false, false, false);
        builder.a("sortOrder", RealmFieldType.STRING, false, false, false);
        builder.a("ifShow", RealmFieldType.INTEGER, false, false, true);
        builder.a("primrayCategoryId", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static SecondaryCategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SecondaryCategoryColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "class_GoodMallSecondaryCategory";
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    @SuppressWarnings("cast")
    public static SecondaryCategory copyOrUpdate(Realm realm, SecondaryCategory object, boolean update,
                                                 Map<RealmModel,RealmObjectProxy> cache) {
        // An object already managed by this Realm is returned as is
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            // A mismatch in field c of the two realms throws. If the i() values also match the
            // object is returned as is; otherwise it is copied like a plain object.
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // Checked before any table lookup, so a source already handled earlier in the same
        // operation maps to the same result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SecondaryCategory) cachedRealmObject;
        }

        boolean canUpdate = update;
        SecondaryCategory realmObject = null;
        if (canUpdate) {
            Table table = realm.d(SecondaryCategory.class);
            long pkColumnIndex = table.e();
            // -1 means no row has this id, so canUpdate drops to false. For example, update=true
            // with an unknown id 42 still inserts a new row through copy.
            long rowIndex = table.b(pkColumnIndex, ((bs) object).realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context receives the realm, the row and SecondaryCategory's column info
                    // right before new br(). The finally makes objectContext.f() run even if
                    // construction or cache.put throws.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(SecondaryCategory.class), false, Collections.<String> emptyList());
                    realmObject = new br();
                    // The proxy is cached under its source before update runs.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static SecondaryCategory copy(Realm realm, SecondaryCategory newObject, boolean update,
                                         Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (SecondaryCategory) realmObject;
        }

        SecondaryCategory realmObject1 = null;
        // The row is created with the source's id as its key, which is why the field copies below
        // skip id; caching right away lets later lookups find it.
        realmObject1 = realm.a(SecondaryCategory.class, ((bs) newObject).realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject1);

        bs realmObjectSource = (bs) newObject;
        bs realmObjectCopy = (bs) realmObject1;

        realmObjectCopy.realmSet$categoryName(realmObjectSource.realmGet$categoryName());
        realmObjectCopy.realmSet$pic(realmObjectSource.realmGet$pic());
        realmObjectCopy.realmSet$sortOrder(realmObjectSource.realmGet$sortOrder());
        realmObjectCopy.realmSet$ifShow(realmObjectSource.realmGet$ifShow());
        realmObjectCopy.realmSet$primrayCategoryId(realmObjectSource.realmGet$primrayCategoryId());
        return realmObject1;
    }

    /**
     * Builds a plain SecondaryCategory from the source's values. A null source, or a depth above
     * maxDepth (e.g. maxDepth 0 and currentDepth 1), returns null.
     */
    public static SecondaryCategory createDetachedCopy(SecondaryCategory realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        SecondaryCategory unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new SecondaryCategory();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.a) {
            return (SecondaryCategory) cachedObject.b;
        } else {
            unmanagedObject = (SecondaryCategory) cachedObject.b;
            cachedObject.a = currentDepth;
        }

        bs unmanagedCopy = (bs) unmanagedObject;
        bs realmSource = (bs) realmObject;

        // Value copy of all fields
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$categoryName(realmSource.realmGet$categoryName());
        unmanagedCopy.realmSet$pic(realmSource.realmGet$pic());
        unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());
        unmanagedCopy.realmSet$ifShow(realmSource.realmGet$ifShow());
        unmanagedCopy.realmSet$primrayCategoryId(realmSource.realmGet$primrayCategoryId());

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the matched row with the source's values; id stays,
     * because the row was found by it.
     */
    static SecondaryCategory update(Realm realm, SecondaryCategory realmObject, SecondaryCategory newObject, Map<RealmModel, RealmObjectProxy> cache) {
        bs realmObjectTarget = (bs) realmObject;
        bs realmObjectSource = (bs) newObject;
        realmObjectTarget.realmSet$categoryName(realmObjectSource.realmGet$categoryName());
        realmObjectTarget.realmSet$pic(realmObjectSource.realmGet$pic());
        realmObjectTarget.realmSet$sortOrder(realmObjectSource.realmGet$sortOrder());
        realmObjectTarget.realmSet$ifShow(realmObjectSource.realmGet$ifShow());
        realmObjectTarget.realmSet$primrayCategoryId(realmObjectSource.realmGet$primrayCategoryId());
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first so the getters, which read the row, are not called on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text like GoodMallSecondaryCategory =
        // proxy[{id:3},{categoryName:null},{pic:null},{sortOrder:1},{ifShow:1},{primrayCategoryId:7}].
        StringBuilder stringBuilder = new StringBuilder("GoodMallSecondaryCategory = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoryName:");
        stringBuilder.append(realmGet$categoryName() != null ? realmGet$categoryName() : "null");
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
        stringBuilder.append("{primrayCategoryId:");
        stringBuilder.append(realmGet$primrayCategoryId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the realm's i() string, the table name and the row index with the 17/31 scheme,
        // the same three values equals compares. The index is folded by XORing its high half into
        // the low half: 4294967297 becomes 4294967296, which the int cast turns into 0.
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
        // Classes must match exactly, so a br never equals a plain SecondaryCategory even when the
        // field values match.
        if (o == null || getClass() != o.getClass()) return false;

        br aSecondaryCategory = (br)o;

        String path = proxyState.a().i();
        String otherPath = aSecondaryCategory.proxyState.a().i();
        // Null-safe comparison: two nulls count as equal, while one null against a string does
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aSecondaryCategory.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Field values are never compared; two proxies on the same row are equal.
        if (proxyState.b().c() != aSecondaryCategory.proxyState.b().c()) return false;

        return true;
    }

}
