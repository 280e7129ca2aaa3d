/*
 * Maps MainTab objects onto rows of the Realm table DiscoveryFeature. A nested ColumnInfo records
 * the column of each of the twelve fields, and a static schema and field-name list describe the
 * table, while the instance accessors read and write the bound row through the proxy state held in
 * d. The static methods copy data both ways. Copying into a realm either updates the row whose id
 * matches or creates a new row keyed by id. Copying out of a realm fills plain MainTab objects
 * down to a depth limit, with a cache so an object met twice maps to one copy. a() must bind c and
 * d before any accessor, equals or hashCode runs, since each of them dereferences d.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.MainTab;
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
 * Implements both ax, the field interface through which the static copy methods reach fields on
 * managed and plain objects alike, and RealmObjectProxy, whose d() lets a(Realm, MainTab, boolean,
 * Map) read the realm an object already belongs to.
 */
public class aw extends MainTab
    implements ax, RealmObjectProxy {

    // Column indices of the DiscoveryFeature fields.
    static final class a_2 extends ColumnInfo {
        /**
         * Each long holds the column index resolved by name in the constructor, a for id through l
         * for newestId, in the same order as the field list b and the columns built in e().
         */
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;
        long k;
        long l;

        /**
         * Looks up the DiscoveryFeature object schema once and resolves each field name to its
         * column. super(12) matches the twelve lookups below, so adding a field means raising that
         * count as well as adding a lookup here, a column in e(), a name in b and a copy line in
         * each static copy method.
         */
        a_2(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DiscoveryFeature");
            this.a = a("id", objectSchemaInfo);
            this.b = a("tabName", objectSchemaInfo);
            this.c = a("tabIconSmall", objectSchemaInfo);
            this.d = a("tabIconMedium", objectSchemaInfo);
            this.e = a("tabIconBig", objectSchemaInfo);
            this.f = a("tabUrl", objectSchemaInfo);
            this.g = a("tabTag", objectSchemaInfo);
            this.h = a("tabGroup", objectSchemaInfo);
            this.i = a("isGray", objectSchemaInfo);
            this.j = a("clickType", objectSchemaInfo);
            this.k = a("shareType", objectSchemaInfo);
            this.l = a("newestId", objectSchemaInfo);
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
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
        }
    }

    // Schema of the DiscoveryFeature table.
    private static final OsObjectSchemaInfo a = e();
    // Names of the persisted fields.
    private static final List<String> b;

    static {
        // The order matches the columns built in e() and the fields of a_2; the list is wrapped
        // unmodifiable, so callers of b cannot add or remove names.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("tabName");
        fieldNames.add("tabIconSmall");
        fieldNames.add("tabIconMedium");
        fieldNames.add("tabIconBig");
        fieldNames.add("tabUrl");
        fieldNames.add("tabTag");
        fieldNames.add("tabGroup");
        fieldNames.add("isGray");
        fieldNames.add("clickType");
        fieldNames.add("shareType");
        fieldNames.add("newestId");
        b = Collections.unmodifiableList(fieldNames);
    }

    // Builds the schema of the DiscoveryFeature table.
    private static OsObjectSchemaInfo e() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DiscoveryFeature");
        // id is the only column given true in all three flags, and the setter's exception names it
        // as the primary key; b(...) supplies it only at row creation.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        // Only the string columns pass false as the last flag, and their setters are also the only
        // ones with a separate null branch.
        builder.a("tabName", RealmFieldType.STRING, false, false, false);
        builder.a("tabIconSmall", RealmFieldType.STRING, false, false, false);
        builder.a("tabIconMedium", RealmFieldType.STRING, false, false, false);
        builder.a("tabIconBig", RealmFieldType.STRING, false, false, false);
        builder.a("tabUrl", RealmFieldType.STRING, false, false, false);
        builder.a("tabTag", RealmFieldType.STRING, false, false, false);
        builder.a("tabGroup", RealmFieldType.INTEGER, false, false, true);
        builder.a("isGray", RealmFieldType.INTEGER, false, false, true);
        builder.a("clickType", RealmFieldType.INTEGER, false, false, true);
        builder.a("shareType", RealmFieldType.INTEGER, false, false, true);
        builder.a("newestId", RealmFieldType.INTEGER, false, false, true);
        // Runs from the initialiser of the static field a, which comes before the static block
        // that fills b, so e() must not read b.
        return builder.a();
    }

    // Column indices and proxy state of this managed object.
    private a_2 c;
    /**
     * Stays null until a() runs; a() uses that null as its test for whether this instance is
     * already bound.
     */
    private dp<MainTab> d;

    aw() {
        d.g();
    }

    // Binds this proxy to the realm, row and columns of the current object context.
    @Override
    public void a() {
        // Returning early keeps a second call from replacing the columns and state, so binding
        // happens once per instance.
        if (d != null) {
            return;
        }
        // Reads the context that a(Realm, MainTab, boolean, Map) sets through objectContext.a(...)
        // just before it creates a proxy for an existing row.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // c comes from the same context as the row, so the column indices belong to the schema of
        // the table that row lives in.
        this.c = (a_2) context.c();
        this.d = new dp<MainTab>(this);
        d.a(context.a());
        d.a(context.b());
        d.a(context.d());
        d.a(context.e());
    }

    @Override
    public dp<?> d() {
        return d;
    }

    @Override
    public long realmGet$id() {
        // Calls d.a().g() on the bound realm before the read, then reads the long stored at column
        // c.a of the bound row.
        d.a().g();
        return d.b().f(c.a);
    }

    @Override
    public void realmSet$id(long value) {
        // When d.f() holds the call is a no-op; otherwise it throws after d.a().g(), so a managed
        // row cannot get a new id and b(...) passes the id at creation instead.
        if (d.f()) {
            return;
        }
        d.a().g();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$tabName() {
        d.a().g();
        return d.b().k(c.b);
    }

    @Override
    public void realmSet$tabName(String value) {
        // Two write paths: when d.f() holds, the value is written through the row's table by
        // column and row index with a trailing true flag, and is dropped unless d.c() also holds;
        // otherwise d.a().g() runs first and the row's own setters are used.
        if (d.f()) {
            if (!d.c()) return;
            final Row row = d.b();
            // Null gets its own call in both paths, the three-argument table overload here and
            // d.b().c(column) below, rather than the string overload.
            if (value == null) {
                row.b().a(c.b, row.c(), true);
            } else {
                row.b().a(c.b, row.c(), value, true);
            }
            return;
        }
        d.a().g();
        if (value == null) {
            d.b().c(c.b);
            return;
        }
        d.b().a(c.b, value);
    }

    @Override
    public String realmGet$tabIconSmall() {
        d.a().g();
        return d.b().k(c.c);
    }

    @Override
    public void realmSet$tabIconSmall(String value) {
        // Same two write paths and null handling as realmSet$tabName, on column c.c.
        if (d.f()) {
            if (!d.c()) return;
            final Row row = d.b();
            if (value == null) {
                row.b().a(c.c, row.c(), true);
            } else {
                row.b().a(c.c, row.c(), value, true);
            }
            return;
        }
        d.a().g();
        if (value == null) {
            d.b().c(c.c);
            return;
        }
        d.b().a(c.c, value);
    }

    @Override
    public String realmGet$tabIconMedium() {
        d.a().g();
        return d.b().k(c.d);
    }

    @Override
    public void realmSet$tabIconMedium(String value) {
        // Same two write paths and null handling as realmSet$tabName, on column c.d.
        if (d.f()) {
            if (!d.c()) return;
            final Row row = d.b();
            if (value == null) {
                row.b().a(c.d, row.c(), true);
            } else {
                row.b().a(c.d, row.c(), value, true);
            }
            return;
        }
        d.a().g();
        if (value == null) {
            d.b().c(c.d);
            return;
        }
        d.b().a(c.d, value);
    }

    @Override
    public String realmGet$tabIconBig() {
        d.a().g();
        return d.b().k(c.e);
    }

    @Override
    public void realmSet$tabIconBig(String value) {
        // Same two write paths and null handling as realmSet$tabName, on column c.e.
        if (d.f()) {
            if (!d.c()) return;
            final Row row = d.b();
            if (value == null) {
                row.b().a(c.e, row.c(), true);
            } else {
                row.b().a(c.e, row.c(), value, true);
            }
            return;
        }
        d.a().g();
        if (value == null) {
            d.b().c(c.e);
            return;
        }
        d.b().a(c.e, value);
    }

    @Override
    public String realmGet$tabUrl() {
        d.a().g();
        return d.b().k(c.f);
    }

    @Override
    public void realmSet$tabUrl(String value) {
        // Same two write paths and null handling as realmSet$tabName, on column c.f.
        if (d.f()) {
            if (!d.c()) return;
            final Row row = d.b();
            if (value == null) {
                row.b().a(c.f, row.c(), true);
            } else {
                row.b().a(c.f, row.c(), value, true);
            }
            return;
        }
        d.a().g();
        if (value == null) {
            d.b().c(c.f);
            return;
        }
        d.b().a(c.f, value);
    }

    @Override
    public String realmGet$tabTag() {
        d.a().g();
        return d.b().k(c.g);
    }

    @Override
    public void realmSet$tabTag(String value) {
        // Same two write paths and null handling as realmSet$tabName, on column c.g.
        if (d.f()) {
            if (!d.c()) return;
            final Row row = d.b();
            if (value == null) {
                row.b().a(c.g, row.c(), true);
            } else {
                row.b().a(c.g, row.c(), value, true);
            }
            return;
        }
        d.a().g();
        if (value == null) {
            d.b().c(c.g);
            return;
        }
        d.b().a(c.g, value);
    }

    @Override
    public int realmGet$tabGroup() {
        d.a().g();
        // The cast narrows the stored long to int; a value outside the int range wraps, so
        // 2147483648 would read back as -2147483648.
        return (int) d.b().f(c.h);
    }

    @Override
    public void realmSet$tabGroup(int value) {
        // Primitive value, so there is no null branch; otherwise the same two write paths as the
        // string setters, on column c.h.
        if (d.f()) {
            if (!d.c()) return;
            final Row row = d.b();
            row.b().a(c.h, row.c(), value, true);
            return;
        }
        d.a().g();
        d.b().a(c.h, value);
    }

    @Override
    public int realmGet$isGray() {
        d.a().g();
        // Same narrowing cast as realmGet$tabGroup, on column c.i.
        return (int) d.b().f(c.i);
    }

    @Override
    public void realmSet$isGray(int value) {
        // Same write paths as realmSet$tabGroup, on column c.i.
        if (d.f()) {
            if (!d.c()) return;
            final Row row = d.b();
            row.b().a(c.i, row.c(), value, true);
            return;
        }
        d.a().g();
        d.b().a(c.i, value);
    }

    @Override
    public int realmGet$clickType() {
        d.a().g();
        return (int) d.b().f(c.j);
    }

    @Override
    public void realmSet$clickType(int value) {
        // Same write paths as realmSet$tabGroup, on column c.j.
        if (d.f()) {
            if (!d.c()) return;
            final Row row = d.b();
            row.b().a(c.j, row.c(), value, true);
            return;
        }
        d.a().g();
        d.b().a(c.j, value);
    }

    @Override
    public int realmGet$shareType() {
        d.a().g();
        return (int) d.b().f(c.k);
    }

    @Override
    public void realmSet$shareType(int value) {
        // Same write paths as realmSet$tabGroup, on column c.k.
        if (d.f()) {
            if (!d.c()) return;
            final Row row = d.b();
            row.b().a(c.k, row.c(), value, true);
            return;
        }
        d.a().g();
        d.b().a(c.k, value);
    }

    @Override
    public long realmGet$newestId() {
        d.a().g();
        // Read as a long with no cast, unlike the int columns, so the full stored range comes
        // back.
        return d.b().f(c.l);
    }

    @Override
    public void realmSet$newestId(long value) {
        if (d.f()) {
            if (!d.c()) return;
            final Row row = d.b();
            row.b().a(c.l, row.c(), value, true);
            return;
        }
        d.a().g();
        d.b().a(c.l, value);
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        // Each call builds a new a_2, which resolves all twelve column indices from schemaInfo.
        return new a_2(schemaInfo);
    }

    public static OsObjectSchemaInfo b() {
        // Returns the schema built once by e() at class load; every call gets the same instance.
        return a;
    }

    public static String c() {
        // The internal table name, which is the schema name DiscoveryFeature with the prefix
        // class_.
        return "class_DiscoveryFeature";
    }

    // Copies a managed object into an unmanaged one, down to maxDepth.
    public static MainTab a(MainTab realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth is checked first: with maxDepth 0, a call at currentDepth 0 still copies while
        // currentDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache keeps, per source, the shallowest depth at which it was copied. Example: first
        // copied at depth 2 and then met at depth 1, the same copy is reused, its depth lowered to
        // 1 and its fields filled again; met at depth 3 instead, it is returned untouched.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MainTab unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MainTab();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (MainTab) cachedObject.b;
            }
            unmanagedObject = (MainTab) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ax source = (ax) realmObject;
        ax copy = (ax) unmanagedObject;

        // These run MainTab's own setters, not this class's, because the copy is a plain new
        // MainTab(), so setting id here does not reach the throwing proxy setter.
        copy.realmSet$id(source.realmGet$id());
        copy.realmSet$tabName(source.realmGet$tabName());
        copy.realmSet$tabIconSmall(source.realmGet$tabIconSmall());
        copy.realmSet$tabIconMedium(source.realmGet$tabIconMedium());
        copy.realmSet$tabIconBig(source.realmGet$tabIconBig());
        copy.realmSet$tabUrl(source.realmGet$tabUrl());
        copy.realmSet$tabTag(source.realmGet$tabTag());
        copy.realmSet$tabGroup(source.realmGet$tabGroup());
        copy.realmSet$isGray(source.realmGet$isGray());
        copy.realmSet$clickType(source.realmGet$clickType());
        copy.realmSet$shareType(source.realmGet$shareType());
        copy.realmSet$newestId(source.realmGet$newestId());
        return unmanagedObject;
    }

    // Copies every field but the primary key from newObject into realmObject.
    static MainTab a(Realm realm, MainTab realmObject, MainTab newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // id is left out because realmObject is the row found by that id, so it already matches,
        // and the proxy id setter can throw.
        ax realmObjectCopy = (ax) realmObject;
        ax realmObjectSource = (ax) newObject;

        realmObjectCopy.realmSet$tabName(realmObjectSource.realmGet$tabName());
        realmObjectCopy.realmSet$tabIconSmall(realmObjectSource.realmGet$tabIconSmall());
        realmObjectCopy.realmSet$tabIconMedium(realmObjectSource.realmGet$tabIconMedium());
        realmObjectCopy.realmSet$tabIconBig(realmObjectSource.realmGet$tabIconBig());
        realmObjectCopy.realmSet$tabUrl(realmObjectSource.realmGet$tabUrl());
        realmObjectCopy.realmSet$tabTag(realmObjectSource.realmGet$tabTag());
        realmObjectCopy.realmSet$tabGroup(realmObjectSource.realmGet$tabGroup());
        realmObjectCopy.realmSet$isGray(realmObjectSource.realmGet$isGray());
        realmObjectCopy.realmSet$clickType(realmObjectSource.realmGet$clickType());
        realmObjectCopy.realmSet$shareType(realmObjectSource.realmGet$shareType());
        realmObjectCopy.realmSet$newestId(realmObjectSource.realmGet$newestId());
        return realmObject;
    }

    // Returns the object itself when it already belongs to this realm; otherwise updates
    // the row with the same id (when update is set and such a row exists) or copies it in.
    public static MainTab a(Realm realm, MainTab object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only a proxy whose state reports a realm takes this branch; a plain MainTab goes
        // straight to the cache and id lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            // A mismatch of c between the two realms throws before anything is looked up or
            // written.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Equal i() values, the value equals() compares as the path, mean the object is
            // already stored in this realm, so it comes back uncopied.
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // An object already handled in this same operation returns its earlier result, so one
        // source maps to one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MainTab) cachedRealmObject;
        }

        aw realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(MainTab.class);
            // Looks the id up in the column given by table.e(); -1 means no row has that id, and
            // the call falls back to creating one.
            long rowIndex = table.b(table.e(), ((ax) object).realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The found row, its column info and the realm are set on the shared context
                    // only while the proxy is created and cached; the finally block runs
                    // objectContext.f() even if that throws.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(MainTab.class), false,
                            Collections.<String>emptyList());
                    realmObject = new aw();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        // canUpdate is true only when update was set and a row with this id exists; that row is
        // then overwritten, otherwise b(...) inserts a new one and receives the original update
        // flag.
        return canUpdate ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    // Creates a managed copy of newObject in the realm.
    public static MainTab b(Realm realm, MainTab newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checked again here because b is public and can be reached directly, not only through
        // a(Realm, MainTab, boolean, Map).
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MainTab) cachedRealmObject;
        }

        // The id goes into realm.a(...) at creation, since the id setter throws on a managed
        // object afterwards.
        MainTab realmObject = realm.a(MainTab.class, Long.valueOf(((ax) newObject).realmGet$id()), false,
                Collections.<String>emptyList());
        // Cached before the fields are copied, so the entry is present for the rest of this
        // operation.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        ax realmObjectSource = (ax) newObject;
        ax realmObjectCopy = (ax) realmObject;

        realmObjectCopy.realmSet$tabName(realmObjectSource.realmGet$tabName());
        realmObjectCopy.realmSet$tabIconSmall(realmObjectSource.realmGet$tabIconSmall());
        realmObjectCopy.realmSet$tabIconMedium(realmObjectSource.realmGet$tabIconMedium());
        realmObjectCopy.realmSet$tabIconBig(realmObjectSource.realmGet$tabIconBig());
        realmObjectCopy.realmSet$tabUrl(realmObjectSource.realmGet$tabUrl());
        realmObjectCopy.realmSet$tabTag(realmObjectSource.realmGet$tabTag());
        realmObjectCopy.realmSet$tabGroup(realmObjectSource.realmGet$tabGroup());
        realmObjectCopy.realmSet$isGray(realmObjectSource.realmGet$isGray());
        realmObjectCopy.realmSet$clickType(realmObjectSource.realmGet$clickType());
        realmObjectCopy.realmSet$shareType(realmObjectSource.realmGet$shareType());
        realmObjectCopy.realmSet$newestId(realmObjectSource.realmGet$newestId());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed string without touching any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DiscoveryFeature = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabName:");
        // A null string prints as the text null; each string getter runs twice, once for the test
        // and once for the value.
        stringBuilder.append(realmGet$tabName() != null ? realmGet$tabName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabIconSmall:");
        stringBuilder.append(realmGet$tabIconSmall() != null ? realmGet$tabIconSmall() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabIconMedium:");
        stringBuilder.append(realmGet$tabIconMedium() != null ? realmGet$tabIconMedium() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabIconBig:");
        stringBuilder.append(realmGet$tabIconBig() != null ? realmGet$tabIconBig() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabUrl:");
        stringBuilder.append(realmGet$tabUrl() != null ? realmGet$tabUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabTag:");
        stringBuilder.append(realmGet$tabTag() != null ? realmGet$tabTag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabGroup:");
        stringBuilder.append(realmGet$tabGroup());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isGray:");
        stringBuilder.append(realmGet$isGray());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clickType:");
        stringBuilder.append(realmGet$clickType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareType:");
        stringBuilder.append(realmGet$shareType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{newestId:");
        stringBuilder.append(realmGet$newestId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the realm path, table name and row index, the same three values equals compares,
        // so equal proxies get equal hashes.
        String realmName = d.a().i();
        String tableName = d.b().b().k();
        long rowIndex = d.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the high and low halves folds the 64-bit row index into 32 bits; rowIndex 5 adds
        // 5 to 31 times the running result.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass() means a plain MainTab never equals an aw, even with the same field
        // values.
        if (obj == null || getClass() != obj.getClass()) return false;

        aw aMainTab = (aw) obj;

        String path = d.a().i();
        String otherPath = aMainTab.d.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = d.b().b().k();
        String otherTableName = aMainTab.d.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same realm path, table name and row index mean the same stored row; field values are
        // never compared.
        if (d.b().c() != aMainTab.d.b().c()) return false;

        return true;
    }

}
