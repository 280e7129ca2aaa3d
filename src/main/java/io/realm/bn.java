/*
 * Gives the GoodImage model a proxy whose two fields, imageUrl as a string and fileId as an
 * integer, are read and written through a database row held in a ProxyState. Column positions come
 * from the nested ColumnInfo, which is built from the "GoodImage" schema entry. The instance
 * method a() binds the proxy state and column info from the current BaseRealm context, and the
 * accessors dereference both, so it has to run before any get or set. Static helpers copy a plain
 * object into a Realm or make a depth-limited detached copy, using a cache to reuse objects
 * already handled; equals and hashCode identify an object by realm path, table name and row index.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.GoodImage;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class bn extends GoodImage
        implements RealmObjectProxy, bo {

    // Column indices of the "GoodImage" table
    static final class a_2 extends ColumnInfo {
        long a;
        long b;

        a_2(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("GoodImage");
            this.a = this.a("imageUrl", objectSchemaInfo);
            this.b = this.a("fileId", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo other, ColumnInfo newInfo) {
            final a_2 src = (a_2) other;
            final a_2 dst = (a_2) newInfo;
            dst.a = src.a;
            dst.b = src.b;
        }
    }

    private static final OsObjectSchemaInfo a = e();
    private a_2 c;
    private ProxyState<GoodImage> d;
    /**
     * Field names in column order, wrapped so callers cannot modify the list.
     */
    private static final List<String> b;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("imageUrl");
        fieldNames.add("fileId");
        b = Collections.unmodifiableList(fieldNames);
    }

    bn() {
        this.d.g();
    }

    @Override
    @SuppressWarnings("cast")
    public void a() {
        if (this.d == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
            this.c = (a_2)context.c();
            this.d = new ProxyState<GoodImage>(this);
            d.a(context.a());
            d.a(context.b());
            d.a(context.d());
            d.a(context.e());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$imageUrl() {
        this.d.a().g();
        return (java.lang.String) this.d.b().k(c.a);
    }

    @Override
    public void realmSet$imageUrl(java.lang.String value) {
        // When d.f() is true, the write happens only if d.c() is also true and goes through the
        // row's table with the row's c() as position; otherwise the value is dropped without an
        // error.
        if (this.d.f()) {
            if (this.d.c()) {
                final Row row = this.d.b();
                if (value == null) {
                    row.b().a(c.a, row.c(), true);
                    return;
                }
                row.b().a(c.a, row.c(), value, true);
                return;
            }
            return;
        }
        this.d.a().g();
        // A null string goes through the separate c(column) call rather than a(column, value).
        if (value == null) {
            this.d.b().c(c.a);
            return;
        }
        this.d.b().a(c.a, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$fileId() {
        this.d.a().g();
        // The column read returns a wider value that is narrowed to int, so values outside the int
        // range would be truncated.
        return (int)this.d.b().f(c.b);
    }

    @Override
    public void realmSet$fileId(int value) {
        // Follows the same branching as the imageUrl setter, but with no null case because the
        // value is a primitive int.
        if (this.d.f()) {
            if (this.d.c()) {
                final Row row = this.d.b();
                row.b().a(c.b, row.c(), value, true);
            }
            return;
        }
        this.d.a().g();
        this.d.b().a(c.b, value);
    }

    public static OsObjectSchemaInfo b() {
        return a;
    }

    @Override
    public ProxyState<?> d() {
        return this.d;
    }


    @SuppressWarnings("cast")
    public static GoodImage a(GoodImage realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GoodImage unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new GoodImage();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (GoodImage)cachedObject.b;
            }
            unmanagedObject = (GoodImage) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        bo unmanagedCopy = (bo) unmanagedObject;
        bo realmSource = (bo) realmObject;
        unmanagedCopy.realmSet$imageUrl(realmSource.realmGet$imageUrl());
        unmanagedCopy.realmSet$fileId(realmSource.realmGet$fileId());
        return unmanagedObject;
    }

    @SuppressWarnings("cast")
    public static GoodImage a(Realm realm, GoodImage newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object whose realm c field differs from this realm's c is rejected, and one whose
        // realm path i() equals this realm's path is returned as it is, with no copy.
        if (newObject != null && newObject instanceof RealmObjectProxy && ((RealmObjectProxy)newObject).d().a() != null && ((RealmObjectProxy)newObject).d().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (newObject != null && newObject instanceof RealmObjectProxy && ((RealmObjectProxy)newObject).d().a() != null && ((RealmObjectProxy)newObject).d().a().i().equals(realm.i())) {
            return newObject;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GoodImage) cachedRealmObject;
        } else {
            return b(realm, newObject, update, cache);
        }
    }

    @SuppressWarnings("cast")
    public static GoodImage b(Realm realm, GoodImage newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GoodImage) cachedRealmObject;
        } else {
            // The new row is entered in the cache before its fields are filled, so a later lookup
            // of the same source returns this managed object instead of creating another.
            GoodImage realmObject = realm.a(GoodImage.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            bo realmObjectSource = (bo) newObject;
            bo realmObjectCopy = (bo) realmObject;
            realmObjectCopy.realmSet$imageUrl(realmObjectSource.realmGet$imageUrl());
            realmObjectCopy.realmSet$fileId(realmObjectSource.realmGet$fileId());
            return realmObject;
        }
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    public static String c() {
        return "class_GoodImage";
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Example output: "GoodImage = proxy[{imageUrl:null},{fileId:3}]" when imageUrl is null
        // and fileId is 3.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GoodImage = proxy[");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileId:");
        stringBuilder.append(realmGet$fileId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = d.a().i();
        String tableName = d.b().b().k();
        long rowIndex = d.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The row index is folded by XOR of its high and low 32 bits, so a row index of 5 adds 5.
        // The result is 31*(31*(31*17 + pathHash) + tableHash) + 5, matching the three values that
        // equals compares.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses exact class equality, so only another bn instance can be equal.
        if (o == null || getClass() != o.getClass()) return false;
        bn aGoodImage = (bn)o;

        String path = d.a().i();
        String otherPath = aGoodImage.d.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = d.b().b().k();
        String otherTableName = aGoodImage.d.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (d.b().c() != aGoodImage.d.b().c()) return false;

        return true;
    }

    private static OsObjectSchemaInfo e() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("GoodImage");
        // The two columns differ only in their last builder flag, which is false for imageUrl and
        // true for fileId.
        builder.a("imageUrl", RealmFieldType.STRING, false, false, false);
        builder.a("fileId", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }
}
