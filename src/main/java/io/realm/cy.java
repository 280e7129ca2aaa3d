/*
 * Subclasses OrderGoods so that its eight fields are read from and written to a database row
 * instead of plain Java fields. e() builds the "OrderGood" object schema once at class load, and
 * a_2 resolves each field name in that schema to a column index. a() binds the proxy by filling
 * the column info c and the ProxyState d. Each realmGet$/realmSet$ accessor then goes through d
 * and c, so a() must run before any accessor. The static methods copy an OrderGoods either into a
 * Realm or out to an unmanaged instance. equals and hashCode compare the realm's i() value, the
 * table name and the row's c() value.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.OrderGoods;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class cy extends OrderGoods
        implements RealmObjectProxy, cz {

    // Column indices of the "OrderGood" table
    static final class a_2 extends ColumnInfo {
        /**
         * The letters a through h hold the indices for orderId, goodId, goodName, price,
         * originalPrice, goodImage, quantity and spec, in that order. Every accessor picks its
         * column by letter, so each letter must stay matched to its name.
         */
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;
        long h;

        a_2(OsSchemaInfo schemaInfo) {
            // The count passed to super is 8, matching the eight columns. Each index is looked up
            // by field name in the "OrderGood" entry of schemaInfo.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OrderGood");
            this.a = a("orderId", objectSchemaInfo);
            this.b = a("goodId", objectSchemaInfo);
            this.c = a("goodName", objectSchemaInfo);
            this.d = a("price", objectSchemaInfo);
            this.e = a("originalPrice", objectSchemaInfo);
            this.f = a("goodImage", objectSchemaInfo);
            this.g = a("quantity", objectSchemaInfo);
            this.h = a("spec", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.a = src.a;
            dst.b = src.b;
            dst.c = src.c;
            dst.d = src.d;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
        }
    }

    /**
     * Built once by e() during class initialization, and b() returns this same instance each time.
     */
    private static final OsObjectSchemaInfo a = e();
    /**
     * Both c and d stay null until a() sets them. Every accessor, equals and hashCode dereference
     * them, while d() only returns d.
     */
    private a_2 c;
    private ProxyState<OrderGoods> d;
    private static final List<String> b;
    static {
        // Holds the same eight names in the same order as e(). Collections.unmodifiableList makes
        // any add or remove through b throw UnsupportedOperationException.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("orderId");
        fieldNames.add("goodId");
        fieldNames.add("goodName");
        fieldNames.add("price");
        fieldNames.add("originalPrice");
        fieldNames.add("goodImage");
        fieldNames.add("quantity");
        fieldNames.add("spec");
        b = Collections.unmodifiableList(fieldNames);
    }

    cy() {
        d.g();
    }

    // Binds this proxy to the realm, row and column info of the current object context
    @Override
    public void a() {
        // The binding runs only once. A later call returns here because d is already set, so c and
        // d keep the values from the first context.
        if (this.d != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        // The cast requires the context's column info to be an a_2, which is what the static
        // a(OsSchemaInfo) produces.
        this.c = (a_2) context.c();
        this.d = new ProxyState<OrderGoods>(this);
        d.a(context.a());
        d.a(context.b());
        d.a(context.d());
        d.a(context.e());
    }

    @Override
    public long realmGet$orderId() {
        d.a().g();
        // Every getter follows this pattern: it calls d.a().g(), then reads from the Row returned
        // by d.b() at this field's index in c.
        return d.b().f(c.a);
    }

    // While under construction, values are written only when default values are accepted
    @Override
    public void realmSet$orderId(long value) {
        // The first branch calls d.a().g() and writes straight to the Row d.b(). Otherwise the
        // value is stored only when d.c() is true, through row.b() with row.c() and a trailing
        // true.
        if (!d.f()) {
            d.a().g();
            d.b().a(c.a, value);
            return;
        }
        if (!d.c()) {
            return;
        }
        Row row = d.b();
        row.b().a(c.a, row.c(), value, true);
    }

    @Override
    public long realmGet$goodId() {
        d.a().g();
        return d.b().f(c.b);
    }

    @Override
    public void realmSet$goodId(long value) {
        if (!d.f()) {
            d.a().g();
            d.b().a(c.b, value);
            return;
        }
        if (!d.c()) {
            return;
        }
        Row row = d.b();
        row.b().a(c.b, row.c(), value, true);
    }

    @Override
    public String realmGet$goodName() {
        d.a().g();
        return d.b().k(c.c);
    }

    @Override
    public void realmSet$goodName(String value) {
        if (!d.f()) {
            d.a().g();
            // A null goodName uses the column-only call d.b().c(c.c) instead of the String
            // overload. In e(), the String columns are the only ones declared with a false last
            // flag.
            if (value == null) {
                d.b().c(c.c);
                return;
            }
            d.b().a(c.c, value);
            return;
        }
        if (!d.c()) {
            return;
        }
        Row row = d.b();
        if (value == null) {
            // For null, the three-argument overload is used, which passes no value.
            row.b().a(c.c, row.c(), true);
        } else {
            row.b().a(c.c, row.c(), value, true);
        }
    }

    @Override
    public double realmGet$price() {
        d.a().g();
        // Double columns are read with i(), long columns with f(), and String columns with k().
        return d.b().i(c.d);
    }

    @Override
    public void realmSet$price(double value) {
        if (!d.f()) {
            d.a().g();
            d.b().a(c.d, value);
            return;
        }
        if (!d.c()) {
            return;
        }
        Row row = d.b();
        row.b().a(c.d, row.c(), value, true);
    }

    @Override
    public double realmGet$originalPrice() {
        d.a().g();
        return d.b().i(c.e);
    }

    @Override
    public void realmSet$originalPrice(double value) {
        if (!d.f()) {
            d.a().g();
            d.b().a(c.e, value);
            return;
        }
        if (!d.c()) {
            return;
        }
        Row row = d.b();
        row.b().a(c.e, row.c(), value, true);
    }

    @Override
    public String realmGet$goodImage() {
        d.a().g();
        return d.b().k(c.f);
    }

    @Override
    public void realmSet$goodImage(String value) {
        if (!d.f()) {
            d.a().g();
            if (value == null) {
                d.b().c(c.f);
                return;
            }
            d.b().a(c.f, value);
            return;
        }
        if (!d.c()) {
            return;
        }
        Row row = d.b();
        if (value == null) {
            row.b().a(c.f, row.c(), true);
        } else {
            row.b().a(c.f, row.c(), value, true);
        }
    }

    @Override
    public int realmGet$quantity() {
        d.a().g();
        // The long read by f() is narrowed to int. For example, a stored 4294967301 (2^32 + 5)
        // comes back as 5.
        return (int) d.b().f(c.g);
    }

    @Override
    public void realmSet$quantity(int value) {
        if (!d.f()) {
            d.a().g();
            d.b().a(c.g, value);
            return;
        }
        if (!d.c()) {
            return;
        }
        Row row = d.b();
        row.b().a(c.g, row.c(), value, true);
    }

    @Override
    public String realmGet$spec() {
        d.a().g();
        return d.b().k(c.h);
    }

    @Override
    public void realmSet$spec(String value) {
        if (!d.f()) {
            d.a().g();
            if (value == null) {
                // Handles null the same way as goodName and goodImage, in both branches.
                d.b().c(c.h);
                return;
            }
            d.b().a(c.h, value);
            return;
        }
        if (!d.c()) {
            return;
        }
        Row row = d.b();
        if (value == null) {
            row.b().a(c.h, row.c(), true);
        } else {
            row.b().a(c.h, row.c(), value, true);
        }
    }


    /**
     * Returns the schema cached in field a rather than building a new one.
     */
    public static OsObjectSchemaInfo b() {
        return a;
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        // Each call builds new column info by resolving the eight names again against schemaInfo.
        return new a_2(schemaInfo);
    }

    public static String c() {
        // Returns "class_" followed by the "OrderGood" name used in e() and a_2.
        return "class_OrderGood";
    }

    private static OsObjectSchemaInfo e() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OrderGood");
        // The three flags are false, false, true for the five integer and double columns, and
        // false, false, false for the three String columns.
        builder.a("orderId", RealmFieldType.INTEGER, false, false, true);
        builder.a("goodId", RealmFieldType.INTEGER, false, false, true);
        builder.a("goodName", RealmFieldType.STRING, false, false, false);
        builder.a("price", RealmFieldType.DOUBLE, false, false, true);
        builder.a("originalPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.a("goodImage", RealmFieldType.STRING, false, false, false);
        builder.a("quantity", RealmFieldType.INTEGER, false, false, true);
        builder.a("spec", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    // Returns the object itself when it is already managed by the same realm, else a managed copy
    @SuppressWarnings("cast")
    public static OrderGoods a(Realm realm, OrderGoods object, boolean update, Map<RealmModel ,RealmObjectProxy> cache) {
        // Copying can be skipped only for a RealmObjectProxy whose d().a() is non-null.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            // If the c fields of the two realms differ, the object is rejected with
            // IllegalArgumentException.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other"+
                        " threads cannot be copied into this Realm instance.");
            }
            // When i() matches, the same value equals() compares as path, the object is returned
            // as is and nothing is copied.
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // A source already in cache returns its earlier copy, so repeated calls for one source
        // within a single cache yield one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OrderGoods) cachedRealmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    public static OrderGoods b(Realm realm, OrderGoods newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OrderGoods) cachedRealmObject;
        }
        // Creates the managed object through the realm, and the cast on the next line requires it
        // to be a RealmObjectProxy.
        OrderGoods realmObject = realm.a(OrderGoods.class, false, Collections.<String>emptyList());
        // The source is cached before its fields are copied, so a lookup of the same source during
        // or after the copy finds this object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        cz realmObjectSource = (cz) newObject;
        cz realmObjectCopy = (cz) realmObject;
        // Copies every field through the cz accessors: it reads from the source and writes to the
        // new managed object, including nulls for the String fields.
        realmObjectCopy.realmSet$orderId(realmObjectSource.realmGet$orderId());
        realmObjectCopy.realmSet$goodId(realmObjectSource.realmGet$goodId());
        realmObjectCopy.realmSet$goodName(realmObjectSource.realmGet$goodName());
        realmObjectCopy.realmSet$price(realmObjectSource.realmGet$price());
        realmObjectCopy.realmSet$originalPrice(realmObjectSource.realmGet$originalPrice());
        realmObjectCopy.realmSet$goodImage(realmObjectSource.realmGet$goodImage());
        realmObjectCopy.realmSet$quantity(realmObjectSource.realmGet$quantity());
        realmObjectCopy.realmSet$spec(realmObjectSource.realmGet$spec());
        return realmObject;
    }

    // Unmanaged copy; objects deeper than maxDepth are not copied
    public static OrderGoods a(OrderGoods realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // For example, with maxDepth 2, a call at currentDepth 3 returns null. A null realmObject
        // also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        OrderGoods unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new OrderGoods();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached copy made at depth 1 is returned unchanged when it is requested again at
            // depth 1 or 2. The fields are refilled only when the new depth is lower.
            if (currentDepth >= cachedObject.a) {
                return (OrderGoods)cachedObject.b;
            }
            unmanagedObject = (OrderGoods)cachedObject.b;
            // Reuses the cached instance and records the lower depth. For example, a copy first
            // made at depth 2 and requested at depth 0 now stores 0, and its fields are copied
            // again below.
            cachedObject.a = currentDepth;
        }
        cz unmanagedCopy = (cz) unmanagedObject;
        cz realmSource = (cz) realmObject;
        unmanagedCopy.realmSet$orderId(realmSource.realmGet$orderId());
        unmanagedCopy.realmSet$goodId(realmSource.realmGet$goodId());
        unmanagedCopy.realmSet$goodName(realmSource.realmGet$goodName());
        unmanagedCopy.realmSet$price(realmSource.realmGet$price());
        unmanagedCopy.realmSet$originalPrice(realmSource.realmGet$originalPrice());
        unmanagedCopy.realmSet$goodImage(realmSource.realmGet$goodImage());
        unmanagedCopy.realmSet$quantity(realmSource.realmGet$quantity());
        unmanagedCopy.realmSet$spec(realmSource.realmGet$spec());
        return unmanagedObject;
    }

    @Override
    public ProxyState<?> d() {
        // Returns null until a() has run.
        return d;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain OrderGoods or another subclass is never equal
        // to a cy.
        if (o == null || getClass() != o.getClass()) return false;

        cy aOrderGood = (cy)o;

        String path = d.a().i();
        String otherPath = aOrderGood.d.a().i();
        // Each of the three comparisons treats two nulls as equal and a null against a non-null as
        // unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = d.b().b().k();
        String otherTableName = aOrderGood.d.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last check compares the c() values of the two Rows, the same value hashCode uses as
        // rowIndex.
        if (d.b().c() != aOrderGood.d.b().c()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = d.a().i();
        String tableName = d.b().b().k();
        long rowIndex = d.b().c();

        // Combines the same three values that equals compares, so equal proxies get equal hashes.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits into the low ones. For example, 0x100000002 gives 0x100000002 ^ 1
        // = 0x100000003, which narrows to 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

}
