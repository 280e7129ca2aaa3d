/*
 * Backs the Goods model with rows of the Realm table "Good". Its 38 properties, two of them link
 * lists, are declared in e(), and their column indices are resolved into the nested a class. Each
 * instance wraps one row through the ProxyState held in d. Every realmGet$ reads its column by the
 * index kept in c, and every realmSet$ writes either through the row's table while d.f() is true
 * or directly through d.b(); null strings and the id get their own handling. a() must run before
 * any accessor because it fills c and d. The static a and b methods copy a Goods into a Realm,
 * either creating by id or overwriting an existing row, and pass one cache map down to bn.a and
 * bx.a for list elements. The depth-limited a builds detached copies, and equals and hashCode
 * identify a proxy by realm path, table name and row value.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The static copiers cast any Goods they receive to bu, so each Goods passed in, managed or not,
 * must implement bu or the cast throws ClassCastException.
 */
public class bt extends com.pribevia.dispatcher.data.model.Goods
        implements RealmObjectProxy, bu {

    // Column indices of the "Good" table.
    static final class a extends ColumnInfo {
        /**
         * Index looked up for "id"; its setter never writes it, so it only changes through row
         * creation.
         */
        long a;
        /**
         * Index for "type", a string column whose setter routes null separately.
         */
        long b;
        /**
         * Index for "lastUpdate", a long column read with f().
         */
        long c;
        /**
         * Index for "goodPara", a string column.
         */
        long d;
        /**
         * Index for "brokerage", a double column read with i().
         */
        long e;
        /**
         * Index for "secondBrokerage", a double column.
         */
        long f;
        /**
         * Index for "thirdBrokerage", a double column.
         */
        long g;
        /**
         * Index for "storeId", a long column.
         */
        long h;
        /**
         * Index for "smallShopId", stored as a string despite the Id suffix.
         */
        long i;
        /**
         * Index for "goodName", a string column.
         */
        long j;
        /**
         * Index for "cateId", a long column.
         */
        long k;
        /**
         * Index for "cateSecondId", a long column.
         */
        long l;
        /**
         * Index for "cateThirdId", a long column.
         */
        long m;
        /**
         * Index for "cateName", a string column.
         */
        long n;
        /**
         * Index for "brand", a string column.
         */
        long o;
        /**
         * Index for "specQty", stored as a string.
         */
        long p;
        /**
         * Index for "ifShow", an integer column narrowed to int on read.
         */
        long q;
        /**
         * Index for "closed", an integer column narrowed to int on read.
         */
        long r;
        /**
         * Index for "addTime", a long column.
         */
        long s;
        /**
         * Index for "recommended", an integer column narrowed to int on read.
         */
        long t;
        /**
         * Index for "defaultImage", a string column.
         */
        long u;
        /**
         * Index for "specId", stored as a string.
         */
        long v;
        /**
         * Index for "price", a double column.
         */
        long w;
        /**
         * Index for "originalPrice", a double column.
         */
        long x;
        /**
         * Index for "stock", an integer column narrowed to int on read.
         */
        long y;
        /**
         * Index for "remaindStock", an integer column narrowed to int on read.
         */
        long z;
        /**
         * Index for "goodShelfId", a long column.
         */
        long A;
        /**
         * Index for "views", stored as a string, not a number.
         */
        long B;
        /**
         * Index for "sales", stored as a string, not a number.
         */
        long C;
        /**
         * Index for "comments", a string column.
         */
        long D;
        /**
         * Index for "storeName", a string column.
         */
        long E;
        /**
         * Index for "wholesaleId", stored as a string.
         */
        long F;
        /**
         * Index for "retailPrice", a double column.
         */
        long G;
        /**
         * Index for "goodUrl", a string column.
         */
        long H;
        /**
         * Index for "goodQrCodeUrl", a string column.
         */
        long I;
        /**
         * Index for "description", a string column.
         */
        long J;
        /**
         * Index of the "goodImages" link list, handed to d.b().n() to get its OsList.
         */
        long K;
        /**
         * Index of the "goodTags" link list, handed to d.b().n() to get its OsList.
         */
        long L;

        /**
         * Resolves all 38 indices from the "Good" object schema in one pass. The 38 passed to
         * super equals the number of lookups below, so adding a property means raising it and
         * adding a line here, in the copy method, in the static name list and in e().
         */
        a(OsSchemaInfo schemaInfo) {
            super(38);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Good");
            this.a = a("id", objectSchemaInfo);
            this.b = a("type", objectSchemaInfo);
            this.c = a("lastUpdate", objectSchemaInfo);
            this.d = a("goodPara", objectSchemaInfo);
            this.e = a("brokerage", objectSchemaInfo);
            this.f = a("secondBrokerage", objectSchemaInfo);
            this.g = a("thirdBrokerage", objectSchemaInfo);
            this.h = a("storeId", objectSchemaInfo);
            this.i = a("smallShopId", objectSchemaInfo);
            this.j = a("goodName", objectSchemaInfo);
            this.k = a("cateId", objectSchemaInfo);
            this.l = a("cateSecondId", objectSchemaInfo);
            this.m = a("cateThirdId", objectSchemaInfo);
            this.n = a("cateName", objectSchemaInfo);
            this.o = a("brand", objectSchemaInfo);
            this.p = a("specQty", objectSchemaInfo);
            this.q = a("ifShow", objectSchemaInfo);
            this.r = a("closed", objectSchemaInfo);
            this.s = a("addTime", objectSchemaInfo);
            this.t = a("recommended", objectSchemaInfo);
            this.u = a("defaultImage", objectSchemaInfo);
            this.v = a("specId", objectSchemaInfo);
            this.w = a("price", objectSchemaInfo);
            this.x = a("originalPrice", objectSchemaInfo);
            this.y = a("stock", objectSchemaInfo);
            this.z = a("remaindStock", objectSchemaInfo);
            this.A = a("goodShelfId", objectSchemaInfo);
            this.B = a("views", objectSchemaInfo);
            this.C = a("sales", objectSchemaInfo);
            this.D = a("comments", objectSchemaInfo);
            this.E = a("storeName", objectSchemaInfo);
            this.F = a("wholesaleId", objectSchemaInfo);
            this.G = a("retailPrice", objectSchemaInfo);
            this.H = a("goodUrl", objectSchemaInfo);
            this.I = a("goodQrCodeUrl", objectSchemaInfo);
            this.J = a("description", objectSchemaInfo);
            this.K = a("goodImages", objectSchemaInfo);
            this.L = a("goodTags", objectSchemaInfo);
        }

        /**
         * Copies every index from one column-info object to another. Both arguments are cast to
         * bt.a, so any other ColumnInfo subclass throws ClassCastException. A field left out here
         * would keep its previous value in dst.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final bt.a src1 = (bt.a) src;
            final bt.a dst1 = (bt.a) dst;
            dst1.a = src1.a;
            dst1.b = src1.b;
            dst1.c = src1.c;
            dst1.d = src1.d;
            dst1.e = src1.e;
            dst1.f = src1.f;
            dst1.g = src1.g;
            dst1.h = src1.h;
            dst1.i = src1.i;
            dst1.j = src1.j;
            dst1.k = src1.k;
            dst1.l = src1.l;
            dst1.m = src1.m;
            dst1.n = src1.n;
            dst1.o = src1.o;
            dst1.p = src1.p;
            dst1.q = src1.q;
            dst1.r = src1.r;
            dst1.s = src1.s;
            dst1.t = src1.t;
            dst1.u = src1.u;
            dst1.v = src1.v;
            dst1.w = src1.w;
            dst1.x = src1.x;
            dst1.y = src1.y;
            dst1.z = src1.z;
            dst1.A = src1.A;
            dst1.B = src1.B;
            dst1.C = src1.C;
            dst1.D = src1.D;
            dst1.E = src1.E;
            dst1.F = src1.F;
            dst1.G = src1.G;
            dst1.H = src1.H;
            dst1.I = src1.I;
            dst1.J = src1.J;
            dst1.K = src1.K;
            dst1.L = src1.L;
        }
    }

    /**
     * Column indices for this proxy, taken from the context in a(). Every accessor reads its index
     * from here, so a() must have run before the first get or set.
     */
    private bt.a c;
    /**
     * Proxy state for the wrapped row. It stays null until a() runs, and a() uses that null as its
     * not-yet-initialized test. d() hands the same object to other proxies and to the static
     * copiers.
     */
    private ProxyState<com.pribevia.dispatcher.data.model.Goods> d;
    // cached link lists, created on first access
    private RealmList<com.pribevia.dispatcher.data.model.GoodImage> e;
    /**
     * Cache for goodTags, as e is for goodImages. realmSet$goodTags fetches its own OsList through
     * d.b().n(c.L) and leaves this field as it is.
     */
    private RealmList<com.pribevia.dispatcher.data.model.Tag> f;

    /**
     * Built once by e() during class initialization and returned by b(), so every caller shares
     * one schema object.
     */
    private static final OsObjectSchemaInfo a = e();
    private static final List<String> b;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("type");
        fieldNames.add("lastUpdate");
        fieldNames.add("goodPara");
        fieldNames.add("brokerage");
        fieldNames.add("secondBrokerage");
        fieldNames.add("thirdBrokerage");
        fieldNames.add("storeId");
        fieldNames.add("smallShopId");
        fieldNames.add("goodName");
        fieldNames.add("cateId");
        fieldNames.add("cateSecondId");
        fieldNames.add("cateThirdId");
        fieldNames.add("cateName");
        fieldNames.add("brand");
        fieldNames.add("specQty");
        fieldNames.add("ifShow");
        fieldNames.add("closed");
        fieldNames.add("addTime");
        fieldNames.add("recommended");
        fieldNames.add("defaultImage");
        fieldNames.add("specId");
        fieldNames.add("price");
        fieldNames.add("originalPrice");
        fieldNames.add("stock");
        fieldNames.add("remaindStock");
        fieldNames.add("goodShelfId");
        fieldNames.add("views");
        fieldNames.add("sales");
        fieldNames.add("comments");
        fieldNames.add("storeName");
        fieldNames.add("wholesaleId");
        fieldNames.add("retailPrice");
        fieldNames.add("goodUrl");
        fieldNames.add("goodQrCodeUrl");
        fieldNames.add("description");
        fieldNames.add("goodImages");
        fieldNames.add("goodTags");
        b = Collections.unmodifiableList(fieldNames);
    }

    bt() {
        d.g();
    }

    /**
     * Later calls return at once because d is already set, so the context is read only on the
     * first call. The column info is taken from context.c(), which must hold a bt.a or the cast
     * throws ClassCastException. The new ProxyState then receives four more values from the same
     * context, the ones the update path in the static a supplies before new bt().
     */
    @Override
    public void a() {
        if (d != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        c = (bt.a) context.c();
        d = new ProxyState<com.pribevia.dispatcher.data.model.Goods>(this);
        d.a(context.a());
        d.a(context.b());
        d.a(context.d());
        d.a(context.e());
    }

    /**
     * Every getter calls d.a().g() first and then reads from d.b() by the index in c. Integer
     * columns come back as long through f(), so the cast narrows: a stored 2147483648 would be
     * returned as -2147483648.
     */
    @Override
    public int realmGet$ifShow() {
        d.a().g();
        return (int) d.b().f(c.q);
    }

    /**
     * Setters share one pattern. While d.f() is true, they write only if d.c() is also true, going
     * through the row's table with the row value that hashCode calls rowIndex and a trailing true,
     * then return without calling d.a().g(). Otherwise they call d.a().g() and write through the
     * row itself.
     */
    @Override
    public void realmSet$ifShow(int value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.q, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.q, value);
    }

    /**
     * After the first call, the same RealmList instance is returned every time. It is built over
     * the OsList for column K and bound to d.a(). d.a().g() still runs on each call, before the
     * cache check.
     */
    @Override
    public RealmList<com.pribevia.dispatcher.data.model.GoodImage> realmGet$goodImages() {
        d.a().g();
        // use the cached value if available
        if (e != null) {
            return e;
        } else {
            OsList osList = d.b().n(c.K);
            e = new RealmList<com.pribevia.dispatcher.data.model.GoodImage>(com.pribevia.dispatcher.data.model.GoodImage.class, osList, d.a());
            return e;
        }
    }

    /**
     * While d.f() is true, the value is dropped when d.c() is false or when d.d() contains
     * "goodImages". Otherwise it falls through to the common write below, possibly after the
     * rebuild.
     */
    @Override
    public void realmSet$goodImages(RealmList<com.pribevia.dispatcher.data.model.GoodImage> value) {
        if (d.f()) {
            if (!d.c()) {
                return;
            }
            if (d.d().contains("goodImages")) {
                return;
            }
            // A list that fails value.b() is rebuilt: null and managed elements are kept as they
            // are, and each other element is replaced by realm.a(item), which needs d.a() to be a
            // Realm for the cast. For example [managedA, newB] becomes [managedA, realm.a(newB)].
            if (value != null && !value.b()) {
                final Realm realm = (Realm) d.a();
                final RealmList<com.pribevia.dispatcher.data.model.GoodImage> original = value;
                value = new RealmList<com.pribevia.dispatcher.data.model.GoodImage>();
                for (com.pribevia.dispatcher.data.model.GoodImage item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        // Both phases reach this point. links.a() runs before the null check, so a null value
        // still goes through that call and then adds nothing.
        d.a().g();
        OsList links = d.b().n(c.K);
        links.a();
        if (value == null) {
            return;
        }
        // Each element must be managed, valid and held by the same object this proxy's d.a()
        // returns, compared by reference. The first element that fails throws
        // IllegalArgumentException after the earlier ones have already been passed to links.b. For
        // [x, y] with y unmanaged, x is added and then y throws.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).d().a() != d.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Links the element by the row value its own ProxyState reports, the same value
            // hashCode treats as the row index.
            links.b(((RealmObjectProxy) linkedObject).d().b().c());
        }
    }

    /**
     * String columns are read with k() at the index held in n.
     */
    @Override
    public String realmGet$cateName() {
        d.a().g();
        return d.b().k(c.n);
    }

    /**
     * String setters add a null branch to the pattern. Null goes through the three-argument table
     * call while d.f() is true and through d.b().c(column) otherwise, so it is never passed as a
     * value.
     */
    @Override
    public void realmSet$cateName(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.n, row.c(), true);
                } else {
                    row.b().a(c.n, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.n);
        } else {
            d.b().a(c.n, value);
        }
    }

    /**
     * Double column f, read with i() and returned as stored.
     */
    @Override
    public double realmGet$secondBrokerage() {
        d.a().g();
        return d.b().i(c.f);
    }

    /**
     * Same two-phase write as realmSet$ifShow, on column f. A primitive double has no null case.
     */
    @Override
    public void realmSet$secondBrokerage(double value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.f, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.f, value);
    }

    /**
     * Long column k, read with f() without narrowing.
     */
    @Override
    public long realmGet$cateId() {
        d.a().g();
        return d.b().f(c.k);
    }

    /**
     * Two-phase long write to column k.
     */
    @Override
    public void realmSet$cateId(long value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.k, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.k, value);
    }

    /**
     * String column o.
     */
    @Override
    public String realmGet$brand() {
        d.a().g();
        return d.b().k(c.o);
    }

    /**
     * Same null routing as realmSet$cateName, on column o.
     */
    @Override
    public void realmSet$brand(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.o, row.c(), true);
                } else {
                    row.b().a(c.o, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.o);
        } else {
            d.b().a(c.o, value);
        }
    }

    /**
     * String column J.
     */
    @Override
    public String realmGet$description() {
        d.a().g();
        return d.b().k(c.J);
    }

    /**
     * Same null routing as realmSet$cateName, on column J.
     */
    @Override
    public void realmSet$description(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.J, row.c(), true);
                } else {
                    row.b().a(c.J, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.J);
        } else {
            d.b().a(c.J, value);
        }
    }

    /**
     * Double column g.
     */
    @Override
    public double realmGet$thirdBrokerage() {
        d.a().g();
        return d.b().i(c.g);
    }

    /**
     * Two-phase double write to column g.
     */
    @Override
    public void realmSet$thirdBrokerage(double value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.g, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.g, value);
    }

    /**
     * Long column m.
     */
    @Override
    public long realmGet$cateThirdId() {
        d.a().g();
        return d.b().f(c.m);
    }

    /**
     * Two-phase long write to column m.
     */
    @Override
    public void realmSet$cateThirdId(long value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.m, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.m, value);
    }

    /**
     * Long column l.
     */
    @Override
    public long realmGet$cateSecondId() {
        d.a().g();
        return d.b().f(c.l);
    }

    /**
     * Two-phase long write to column l.
     */
    @Override
    public void realmSet$cateSecondId(long value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.l, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.l, value);
    }

    /**
     * Integer column r, narrowed to int by the cast like ifShow.
     */
    @Override
    public int realmGet$closed() {
        d.a().g();
        return (int) d.b().f(c.r);
    }

    /**
     * Two-phase write of an int to column r.
     */
    @Override
    public void realmSet$closed(int value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.r, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.r, value);
    }

    /**
     * String column u.
     */
    @Override
    public String realmGet$defaultImage() {
        d.a().g();
        return d.b().k(c.u);
    }

    /**
     * Same null routing as realmSet$cateName, on column u.
     */
    @Override
    public void realmSet$defaultImage(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.u, row.c(), true);
                } else {
                    row.b().a(c.u, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.u);
        } else {
            d.b().a(c.u, value);
        }
    }

    /**
     * String column j.
     */
    @Override
    public String realmGet$goodName() {
        d.a().g();
        return d.b().k(c.j);
    }

    /**
     * Same null routing as realmSet$cateName, on column j.
     */
    @Override
    public void realmSet$goodName(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.j, row.c(), true);
                } else {
                    row.b().a(c.j, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.j);
        } else {
            d.b().a(c.j, value);
        }
    }

    /**
     * String column E.
     */
    @Override
    public String realmGet$storeName() {
        d.a().g();
        return d.b().k(c.E);
    }

    /**
     * Same null routing as realmSet$cateName, on column E.
     */
    @Override
    public void realmSet$storeName(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.E, row.c(), true);
                } else {
                    row.b().a(c.E, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.E);
        } else {
            d.b().a(c.E, value);
        }
    }

    /**
     * Double column G.
     */
    @Override
    public double realmGet$retailPrice() {
        d.a().g();
        return d.b().i(c.G);
    }

    /**
     * Two-phase double write to column G.
     */
    @Override
    public void realmSet$retailPrice(double value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.G, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.G, value);
    }

    /**
     * String column b.
     */
    @Override
    public String realmGet$type() {
        d.a().g();
        return d.b().k(c.b);
    }

    /**
     * Same null routing as realmSet$cateName, on column b.
     */
    @Override
    public void realmSet$type(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.b, row.c(), true);
                } else {
                    row.b().a(c.b, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.b);
        } else {
            d.b().a(c.b, value);
        }
    }

    /**
     * String column p, returned as text even when it holds a quantity.
     */
    @Override
    public String realmGet$specQty() {
        d.a().g();
        return d.b().k(c.p);
    }

    /**
     * Same null routing as realmSet$cateName, on column p.
     */
    @Override
    public void realmSet$specQty(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.p, row.c(), true);
                } else {
                    row.b().a(c.p, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.p);
        } else {
            d.b().a(c.p, value);
        }
    }

    /**
     * String column i.
     */
    @Override
    public String realmGet$smallShopId() {
        d.a().g();
        return d.b().k(c.i);
    }

    /**
     * Same null routing as realmSet$cateName, on column i.
     */
    @Override
    public void realmSet$smallShopId(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.i, row.c(), true);
                } else {
                    row.b().a(c.i, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.i);
        } else {
            d.b().a(c.i, value);
        }
    }

    /**
     * Long column A.
     */
    @Override
    public long realmGet$goodShelfId() {
        d.a().g();
        return d.b().f(c.A);
    }

    /**
     * Two-phase long write to column A.
     */
    @Override
    public void realmSet$goodShelfId(long value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.A, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.A, value);
    }

    /**
     * String column v.
     */
    @Override
    public String realmGet$specId() {
        d.a().g();
        return d.b().k(c.v);
    }

    /**
     * Same null routing as realmSet$cateName, on column v.
     */
    @Override
    public void realmSet$specId(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.v, row.c(), true);
                } else {
                    row.b().a(c.v, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.v);
        } else {
            d.b().a(c.v, value);
        }
    }

    /**
     * Double column e.
     */
    @Override
    public double realmGet$brokerage() {
        d.a().g();
        return d.b().i(c.e);
    }

    /**
     * Two-phase double write to column e.
     */
    @Override
    public void realmSet$brokerage(double value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.e, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.e, value);
    }

    /**
     * Integer column t, narrowed to int by the cast.
     */
    @Override
    public int realmGet$recommended() {
        d.a().g();
        return (int) d.b().f(c.t);
    }

    /**
     * Two-phase write of an int to column t.
     */
    @Override
    public void realmSet$recommended(int value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.t, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.t, value);
    }

    /**
     * Double column x.
     */
    @Override
    public double realmGet$originalPrice() {
        d.a().g();
        return d.b().i(c.x);
    }

    /**
     * Two-phase double write to column x.
     */
    @Override
    public void realmSet$originalPrice(double value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.x, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.x, value);
    }

    /**
     * Integer column z, narrowed to int by the cast.
     */
    @Override
    public int realmGet$remaindStock() {
        d.a().g();
        return (int) d.b().f(c.z);
    }

    /**
     * Two-phase write of an int to column z.
     */
    @Override
    public void realmSet$remaindStock(int value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.z, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.z, value);
    }

    /**
     * Long column c, returned without narrowing.
     */
    @Override
    public long realmGet$lastUpdate() {
        d.a().g();
        return d.b().f(c.c);
    }

    /**
     * Two-phase long write to column c.
     */
    @Override
    public void realmSet$lastUpdate(long value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.c, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.c, value);
    }

    /**
     * String column F.
     */
    @Override
    public String realmGet$wholesaleId() {
        d.a().g();
        return d.b().k(c.F);
    }

    /**
     * Same null routing as realmSet$cateName, on column F.
     */
    @Override
    public void realmSet$wholesaleId(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.F, row.c(), true);
                } else {
                    row.b().a(c.F, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.F);
        } else {
            d.b().a(c.F, value);
        }
    }

    /**
     * Same lazy caching as realmGet$goodImages, using field f and column L.
     */
    @Override
    public RealmList<com.pribevia.dispatcher.data.model.Tag> realmGet$goodTags() {
        d.a().g();
        // use the cached value if available
        if (f != null) {
            return f;
        } else {
            OsList osList = d.b().n(c.L);
            f = new RealmList<com.pribevia.dispatcher.data.model.Tag>(com.pribevia.dispatcher.data.model.Tag.class, osList, d.a());
            return f;
        }
    }

    /**
     * Same rules as realmSet$goodImages, with "goodTags" as the name checked in d.d(). The link
     * list comes from column L and gets the same reference check against d.a() for each element.
     */
    @Override
    public void realmSet$goodTags(RealmList<com.pribevia.dispatcher.data.model.Tag> value) {
        if (d.f()) {
            if (!d.c()) {
                return;
            }
            if (d.d().contains("goodTags")) {
                return;
            }
            if (value != null && !value.b()) {
                final Realm realm = (Realm) d.a();
                final RealmList<com.pribevia.dispatcher.data.model.Tag> original = value;
                value = new RealmList<com.pribevia.dispatcher.data.model.Tag>();
                for (com.pribevia.dispatcher.data.model.Tag item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        d.a().g();
        OsList links = d.b().n(c.L);
        links.a();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).d().a() != d.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.b(((RealmObjectProxy) linkedObject).d().b().c());
        }
    }

    /**
     * String column d.
     */
    @Override
    public String realmGet$goodPara() {
        d.a().g();
        return d.b().k(c.d);
    }

    /**
     * Same null routing as realmSet$cateName, on column d.
     */
    @Override
    public void realmSet$goodPara(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.d, row.c(), true);
                } else {
                    row.b().a(c.d, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.d);
        } else {
            d.b().a(c.d, value);
        }
    }

    /**
     * String column C, returned as text rather than a count.
     */
    @Override
    public String realmGet$sales() {
        d.a().g();
        return d.b().k(c.C);
    }

    /**
     * Same null routing as realmSet$cateName, on column C.
     */
    @Override
    public void realmSet$sales(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.C, row.c(), true);
                } else {
                    row.b().a(c.C, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.C);
        } else {
            d.b().a(c.C, value);
        }
    }

    /**
     * Long column h.
     */
    @Override
    public long realmGet$storeId() {
        d.a().g();
        return d.b().f(c.h);
    }

    /**
     * Two-phase long write to column h.
     */
    @Override
    public void realmSet$storeId(long value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.h, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.h, value);
    }

    /**
     * String column I.
     */
    @Override
    public String realmGet$goodQrCodeUrl() {
        d.a().g();
        return d.b().k(c.I);
    }

    /**
     * Same null routing as realmSet$cateName, on column I.
     */
    @Override
    public void realmSet$goodQrCodeUrl(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.I, row.c(), true);
                } else {
                    row.b().a(c.I, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.I);
        } else {
            d.b().a(c.I, value);
        }
    }

    /**
     * String column H.
     */
    @Override
    public String realmGet$goodUrl() {
        d.a().g();
        return d.b().k(c.H);
    }

    /**
     * Same null routing as realmSet$cateName, on column H.
     */
    @Override
    public void realmSet$goodUrl(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.H, row.c(), true);
                } else {
                    row.b().a(c.H, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.H);
        } else {
            d.b().a(c.H, value);
        }
    }

    /**
     * Long column a. No setter writes this column, so the value is the one the row was created
     * with.
     */
    @Override
    public long realmGet$id() {
        d.a().g();
        return d.b().f(c.a);
    }

    /**
     * Unlike every other setter, this one never writes. While d.f() is true it returns silently,
     * and otherwise it always throws, which is why b() hands the id to realm.a instead of calling
     * this setter.
     */
    @Override
    public void realmSet$id(long value) {
        // while the object is being constructed the primary key is already set on its row
        if (d.f()) {
            return;
        }

        // d.a().g() runs before the throw, so anything it raises comes ahead of the
        // RealmException.
        d.a().g();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Double column w.
     */
    @Override
    public double realmGet$price() {
        d.a().g();
        return d.b().i(c.w);
    }

    /**
     * Two-phase double write to column w.
     */
    @Override
    public void realmSet$price(double value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.w, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.w, value);
    }

    /**
     * Integer column y, narrowed to int by the cast.
     */
    @Override
    public int realmGet$stock() {
        d.a().g();
        return (int) d.b().f(c.y);
    }

    /**
     * Two-phase write of an int to column y.
     */
    @Override
    public void realmSet$stock(int value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.y, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.y, value);
    }

    /**
     * String column D.
     */
    @Override
    public String realmGet$comments() {
        d.a().g();
        return d.b().k(c.D);
    }

    /**
     * Same null routing as realmSet$cateName, on column D.
     */
    @Override
    public void realmSet$comments(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.D, row.c(), true);
                } else {
                    row.b().a(c.D, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.D);
        } else {
            d.b().a(c.D, value);
        }
    }

    /**
     * String column B, returned as text rather than a count.
     */
    @Override
    public String realmGet$views() {
        d.a().g();
        return d.b().k(c.B);
    }

    /**
     * Same null routing as realmSet$cateName, on column B.
     */
    @Override
    public void realmSet$views(String value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                if (value == null) {
                    row.b().a(c.B, row.c(), true);
                } else {
                    row.b().a(c.B, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.B);
        } else {
            d.b().a(c.B, value);
        }
    }

    /**
     * Long column s.
     */
    @Override
    public long realmGet$addTime() {
        d.a().g();
        return d.b().f(c.s);
    }

    /**
     * Two-phase long write to column s, the last scalar setter the copiers call in source order.
     */
    @Override
    public void realmSet$addTime(long value) {
        if (d.f()) {
            if (d.c()) {
                final Row row = d.b();
                row.b().a(c.s, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.s, value);
    }

    // Schema of the "Good" table.
    private static OsObjectSchemaInfo e() {
        // Properties are added in the same order as the fields of bt.a. Only id passes true for
        // all three flags, and the last flag is true for every integer and double column and false
        // for every string column.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Good");
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("type", RealmFieldType.STRING, false, false, false);
        builder.a("lastUpdate", RealmFieldType.INTEGER, false, false, true);
        builder.a("goodPara", RealmFieldType.STRING, false, false, false);
        builder.a("brokerage", RealmFieldType.DOUBLE, false, false, true);
        builder.a("secondBrokerage", RealmFieldType.DOUBLE, false, false, true);
        builder.a("thirdBrokerage", RealmFieldType.DOUBLE, false, false, true);
        builder.a("storeId", RealmFieldType.INTEGER, false, false, true);
        builder.a("smallShopId", RealmFieldType.STRING, false, false, false);
        builder.a("goodName", RealmFieldType.STRING, false, false, false);
        builder.a("cateId", RealmFieldType.INTEGER, false, false, true);
        builder.a("cateSecondId", RealmFieldType.INTEGER, false, false, true);
        builder.a("cateThirdId", RealmFieldType.INTEGER, false, false, true);
        builder.a("cateName", RealmFieldType.STRING, false, false, false);
        builder.a("brand", RealmFieldType.STRING, false, false, false);
        builder.a("specQty", RealmFieldType.STRING, false, false, false);
        builder.a("ifShow", RealmFieldType.INTEGER, false, false, true);
        builder.a("closed", RealmFieldType.INTEGER, false, false, true);
        builder.a("addTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("recommended", RealmFieldType.INTEGER, false, false, true);
        builder.a("defaultImage", RealmFieldType.STRING, false, false, false);
        builder.a("specId", RealmFieldType.STRING, false, false, false);
        builder.a("price", RealmFieldType.DOUBLE, false, false, true);
        builder.a("originalPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.a("stock", RealmFieldType.INTEGER, false, false, true);
        builder.a("remaindStock", RealmFieldType.INTEGER, false, false, true);
        builder.a("goodShelfId", RealmFieldType.INTEGER, false, false, true);
        builder.a("views", RealmFieldType.STRING, false, false, false);
        builder.a("sales", RealmFieldType.STRING, false, false, false);
        builder.a("comments", RealmFieldType.STRING, false, false, false);
        builder.a("storeName", RealmFieldType.STRING, false, false, false);
        builder.a("wholesaleId", RealmFieldType.STRING, false, false, false);
        builder.a("retailPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.a("goodUrl", RealmFieldType.STRING, false, false, false);
        builder.a("goodQrCodeUrl", RealmFieldType.STRING, false, false, false);
        builder.a("description", RealmFieldType.STRING, false, false, false);
        // The two link lists name their targets "GoodImage" and "GoodTag", the same names toString
        // prints for their sizes.
        builder.a("goodImages", RealmFieldType.LIST, "GoodImage");
        builder.a("goodTags", RealmFieldType.LIST, "GoodTag");
        return builder.a();
    }

    /**
     * Returns the schema built once at class initialization instead of building it again.
     */
    public static OsObjectSchemaInfo b() {
        return a;
    }

    /**
     * Builds a new column-info object on each call, resolving all 38 indices from schemaInfo.
     */
    public static bt.a a(OsSchemaInfo schemaInfo) {
        return new bt.a(schemaInfo);
    }

    /**
     * Internal name of the table: the class name "Good" with a "class_" prefix.
     */
    public static String c() {
        return "class_Good";
    }

    // Creates a new row with the object's id and copies all other fields into it.
    public static com.pribevia.dispatcher.data.model.Goods b(Realm realm, com.pribevia.dispatcher.data.model.Goods newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A source already copied during this operation maps straight to its earlier copy, so
        // shared or cyclic references end up on one object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.Goods) cachedRealmObject;
        }

        // The id goes in when the object is obtained and is not set again below, because
        // realmSet$id throws on a managed proxy outside the d.f() phase.
        com.pribevia.dispatcher.data.model.Goods realmObject = realm.a(com.pribevia.dispatcher.data.model.Goods.class, ((bu) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Registered before any list is copied, so the cache handed to bn.a and bx.a below already
        // maps newObject to this copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        bu realmObjectSource = (bu) newObject;
        bu realmObjectCopy = (bu) realmObject;

        realmObjectCopy.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectCopy.realmSet$lastUpdate(realmObjectSource.realmGet$lastUpdate());
        realmObjectCopy.realmSet$goodPara(realmObjectSource.realmGet$goodPara());
        realmObjectCopy.realmSet$brokerage(realmObjectSource.realmGet$brokerage());
        realmObjectCopy.realmSet$secondBrokerage(realmObjectSource.realmGet$secondBrokerage());
        realmObjectCopy.realmSet$thirdBrokerage(realmObjectSource.realmGet$thirdBrokerage());
        realmObjectCopy.realmSet$storeId(realmObjectSource.realmGet$storeId());
        realmObjectCopy.realmSet$smallShopId(realmObjectSource.realmGet$smallShopId());
        realmObjectCopy.realmSet$goodName(realmObjectSource.realmGet$goodName());
        realmObjectCopy.realmSet$cateId(realmObjectSource.realmGet$cateId());
        realmObjectCopy.realmSet$cateSecondId(realmObjectSource.realmGet$cateSecondId());
        realmObjectCopy.realmSet$cateThirdId(realmObjectSource.realmGet$cateThirdId());
        realmObjectCopy.realmSet$cateName(realmObjectSource.realmGet$cateName());
        realmObjectCopy.realmSet$brand(realmObjectSource.realmGet$brand());
        realmObjectCopy.realmSet$specQty(realmObjectSource.realmGet$specQty());
        realmObjectCopy.realmSet$ifShow(realmObjectSource.realmGet$ifShow());
        realmObjectCopy.realmSet$closed(realmObjectSource.realmGet$closed());
        realmObjectCopy.realmSet$addTime(realmObjectSource.realmGet$addTime());
        realmObjectCopy.realmSet$recommended(realmObjectSource.realmGet$recommended());
        realmObjectCopy.realmSet$defaultImage(realmObjectSource.realmGet$defaultImage());
        realmObjectCopy.realmSet$specId(realmObjectSource.realmGet$specId());
        realmObjectCopy.realmSet$price(realmObjectSource.realmGet$price());
        realmObjectCopy.realmSet$originalPrice(realmObjectSource.realmGet$originalPrice());
        realmObjectCopy.realmSet$stock(realmObjectSource.realmGet$stock());
        realmObjectCopy.realmSet$remaindStock(realmObjectSource.realmGet$remaindStock());
        realmObjectCopy.realmSet$goodShelfId(realmObjectSource.realmGet$goodShelfId());
        realmObjectCopy.realmSet$views(realmObjectSource.realmGet$views());
        realmObjectCopy.realmSet$sales(realmObjectSource.realmGet$sales());
        realmObjectCopy.realmSet$comments(realmObjectSource.realmGet$comments());
        realmObjectCopy.realmSet$storeName(realmObjectSource.realmGet$storeName());
        realmObjectCopy.realmSet$wholesaleId(realmObjectSource.realmGet$wholesaleId());
        realmObjectCopy.realmSet$retailPrice(realmObjectSource.realmGet$retailPrice());
        realmObjectCopy.realmSet$goodUrl(realmObjectSource.realmGet$goodUrl());
        realmObjectCopy.realmSet$goodQrCodeUrl(realmObjectSource.realmGet$goodQrCodeUrl());
        realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());

        // A null source list leaves the target's list as it is. Otherwise the target list is
        // cleared and refilled in source order, reusing cached copies and passing update on to
        // bn.a for the rest. For example, source [img1, img2] with img1 cached yields [cached
        // img1, bn.a(img2)].
        RealmList<com.pribevia.dispatcher.data.model.GoodImage> goodImagesList = realmObjectSource.realmGet$goodImages();
        if (goodImagesList != null) {
            RealmList<com.pribevia.dispatcher.data.model.GoodImage> goodImagesRealmList = realmObjectCopy.realmGet$goodImages();
            goodImagesRealmList.clear();
            for (int i = 0; i < goodImagesList.size(); i++) {
                com.pribevia.dispatcher.data.model.GoodImage goodImagesItem = goodImagesList.b(i);
                com.pribevia.dispatcher.data.model.GoodImage cachegoodImages = (com.pribevia.dispatcher.data.model.GoodImage) cache.get(goodImagesItem);
                if (cachegoodImages != null) {
                    goodImagesRealmList.a(cachegoodImages);
                } else {
                    goodImagesRealmList.a(bn.a(realm, goodImagesItem, update, cache));
                }
            }
        }

        // Same handling as goodImages, with bx.a copying the tags not found in the cache.
        RealmList<com.pribevia.dispatcher.data.model.Tag> goodTagsList = realmObjectSource.realmGet$goodTags();
        if (goodTagsList != null) {
            RealmList<com.pribevia.dispatcher.data.model.Tag> goodTagsRealmList = realmObjectCopy.realmGet$goodTags();
            goodTagsRealmList.clear();
            for (int i = 0; i < goodTagsList.size(); i++) {
                com.pribevia.dispatcher.data.model.Tag goodTagsItem = goodTagsList.b(i);
                com.pribevia.dispatcher.data.model.Tag cachegoodTags = (com.pribevia.dispatcher.data.model.Tag) cache.get(goodTagsItem);
                if (cachegoodTags != null) {
                    goodTagsRealmList.a(cachegoodTags);
                } else {
                    goodTagsRealmList.a(bx.a(realm, goodTagsItem, update, cache));
                }
            }
        }

        return realmObject;
    }

    // Returns the object as managed by this Realm; when update is set, an existing row with the same id is updated.
    public static com.pribevia.dispatcher.data.model.Goods a(Realm realm, com.pribevia.dispatcher.data.model.Goods object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy whose d().a() is non-null is checked first. If its Realm's c field differs from
        // this realm's, it throws. If its i() path equals this realm's, the object is returned
        // unchanged. A proxy with a different path falls through and is copied like an unmanaged
        // object.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.d().a() != null) {
                if (cachedRealmObject.d().a().c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (cachedRealmObject.d().a().i().equals(realm.i())) {
                    return object;
                }
            }
        }
        // The context is fetched before the cache check, although only the update path below uses
        // it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (com.pribevia.dispatcher.data.model.Goods) cachedObject;
        }
        com.pribevia.dispatcher.data.model.Goods realmObject = null;
        boolean canUpdate = update;
        // Only with update does it look for a row. It takes the column the code names
        // pkColumnIndex from table.e() and searches it with table.b for the source's id.
        if (canUpdate) {
            Table table = realm.d(com.pribevia.dispatcher.data.model.Goods.class);
            long pkColumnIndex = table.e();
            long rowIndex = table.b(pkColumnIndex, ((bu) object).realmGet$id());
            // -1 means there is no row with this id
            if (rowIndex != -1L) {
                // The context is filled with this realm, the found row and the Goods column info
                // before new bt(). The f() call in finally runs on every exit, including when
                // construction throws.
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(com.pribevia.dispatcher.data.model.Goods.class), false, Collections.<String>emptyList());
                    realmObject = new bt();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            } else {
                // No row has this id, so the request falls back to b(). With update true, an
                // absent id 42 goes to b(), while a present id 42 has its existing proxy
                // overwritten field by field.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return a(realm, realmObject, object, cache);
        } else {
            return b(realm, object, update, cache);
        }
    }

    // Builds an unmanaged copy, following the lists down to maxDepth.
    public static com.pribevia.dispatcher.data.model.Goods a(com.pribevia.dispatcher.data.model.Goods realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth past maxDepth or a null source yields null, which the list loops hand on as the
        // element.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache stores each copy together with the shallowest depth it was filled at
        // (cachedObject.a). A repeat visit at the same or a deeper level returns the copy
        // unchanged. A shallower visit lowers the stored depth and refills the same object. With
        // maxDepth 2, a Goods first met at depth 2 gets null lists; met again at depth 1, it is
        // refilled and its lists are expanded down to depth 2.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.pribevia.dispatcher.data.model.Goods unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.pribevia.dispatcher.data.model.Goods();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (com.pribevia.dispatcher.data.model.Goods) cachedObject.b;
            }
            unmanagedObject = (com.pribevia.dispatcher.data.model.Goods) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        bu unmanagedCopy = (bu) unmanagedObject;
        bu realmSource = (bu) realmObject;
        // Unlike the managed copiers, this one copies id too, because the target is a plain Goods
        // and so this proxy's throwing override does not apply.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$lastUpdate(realmSource.realmGet$lastUpdate());
        unmanagedCopy.realmSet$goodPara(realmSource.realmGet$goodPara());
        unmanagedCopy.realmSet$brokerage(realmSource.realmGet$brokerage());
        unmanagedCopy.realmSet$secondBrokerage(realmSource.realmGet$secondBrokerage());
        unmanagedCopy.realmSet$thirdBrokerage(realmSource.realmGet$thirdBrokerage());
        unmanagedCopy.realmSet$storeId(realmSource.realmGet$storeId());
        unmanagedCopy.realmSet$smallShopId(realmSource.realmGet$smallShopId());
        unmanagedCopy.realmSet$goodName(realmSource.realmGet$goodName());
        unmanagedCopy.realmSet$cateId(realmSource.realmGet$cateId());
        unmanagedCopy.realmSet$cateSecondId(realmSource.realmGet$cateSecondId());
        unmanagedCopy.realmSet$cateThirdId(realmSource.realmGet$cateThirdId());
        unmanagedCopy.realmSet$cateName(realmSource.realmGet$cateName());
        unmanagedCopy.realmSet$brand(realmSource.realmGet$brand());
        unmanagedCopy.realmSet$specQty(realmSource.realmGet$specQty());
        unmanagedCopy.realmSet$ifShow(realmSource.realmGet$ifShow());
        unmanagedCopy.realmSet$closed(realmSource.realmGet$closed());
        unmanagedCopy.realmSet$addTime(realmSource.realmGet$addTime());
        unmanagedCopy.realmSet$recommended(realmSource.realmGet$recommended());
        unmanagedCopy.realmSet$defaultImage(realmSource.realmGet$defaultImage());
        unmanagedCopy.realmSet$specId(realmSource.realmGet$specId());
        unmanagedCopy.realmSet$price(realmSource.realmGet$price());
        unmanagedCopy.realmSet$originalPrice(realmSource.realmGet$originalPrice());
        unmanagedCopy.realmSet$stock(realmSource.realmGet$stock());
        unmanagedCopy.realmSet$remaindStock(realmSource.realmGet$remaindStock());
        unmanagedCopy.realmSet$goodShelfId(realmSource.realmGet$goodShelfId());
        unmanagedCopy.realmSet$views(realmSource.realmGet$views());
        unmanagedCopy.realmSet$sales(realmSource.realmGet$sales());
        unmanagedCopy.realmSet$comments(realmSource.realmGet$comments());
        unmanagedCopy.realmSet$storeName(realmSource.realmGet$storeName());
        unmanagedCopy.realmSet$wholesaleId(realmSource.realmGet$wholesaleId());
        unmanagedCopy.realmSet$retailPrice(realmSource.realmGet$retailPrice());
        unmanagedCopy.realmSet$goodUrl(realmSource.realmGet$goodUrl());
        unmanagedCopy.realmSet$goodQrCodeUrl(realmSource.realmGet$goodQrCodeUrl());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());

        // At the depth limit the lists are set to null rather than to empty lists. With maxDepth
        // 0, only the scalar fields of the root are copied.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$goodImages(null);
        } else {
            RealmList<com.pribevia.dispatcher.data.model.GoodImage> managedgoodImagesList = ((bu) realmObject).realmGet$goodImages();
            RealmList<com.pribevia.dispatcher.data.model.GoodImage> unmanagedgoodImagesList = new RealmList<com.pribevia.dispatcher.data.model.GoodImage>();
            // The new list is attached before it is filled, so a cycle that reaches this copy
            // again through the cache sees the same list object.
            unmanagedCopy.realmSet$goodImages(unmanagedgoodImagesList);
            int nextDepth = currentDepth + 1;
            int size = managedgoodImagesList.size();
            for (int i = 0; i < size; i++) {
                com.pribevia.dispatcher.data.model.GoodImage item = bn.a(managedgoodImagesList.b(i), nextDepth, maxDepth, cache);
                unmanagedgoodImagesList.a(item);
            }
        }

        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$goodTags(null);
        } else {
            // Tags are expanded the same way through bx.a, each at currentDepth + 1.
            RealmList<com.pribevia.dispatcher.data.model.Tag> manahedgoodTagsList = ((bu) realmObject).realmGet$goodTags();
            RealmList<com.pribevia.dispatcher.data.model.Tag> unmanagedgoodTagsList = new RealmList<com.pribevia.dispatcher.data.model.Tag>();
            unmanagedCopy.realmSet$goodTags(unmanagedgoodTagsList);
            int nextDepth = currentDepth + 1;
            int size = manahedgoodTagsList.size();
            for (int i = 0; i < size; i++) {
                com.pribevia.dispatcher.data.model.Tag item = bx.a(manahedgoodTagsList.b(i), nextDepth, maxDepth, cache);
                unmanagedgoodTagsList.a(item);
            }
        }

        return unmanagedObject;
    }

    // Copies all fields except the primary key from newObject onto the managed realmObject.
    static com.pribevia.dispatcher.data.model.Goods a(Realm realm, com.pribevia.dispatcher.data.model.Goods realmObject, com.pribevia.dispatcher.data.model.Goods newObject, Map<RealmModel, RealmObjectProxy> cache) {
        bu realmObjectTarget = (bu) realmObject;
        bu realmObjectSource = (bu) newObject;
        // The id is skipped because realmObject is already the row that was found by that id.
        realmObjectTarget.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectTarget.realmSet$lastUpdate(realmObjectSource.realmGet$lastUpdate());
        realmObjectTarget.realmSet$goodPara(realmObjectSource.realmGet$goodPara());
        realmObjectTarget.realmSet$brokerage(realmObjectSource.realmGet$brokerage());
        realmObjectTarget.realmSet$secondBrokerage(realmObjectSource.realmGet$secondBrokerage());
        realmObjectTarget.realmSet$thirdBrokerage(realmObjectSource.realmGet$thirdBrokerage());
        realmObjectTarget.realmSet$storeId(realmObjectSource.realmGet$storeId());
        realmObjectTarget.realmSet$smallShopId(realmObjectSource.realmGet$smallShopId());
        realmObjectTarget.realmSet$goodName(realmObjectSource.realmGet$goodName());
        realmObjectTarget.realmSet$cateId(realmObjectSource.realmGet$cateId());
        realmObjectTarget.realmSet$cateSecondId(realmObjectSource.realmGet$cateSecondId());
        realmObjectTarget.realmSet$cateThirdId(realmObjectSource.realmGet$cateThirdId());
        realmObjectTarget.realmSet$cateName(realmObjectSource.realmGet$cateName());
        realmObjectTarget.realmSet$brand(realmObjectSource.realmGet$brand());
        realmObjectTarget.realmSet$specQty(realmObjectSource.realmGet$specQty());
        realmObjectTarget.realmSet$ifShow(realmObjectSource.realmGet$ifShow());
        realmObjectTarget.realmSet$closed(realmObjectSource.realmGet$closed());
        realmObjectTarget.realmSet$addTime(realmObjectSource.realmGet$addTime());
        realmObjectTarget.realmSet$recommended(realmObjectSource.realmGet$recommended());
        realmObjectTarget.realmSet$defaultImage(realmObjectSource.realmGet$defaultImage());
        realmObjectTarget.realmSet$specId(realmObjectSource.realmGet$specId());
        realmObjectTarget.realmSet$price(realmObjectSource.realmGet$price());
        realmObjectTarget.realmSet$originalPrice(realmObjectSource.realmGet$originalPrice());
        realmObjectTarget.realmSet$stock(realmObjectSource.realmGet$stock());
        realmObjectTarget.realmSet$remaindStock(realmObjectSource.realmGet$remaindStock());
        realmObjectTarget.realmSet$goodShelfId(realmObjectSource.realmGet$goodShelfId());
        realmObjectTarget.realmSet$views(realmObjectSource.realmGet$views());
        realmObjectTarget.realmSet$sales(realmObjectSource.realmGet$sales());
        realmObjectTarget.realmSet$comments(realmObjectSource.realmGet$comments());
        realmObjectTarget.realmSet$storeName(realmObjectSource.realmGet$storeName());
        realmObjectTarget.realmSet$wholesaleId(realmObjectSource.realmGet$wholesaleId());
        realmObjectTarget.realmSet$retailPrice(realmObjectSource.realmGet$retailPrice());
        realmObjectTarget.realmSet$goodUrl(realmObjectSource.realmGet$goodUrl());
        realmObjectTarget.realmSet$goodQrCodeUrl(realmObjectSource.realmGet$goodQrCodeUrl());
        realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
        // Here the target list is cleared before the null check, so a null source list leaves the
        // row with no images, whereas b() leaves the list untouched in that case. Elements not in
        // the cache go to bn.a with update fixed to true.
        RealmList<com.pribevia.dispatcher.data.model.GoodImage> goodImagesList = realmObjectSource.realmGet$goodImages();
        RealmList<com.pribevia.dispatcher.data.model.GoodImage> goodImagesRealmList = realmObjectTarget.realmGet$goodImages();
        goodImagesRealmList.clear();
        if (goodImagesList != null) {
            for (int i = 0; i < goodImagesList.size(); i++) {
                com.pribevia.dispatcher.data.model.GoodImage goodImagesItem = goodImagesList.b(i);
                com.pribevia.dispatcher.data.model.GoodImage cachegoodImages = (com.pribevia.dispatcher.data.model.GoodImage) cache.get(goodImagesItem);
                if (cachegoodImages != null) {
                    goodImagesRealmList.a(cachegoodImages);
                } else {
                    goodImagesRealmList.a(bn.a(realm, goodImagesItem, true, cache));
                }
            }
        }
        // Tags follow the same clear-then-refill rule, through bx.a with update true.
        RealmList<com.pribevia.dispatcher.data.model.Tag> goodTagsList = realmObjectSource.realmGet$goodTags();
        RealmList<com.pribevia.dispatcher.data.model.Tag> goodTagsRealmList = realmObjectTarget.realmGet$goodTags();
        goodTagsRealmList.clear();
        if (goodTagsList != null) {
            for (int i = 0; i < goodTagsList.size(); i++) {
                com.pribevia.dispatcher.data.model.Tag goodTagsItem = goodTagsList.b(i);
                com.pribevia.dispatcher.data.model.Tag cachegoodTags = (com.pribevia.dispatcher.data.model.Tag) cache.get(goodTagsItem);
                if (cachegoodTags != null) {
                    goodTagsRealmList.a(cachegoodTags);
                } else {
                    goodTagsRealmList.a(bx.a(realm, goodTagsItem, true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * An invalid object prints only "Invalid object". Otherwise the output looks like Good =
     * proxy[{id:7},{type:null},...,{goodImages:RealmList<GoodImage>[2]},{goodTags:RealmList<GoodTag>[0]}].
     * Null strings show the text null, and lists show only their size.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Good = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        // Each string getter is called twice, once for the null test and once for the value, so
        // every string field costs two reads.
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdate:");
        stringBuilder.append(realmGet$lastUpdate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goodPara:");
        stringBuilder.append(realmGet$goodPara() != null ? realmGet$goodPara() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brokerage:");
        stringBuilder.append(realmGet$brokerage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secondBrokerage:");
        stringBuilder.append(realmGet$secondBrokerage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thirdBrokerage:");
        stringBuilder.append(realmGet$thirdBrokerage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeId:");
        stringBuilder.append(realmGet$storeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smallShopId:");
        stringBuilder.append(realmGet$smallShopId() != null ? realmGet$smallShopId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goodName:");
        stringBuilder.append(realmGet$goodName() != null ? realmGet$goodName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cateId:");
        stringBuilder.append(realmGet$cateId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cateSecondId:");
        stringBuilder.append(realmGet$cateSecondId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cateThirdId:");
        stringBuilder.append(realmGet$cateThirdId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cateName:");
        stringBuilder.append(realmGet$cateName() != null ? realmGet$cateName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brand:");
        stringBuilder.append(realmGet$brand() != null ? realmGet$brand() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{specQty:");
        stringBuilder.append(realmGet$specQty() != null ? realmGet$specQty() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ifShow:");
        stringBuilder.append(realmGet$ifShow());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{closed:");
        stringBuilder.append(realmGet$closed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addTime:");
        stringBuilder.append(realmGet$addTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommended:");
        stringBuilder.append(realmGet$recommended());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultImage:");
        stringBuilder.append(realmGet$defaultImage() != null ? realmGet$defaultImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{specId:");
        stringBuilder.append(realmGet$specId() != null ? realmGet$specId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originalPrice:");
        stringBuilder.append(realmGet$originalPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stock:");
        stringBuilder.append(realmGet$stock());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remaindStock:");
        stringBuilder.append(realmGet$remaindStock());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goodShelfId:");
        stringBuilder.append(realmGet$goodShelfId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{views:");
        stringBuilder.append(realmGet$views() != null ? realmGet$views() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sales:");
        stringBuilder.append(realmGet$sales() != null ? realmGet$sales() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comments:");
        stringBuilder.append(realmGet$comments() != null ? realmGet$comments() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeName:");
        stringBuilder.append(realmGet$storeName() != null ? realmGet$storeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wholesaleId:");
        stringBuilder.append(realmGet$wholesaleId() != null ? realmGet$wholesaleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{retailPrice:");
        stringBuilder.append(realmGet$retailPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goodUrl:");
        stringBuilder.append(realmGet$goodUrl() != null ? realmGet$goodUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goodQrCodeUrl:");
        stringBuilder.append(realmGet$goodQrCodeUrl() != null ? realmGet$goodQrCodeUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goodImages:");
        // Reading the size calls realmGet$goodImages, which fills the e cache if it was still
        // empty; the same holds for f just below.
        stringBuilder.append("RealmList<GoodImage>[").append(realmGet$goodImages().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goodTags:");
        stringBuilder.append("RealmList<GoodTag>[").append(realmGet$goodTags().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the ProxyState. The list setters and the static copiers read d().a() and d().b() of
     * other proxies through it.
     */
    @Override
    public ProxyState<?> d() {
        return d;
    }

    /**
     * Combines the three values equals compares, so equal proxies hash equally: the realm path
     * from d.a().i(), the table name from d.b().b().k() and the row value from d.b().c(). A null
     * path or name contributes 0.
     */
    @Override
    public int hashCode() {
        String realmName = d.a().i();
        String tableName = d.b().b().k();
        long rowIndex = d.b().c();

        // Starts at 17 and multiplies by 31 before each term, so with a null path the result after
        // the first term is 527.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high half of the long into the low half: 5 stays 5, while 4294967297 (2^32 +
        // 1) becomes 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when both are of this exact class and share realm path, table name and
     * row value. An unmanaged Goods with the same field values is never equal to a proxy, because
     * getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        bt aGood = (bt) o;

        String path = d.a().i();
        String otherPath = aGood.d.a().i();
        // Null-safe comparison: two null paths match, but a null and a non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = d.b().b().k();
        String otherTableName = aGood.d.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row values are compared last, as primitive longs.
        if (d.b().c() != aGood.d.b().c()) return false;

        return true;
    }

}
