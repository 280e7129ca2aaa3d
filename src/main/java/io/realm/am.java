/*
 * Connects the OnlineOrderImage model to a Realm schema object named "CustomerOnlineOrderImage"
 * that has one String column, imageUrl. The static schema builder and the nested a_2 column index
 * fix the layout, and a() gives each instance a ProxyState from the context returned by
 * BaseRealm.f.get(), through which the accessor pair reads and writes. Without a key column,
 * copying into a Realm returns an object already held by that Realm, reuses a cached copy, or
 * creates a new row in b(). Equality and hashing use proxyState.a().i(), the row's table k() and
 * the row's c() value instead of imageUrl.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class am extends com.pribevia.dispatcher.data.model.OnlineOrderImage implements RealmObjectProxy, an {

    /**
     * Holds the single column index; super(1) equals the one lookup, and the copy method must list
     * any field that is added later.
     */
    static final class a_2 extends ColumnInfo {
        long imageUrlIndex;

        a_2(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CustomerOnlineOrderImage");
            this.imageUrlIndex = a("imageUrl", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            // The casts to a_2 make this throw ClassCastException when given column info of
            // another class.
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.imageUrlIndex = srcInfo.imageUrlIndex;
        }
    }

    /**
     * Created once when the class loads; b() returns this same instance every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();
    private a_2 columnInfo;
    private ProxyState<com.pribevia.dispatcher.data.model.OnlineOrderImage> proxyState;
    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<>();
        names.add("imageUrl");
        fieldNames = Collections.unmodifiableList(names);
    }

    am() {
        proxyState.g();
    }

    @Override
    public void a() {
        if (proxyState == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
            this.columnInfo = (a_2) context.c();
            this.proxyState = new ProxyState<com.pribevia.dispatcher.data.model.OnlineOrderImage>(this);
            proxyState.a(context.a());
            proxyState.a(context.b());
            proxyState.a(context.d());
            proxyState.a(context.e());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$imageUrl() {
        // Calls proxyState.a().g() before reading the imageUrl column from the row.
        proxyState.a().g();
        return proxyState.b().k(columnInfo.imageUrlIndex);
    }

    @Override
    public void realmSet$imageUrl(String value) {
        // If proxyState.f() is true, the write happens only when proxyState.c() is also true,
        // through the row's table with row.c() and a true flag; otherwise the row is written
        // directly. On both paths null takes a separate call instead of the String overload.
        if (proxyState.f()) {
            if (!(proxyState.c())) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.imageUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.imageUrlIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.imageUrlIndex);
        } else {
            proxyState.b().a(columnInfo.imageUrlIndex, value);
        }
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        // imageUrl is built with all three flags false, under a schema name that differs from the
        // Java class name and that a_2 uses for its lookup.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CustomerOnlineOrderImage");
        builder.a("imageUrl", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo b() {
        return expectedObjectSchemaInfo;
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    public static String c() {
        // The schema name "CustomerOnlineOrderImage" with a "class_" prefix.
        return "class_CustomerOnlineOrderImage";
    }

    public static com.pribevia.dispatcher.data.model.OnlineOrderImage a(Realm realm, com.pribevia.dispatcher.data.model.OnlineOrderImage object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object held by another Realm with a different c field throws
        // IllegalArgumentException, and one whose i() matches this Realm's comes back unchanged;
        // otherwise the cache is checked before b() is called.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.OnlineOrderImage) cachedRealmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    /**
     * A source not yet cached always gets a new row from realm.a(...), since there is no key to
     * look up an existing one; duplicate imageUrl values therefore produce separate rows. The copy
     * is cached before its field is filled.
     */
    public static com.pribevia.dispatcher.data.model.OnlineOrderImage b(Realm realm, com.pribevia.dispatcher.data.model.OnlineOrderImage newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.OnlineOrderImage) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.OnlineOrderImage realmObject = realm.a(com.pribevia.dispatcher.data.model.OnlineOrderImage.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            an realmObjectSource = (an) newObject;
            an realmObjectCopy = (an) realmObject;

            realmObjectCopy.realmSet$imageUrl(realmObjectSource.realmGet$imageUrl());
            return realmObject;
        }
    }

    /**
     * Past maxDepth, or with a null source, the result is null. A cached entry met again at an
     * equal or greater depth is returned as it stands; at a smaller depth its depth is lowered and
     * imageUrl is copied again. Example: cached at depth 1 and met at depth 1, so the cached
     * object comes back without any copy.
     */
    public static com.pribevia.dispatcher.data.model.OnlineOrderImage a(com.pribevia.dispatcher.data.model.OnlineOrderImage realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        com.pribevia.dispatcher.data.model.OnlineOrderImage unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        } else {
            CacheData<RealmModel> cachedObject = cache.get(realmObject);
            if (cachedObject == null) {
                unmanagedObject = new com.pribevia.dispatcher.data.model.OnlineOrderImage();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
            } else {
                if (currentDepth >= cachedObject.a) {
                    return (com.pribevia.dispatcher.data.model.OnlineOrderImage) cachedObject.b;
                } else {
                    unmanagedObject = (com.pribevia.dispatcher.data.model.OnlineOrderImage) cachedObject.b;
                    cachedObject.a = currentDepth;
                }
            }
            an unmanagedObjectProxy = (an) unmanagedObject;
            an realmObjectSource = (an) realmObject;

            unmanagedObjectProxy.realmSet$imageUrl(realmObjectSource.realmGet$imageUrl());

            return unmanagedObject;
        }
    }

    @Override
    public String toString() {
        // Returns "Invalid object" for an object that fails RealmObject.isValid; otherwise the
        // output looks like CustomerOnlineOrderImage = proxy[{imageUrl:null}] when imageUrl is
        // null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CustomerOnlineOrderImage = proxy[");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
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
        if (o == null || getClass() != o.getClass()) return false;
        am aCustomerOnlineOrderImage = (am)o;

        String path = proxyState.a().i();
        String otherPath = aCustomerOnlineOrderImage.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aCustomerOnlineOrderImage.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aCustomerOnlineOrderImage.proxyState.b().c()) return false;

        return true;
    }

}
