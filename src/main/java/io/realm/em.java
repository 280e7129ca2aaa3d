/*
 * Acts as the managed proxy for the Advertisement model stored as "ScreenAd", with a long primary
 * key id, two URL strings, three long times, two booleans and a string title. Accessors read and
 * write the bound row through proxyState at the column indexes held in a_2, after a() has taken
 * both from the thread-local BaseRealm.f context. The three string setters accept null and clear
 * the column for it, while the long and boolean setters have no null case. Static helpers describe
 * the expected schema, copy or update an Advertisement into a Realm keyed by id, and build
 * detached copies; equality goes by realm, table and row.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.Advertisement;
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

public class em extends Advertisement
    implements RealmObjectProxy, en {

    /**
     * Resolves all nine column indexes by name from the "ScreenAd" schema, so they track the
     * stored table rather than the field order in this class.
     */
    static final class a_2 extends ColumnInfo {
        // column indices, in the order id, adImageUrl, adUrl, startTime, endTime,
        // timestamp, canShow, title, mustClick
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;
        long h;
        long i;

        a_2(OsSchemaInfo schemaInfo) {
            // The 9 passed up matches the number of indexes resolved below.
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ScreenAd");
            this.a = a("id", objectSchemaInfo);
            this.b = a("adImageUrl", objectSchemaInfo);
            this.c = a("adUrl", objectSchemaInfo);
            this.d = a("startTime", objectSchemaInfo);
            this.e = a("endTime", objectSchemaInfo);
            this.f = a("timestamp", objectSchemaInfo);
            this.g = a("canShow", objectSchemaInfo);
            this.h = a("title", objectSchemaInfo);
            this.i = a("mustClick", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.a = srcInfo.a;
            dstInfo.b = srcInfo.b;
            dstInfo.c = srcInfo.c;
            dstInfo.d = srcInfo.d;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
        }
    }

    private a_2 columnInfo;
    private ProxyState<Advertisement> proxyState;
    /**
     * Same nine names as the schema builder below, in the same order, wrapped read-only so callers
     * cannot add or remove entries.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("adImageUrl");
        fieldNames.add("adUrl");
        fieldNames.add("startTime");
        fieldNames.add("endTime");
        fieldNames.add("timestamp");
        fieldNames.add("canShow");
        fieldNames.add("title");
        fieldNames.add("mustClick");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Depends on a() having assigned proxyState before this body runs, since the field has no
     * initializer of its own to supply a value.
     */
    em() {
        proxyState.g();
    }

    @SuppressWarnings("cast")
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.columnInfo = (a_2) context.c();
        this.proxyState = new ProxyState<Advertisement>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        // Like every getter here, calls g() on the realm from proxyState.a() and then reads the
        // row; long columns use the row's f(), strings k() and booleans g().
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.a);
    }

    public void realmSet$id(long value) {
        // The id setter never writes: it returns quietly while proxyState.f() is true and
        // otherwise throws after g().
        if (proxyState.f()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.a().g();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$adImageUrl() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.b);
    }

    /**
     * In the proxyState.f() branch the value is written through the table at row index row.c(), or
     * dropped if proxyState.c() is false; otherwise it goes through the row after g(); adUrl and
     * title follow the same pattern.
     */
    public void realmSet$adImageUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            // Null takes the three-argument table overload instead of the string one, so a null
            // value never reaches the string write.
            if (value == null) {
                row.b().a(columnInfo.b, row.c(), true);
            } else {
                row.b().a(columnInfo.b, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        // Null is handled by row.c(columnIndex) and returns early; only a non-null string reaches
        // the string write below.
        if (value == null) {
            proxyState.b().c(columnInfo.b);
            return;
        }
        proxyState.b().a(columnInfo.b, (java.lang.String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$adUrl() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.c);
    }

    public void realmSet$adUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.c, row.c(), true);
            } else {
                row.b().a(columnInfo.c, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.c);
            return;
        }
        proxyState.b().a(columnInfo.c, (java.lang.String) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$startTime() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.d);
    }

    /**
     * Long setters have no null case: the table write takes column, row index, value and true, and
     * the normal path passes the value straight to the row.
     */
    public void realmSet$startTime(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.d, row.c(), value, true);
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.d, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$endTime() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.e);
    }

    public void realmSet$endTime(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.e, row.c(), value, true);
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.e, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$timestamp() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.f);
    }

    public void realmSet$timestamp(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.f, row.c(), value, true);
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.f, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$canShow() {
        proxyState.a().g();
        return (boolean) proxyState.b().g(columnInfo.g);
    }

    /**
     * Same two-path shape as the long setters, carrying a boolean value instead.
     */
    public void realmSet$canShow(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.g, row.c(), value, true);
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.g, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.h);
    }

    public void realmSet$title(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.h, row.c(), true);
            } else {
                row.b().a(columnInfo.h, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.h);
            return;
        }
        proxyState.b().a(columnInfo.h, (java.lang.String) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$mustClick() {
        proxyState.a().g();
        return (boolean) proxyState.b().g(columnInfo.i);
    }

    public void realmSet$mustClick(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.i, row.c(), value, true);
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.i, value);
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * id is declared as INTEGER with three true flags, the strings with three false flags, and the
     * long and boolean columns with false, false, true; only the string columns end in false, and
     * only their setters have a null branch.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ScreenAd");
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("adImageUrl", RealmFieldType.STRING, false, false, false);
        builder.a("adUrl", RealmFieldType.STRING, false, false, false);
        builder.a("startTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("endTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("timestamp", RealmFieldType.INTEGER, false, false, true);
        builder.a("canShow", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("title", RealmFieldType.STRING, false, false, false);
        builder.a("mustClick", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    /**
     * Returns the schema info built once during class initialisation, the same object on every
     * call.
     */
    public static OsObjectSchemaInfo b() {
        return expectedObjectSchemaInfo;
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Table name: the schema name "ScreenAd" with a "class_" prefix, not the model class name.
     */
    public static String c() {
        return "class_ScreenAd";
    }

    @SuppressWarnings("cast")
    public static Advertisement a(Realm realm, Advertisement object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            // A managed object from a realm whose c differs is rejected with
            // IllegalArgumentException; if the realm names from i() match, it is returned
            // unchanged.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // cache maps each source to the proxy made for it during this copy, so a source met twice
        // yields one row.
        RealmObjectProxy realmObjectProxy = cache.get(object);
        if (realmObjectProxy != null) {
            return (Advertisement) realmObjectProxy;
        }

        Advertisement realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(Advertisement.class);
            long pkColumnIndex = table.e();
            // Searches the primary key column from table.e() for the id; with no match the call
            // falls through to creating a row, so update=true with a new id 42 inserts a row with
            // id 42 instead of failing.
            long rowIndex = table.b(pkColumnIndex, ((en) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The row and column info are placed in the thread-local context before new
                    // em() so that a() picks them up; objectContext.f() runs in finally whether or
                    // not construction succeeds.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(Advertisement.class), false, Collections.<String> emptyList());
                    realmObject = new em();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        // Found rows are overwritten through a(realm, realmObject, object, cache); misses and
        // update=false go to b(), which creates a row.
        return (canUpdate) ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    public static Advertisement b(Realm realm, Advertisement newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (Advertisement) realmObjectProxy;
        }

        // id is passed at creation because realmSet$id cannot set it later; the other eight fields
        // are copied onto the new proxy after it is cached.
        Advertisement realmObject = realm.a(Advertisement.class, ((en) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Caching comes before the field copies so the source already maps to this row while it is
        // being filled.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((en) realmObject).realmSet$adImageUrl(((en) newObject).realmGet$adImageUrl());
        ((en) realmObject).realmSet$adUrl(((en) newObject).realmGet$adUrl());
        ((en) realmObject).realmSet$startTime(((en) newObject).realmGet$startTime());
        ((en) realmObject).realmSet$endTime(((en) newObject).realmGet$endTime());
        ((en) realmObject).realmSet$timestamp(((en) newObject).realmGet$timestamp());
        ((en) realmObject).realmSet$canShow(((en) newObject).realmGet$canShow());
        ((en) realmObject).realmSet$title(((en) newObject).realmGet$title());
        ((en) realmObject).realmSet$mustClick(((en) newObject).realmGet$mustClick());
        return realmObject;
    }

    /**
     * Overwrites the eight non-key fields from newObject, passing null strings through to the
     * setters' clearing branch; id already matches because the row was found by it.
     */
    static Advertisement a(Realm realm, Advertisement realmObject, Advertisement newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((en) realmObject).realmSet$adImageUrl(((en) newObject).realmGet$adImageUrl());
        ((en) realmObject).realmSet$adUrl(((en) newObject).realmGet$adUrl());
        ((en) realmObject).realmSet$startTime(((en) newObject).realmGet$startTime());
        ((en) realmObject).realmSet$endTime(((en) newObject).realmGet$endTime());
        ((en) realmObject).realmSet$timestamp(((en) newObject).realmGet$timestamp());
        ((en) realmObject).realmSet$canShow(((en) newObject).realmGet$canShow());
        ((en) realmObject).realmSet$title(((en) newObject).realmGet$title());
        ((en) realmObject).realmSet$mustClick(((en) newObject).realmGet$mustClick());
        return realmObject;
    }

    /**
     * Produces an unmanaged Advertisement holding all nine values, id included; cache records for
     * each source the copy and the smallest depth it was made at.
     */
    public static Advertisement a(Advertisement realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Null sources and depths above maxDepth give null; with maxDepth 1, depths 0 and 1 copy
        // and depth 2 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Advertisement unmanagedObject;
        // First visit: a fresh Advertisement is cached with the current depth before its fields
        // are filled.
        if (cachedObject == null) {
            unmanagedObject = new Advertisement();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // already copied at the same or a smaller depth
            if (currentDepth >= cachedObject.a) {
                return (Advertisement) cachedObject.b;
            }
            // Seen before at a larger depth, e.g. cached at 3 and now visited at 1: the same copy
            // is refilled and recorded at depth 1; at depth 3 or more the cached copy is returned
            // as it stands.
            unmanagedObject = (Advertisement) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        en unmanagedCopy = (en) unmanagedObject;
        en realmSource = (en) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$adImageUrl(realmSource.realmGet$adImageUrl());
        unmanagedCopy.realmSet$adUrl(realmSource.realmGet$adUrl());
        unmanagedCopy.realmSet$startTime(realmSource.realmGet$startTime());
        unmanagedCopy.realmSet$endTime(realmSource.realmGet$endTime());
        unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());
        unmanagedCopy.realmSet$canShow(realmSource.realmGet$canShow());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$mustClick(realmSource.realmGet$mustClick());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object prints "Invalid object" without reading any column; otherwise each
        // field appears as {name:value} in schema order, e.g. ScreenAd =
        // proxy[{id:3},{adImageUrl:null},...].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ScreenAd = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{adImageUrl:");
        // The getter runs twice here, once for the null test and once for the value, and each run
        // calls g() again.
        stringBuilder.append(realmGet$adImageUrl() != null ? realmGet$adImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{adUrl:");
        stringBuilder.append(realmGet$adUrl() != null ? realmGet$adUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startTime:");
        stringBuilder.append(realmGet$startTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endTime:");
        stringBuilder.append(realmGet$endTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(realmGet$timestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{canShow:");
        stringBuilder.append(realmGet$canShow());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mustClick:");
        stringBuilder.append(realmGet$mustClick());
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
        // Built from realm name, table name and row index, a null name counting as 0, so it agrees
        // with equals, which compares the same three values.
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The row index is folded with rowIndex ^ (rowIndex >>> 32) before the int cast, so its
        // high 32 bits still affect the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means only em instances can compare equal, never a plain Advertisement
        // with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        em aScreenAd = (em) o;

        String realmName = proxyState.a().i();
        String otherRealmName = aScreenAd.proxyState.a().i();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aScreenAd.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal objects need the same row index in tables of the same name in realms of the same
        // name; field values are never compared.
        if (proxyState.b().c() != aScreenAd.proxyState.b().c()) return false;

        return true;
    }

}
