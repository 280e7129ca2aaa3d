/*
 * Maps the UserInfo model onto a table named FeedRecommendUser with nine columns, and copies data
 * between standalone UserInfo objects and rows of that table. The nested a_2 class holds one
 * column key per field, each looked up by name in the schema. The accessors read and write row
 * values through those keys, using the c and d fields that a() fills in. Static helpers build the
 * schema, make standalone copies bounded by depth, and copy standalone objects into a realm. That
 * copy either inserts a new row or overwrites the row that already holds the same userId. equals
 * and hashCode go by where the row lives, not by field values.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.UserInfo;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class be extends UserInfo
    implements m, bf {

    /**
     * Holds one column key per field, in the same order as the list b, each found by field name in
     * the FeedRecommendUser schema.
     */
    static final class a_2 extends io.realm.internal.c_2 {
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
            // Nine is the number of column keys resolved below.
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("FeedRecommendUser");
            this.a = a("userId", objectSchemaInfo);
            this.b = a("nickname", objectSchemaInfo);
            this.c = a("sex", objectSchemaInfo);
            this.d = a("verifyType", objectSchemaInfo);
            this.e = a("verifyDesc", objectSchemaInfo);
            this.f = a("userAvatar", objectSchemaInfo);
            this.g = a("follow", objectSchemaInfo);
            this.h = a("timestamp", objectSchemaInfo);
            this.i = a("onList", objectSchemaInfo);
        }

        @Override
        protected final void a(io.realm.internal.c_2 rawSrc, io.realm.internal.c_2 rawDst) {
            final be.a_2 src = (be.a_2) rawSrc;
            final be.a_2 dst = (be.a_2) rawDst;
            dst.a = src.a;
            dst.b = src.b;
            dst.c = src.c;
            dst.d = src.d;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
        }
    }

    /**
     * Built once at class load by e(). Because it is declared before b, it is set before the
     * static block that fills b runs.
     */
    private static final OsObjectSchemaInfo a = e();
    /**
     * Column keys for this object, null until a() runs.
     */
    private be.a_2 c;
    /**
     * Used by every accessor and returned by d(). It is assigned only on the first call to a().
     */
    private dp<UserInfo> d;
    /**
     * Field names in the same order as the columns declared in e() and the keys in a_2, wrapped so
     * the list cannot be changed.
     */
    private static final List<String> b;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("userId");
        fieldNames.add("nickname");
        fieldNames.add("sex");
        fieldNames.add("verifyType");
        fieldNames.add("verifyDesc");
        fieldNames.add("userAvatar");
        fieldNames.add("follow");
        fieldNames.add("timestamp");
        fieldNames.add("onList");
        b = Collections.unmodifiableList(fieldNames);
    }

    be() {
        d.g();
    }

    @Override
    public void a() {
        // Repeat calls return here, so the context is read only on the first call.
        if (this.d != null) {
            return;
        }
        // Takes the column keys for c and four further values for d from the object held in c_2.f.
        final c_2.a_2 context = (c_2.a_2) c_2.f.get();
        this.c = (be.a_2) context.c();
        this.d = new dp<UserInfo>(this);
        d.a(context.a());
        d.a(context.b());
        d.a(context.d());
        d.a(context.e());
    }

    @Override
    public long realmGet$userId() {
        d.a().g();
        return (long) d.b().f(c.a);
    }

    @Override
    public void realmSet$userId(long value) {
        // When d.f() holds, the call returns without touching the row. Otherwise it always throws,
        // so userId can only be set when the row is created, as b() does by passing it to realm.a.
        if (d.f()) {
            // This is primary key - ignore value change.
            return;
        }
        d.a().g();
        throw new RealmException("Primary key field 'userId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$nickname() {
        d.a().g();
        return (String) d.b().k(c.b);
    }

    @Override
    public void realmSet$nickname(String value) {
        // When d.f() holds, the value is written through the row's table with a trailing true
        // flag, but only if d.c() also holds. Otherwise the change is dropped.
        if (d.f()) {
            if (d.c()) {
                final io.realm.internal.o row = d.b();
                if (value == null) {
                    row.b().a(c.b, row.c(), true);
                } else {
                    row.b().a(c.b, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        // A null value goes through d.b().c(key) and returns, because the string write below is
        // only used for non-null values.
        if (value == null) {
            d.b().c(c.b);
            return;
        }
        d.b().a(c.b, (String) value);
    }

    @Override
    public int realmGet$sex() {
        d.a().g();
        // The column holds a long, and the int cast keeps only its low 32 bits, so a stored
        // 4294967297 reads back as 1.
        return (int) d.b().f(c.c);
    }

    @Override
    public void realmSet$sex(int value) {
        if (d.f()) {
            if (d.c()) {
                final io.realm.internal.o row = d.b();
                row.b().a(c.c, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        // Widened to long for storage, so any int comes back unchanged from realmGet$sex.
        d.b().a(c.c, (long) value);
    }

    @Override
    public int realmGet$verifyType() {
        d.a().g();
        // The same 32-bit truncation as realmGet$sex applies here.
        return (int) d.b().f(c.d);
    }

    @Override
    public void realmSet$verifyType(int value) {
        if (d.f()) {
            if (d.c()) {
                final io.realm.internal.o row = d.b();
                row.b().a(c.d, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.d, (long) value);
    }

    @Override
    public String realmGet$verifyDesc() {
        d.a().g();
        return (String) d.b().k(c.e);
    }

    @Override
    public void realmSet$verifyDesc(String value) {
        // Same null handling as realmSet$nickname, on column key e.
        if (d.f()) {
            if (d.c()) {
                final io.realm.internal.o row = d.b();
                if (value == null) {
                    row.b().a(c.e, row.c(), true);
                } else {
                    row.b().a(c.e, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.e);
            return;
        }
        d.b().a(c.e, (String) value);
    }

    @Override
    public String realmGet$userAvatar() {
        d.a().g();
        return (String) d.b().k(c.f);
    }

    @Override
    public void realmSet$userAvatar(String value) {
        // Same null handling as realmSet$nickname, on column key f.
        if (d.f()) {
            if (d.c()) {
                final io.realm.internal.o row = d.b();
                if (value == null) {
                    row.b().a(c.f, row.c(), true);
                } else {
                    row.b().a(c.f, row.c(), value, true);
                }
            }
            return;
        }

        d.a().g();
        if (value == null) {
            d.b().c(c.f);
            return;
        }
        d.b().a(c.f, (String) value);
    }

    @Override
    public boolean realmGet$follow() {
        d.a().g();
        return (boolean) d.b().g(c.g);
    }

    @Override
    public void realmSet$follow(boolean value) {
        if (d.f()) {
            if (d.c()) {
                final io.realm.internal.o row = d.b();
                row.b().a(c.g, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        // Uses the boolean write, matching the BOOLEAN type declared for this column in e().
        d.b().a(c.g, (boolean) value);
    }

    @Override
    public long realmGet$timestamp() {
        d.a().g();
        return (long) d.b().f(c.h);
    }

    @Override
    public void realmSet$timestamp(long value) {
        if (d.f()) {
            if (d.c()) {
                final io.realm.internal.o row = d.b();
                row.b().a(c.h, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.h, (long) value);
    }

    @Override
    public boolean realmGet$onList() {
        d.a().g();
        return (boolean) d.b().g(c.i);
    }

    @Override
    public void realmSet$onList(boolean value) {
        if (d.f()) {
            if (d.c()) {
                final io.realm.internal.o row = d.b();
                row.b().a(c.i, row.c(), value, true);
            }
            return;
        }

        d.a().g();
        d.b().a(c.i, (boolean) value);
    }

    /**
     * Declares the nine columns in the same order as b and a_2. userId is the only column with all
     * three flags true. The three string columns have all flags false, and the other five set only
     * the last flag.
     */
    private static OsObjectSchemaInfo e() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("FeedRecommendUser");
        builder.a("userId", RealmFieldType.INTEGER, true, true, true);
        builder.a("nickname", RealmFieldType.STRING, false, false, false);
        builder.a("sex", RealmFieldType.INTEGER, false, false, true);
        builder.a("verifyType", RealmFieldType.INTEGER, false, false, true);
        builder.a("verifyDesc", RealmFieldType.STRING, false, false, false);
        builder.a("userAvatar", RealmFieldType.STRING, false, false, false);
        builder.a("follow", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("timestamp", RealmFieldType.INTEGER, false, false, true);
        builder.a("onList", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo b() {
        return a;
    }

    public static String c() {
        // The class_ prefix is followed by the schema name FeedRecommendUser.
        return "class_FeedRecommendUser";
    }

    /**
     * Each call resolves a fresh set of column keys against the given schema.
     */
    public static be.a_2 a(OsSchemaInfo schemaInfo) {
        return new be.a_2(schemaInfo);
    }

    /**
     * Makes a standalone copy of realmObject, or returns null when realmObject is null or
     * currentDepth exceeds maxDepth. cache records each source with its copy and the depth it was
     * made at. A copy made at the same or a shallower depth is returned as is, while a deeper one
     * is reused and refilled at the new depth. Example: with maxDepth 2, a call at depth 3 returns
     * null, and a repeat call at depth 1 returns the copy cached at depth 1.
     */
    public static UserInfo a(UserInfo realmObject, int currentDepth,
            int maxDepth, Map<dw, m.a_2<dw>> cache) {
        UserInfo unmanagedObject = null;
        if (currentDepth <= maxDepth && realmObject != null) {
            m.a_2<dw> cachedObject = cache.get(realmObject);
            if (cachedObject == null) {
                unmanagedObject = new UserInfo();
                // Cached before the fields are filled, so a later lookup of the same source during
                // the copy finds this object.
                cache.put(realmObject, new m.a_2<dw>(currentDepth, unmanagedObject));
            } else if (currentDepth >= cachedObject.a) {
                return (UserInfo) cachedObject.b;
            } else {
                unmanagedObject = (UserInfo) cachedObject.b;
                cachedObject.a = currentDepth;
            }

            // All nine fields are copied, userId included. The casts require UserInfo instances to
            // be bf.
            bf unmanagedCopy = (bf) unmanagedObject;
            bf realmSource = (bf) realmObject;
            unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
            unmanagedCopy.realmSet$nickname(realmSource.realmGet$nickname());
            unmanagedCopy.realmSet$sex(realmSource.realmGet$sex());
            unmanagedCopy.realmSet$verifyType(realmSource.realmGet$verifyType());
            unmanagedCopy.realmSet$verifyDesc(realmSource.realmGet$verifyDesc());
            unmanagedCopy.realmSet$userAvatar(realmSource.realmGet$userAvatar());
            unmanagedCopy.realmSet$follow(realmSource.realmGet$follow());
            unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());
            unmanagedCopy.realmSet$onList(realmSource.realmGet$onList());

            return unmanagedObject;
        }

        return unmanagedObject;
    }

    /**
     * Returns a UserInfo held by realm for object. An object whose d().a() is non-null must have
     * the same c value as realm, or IllegalArgumentException is thrown; if its i() also equals
     * realm's, it is returned unchanged. Otherwise an earlier result in cache is reused. With
     * update set, the row whose key equals object's userId is overwritten through a(realm,
     * realmObject, object, cache). With no such row, or without update, b() inserts a new row.
     */
    public static UserInfo a(dq realm, UserInfo object, boolean update,
            Map<dw, m> cache) {
        if (object instanceof m && ((m) object).d().a() != null) {
            final c_2 otherRealm = ((m) object).d().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Already managed by this Realm.
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final c_2.a_2 objectContext = (c_2.a_2) c_2.f.get();
        m cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserInfo) cachedRealmObject;
        }

        be realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(UserInfo.class);
            long pkColumnIndex = table.e();
            long pkValue = ((bf) object).realmGet$userId();
            long rowIndex = table.b(pkColumnIndex, pkValue);
            // table.b gives -1 when no row holds pkValue, which turns this call into an insert.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // Wrap the existing row with the same primary key in a new proxy.
                try {
                    // The context read by a() is filled with this row before the proxy is created.
                    // f() in the finally block runs even when creation throws.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(UserInfo.class), false, Collections.<String>emptyList());
                    realmObject = new be();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }
        return (canUpdate) ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    /**
     * Inserts a row keyed by newObject's userId and caches it before copying, so repeat lookups
     * during the copy return it. It then copies the other eight fields. userId is not set again,
     * since it is already given to realm.a.
     */
    public static UserInfo b(dq realm, UserInfo newObject, boolean update,
            Map<dw, m> cache) {
        m cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserInfo) cachedRealmObject;
        }

        UserInfo realmObject = realm.a(UserInfo.class, ((bf) newObject).realmGet$userId(), false, Collections.<String>emptyList());
        cache.put(newObject, (m) realmObject);

        bf realmObjectCopy = (bf) realmObject;
        bf realmObjectSource = (bf) newObject;

        realmObjectCopy.realmSet$nickname(realmObjectSource.realmGet$nickname());
        realmObjectCopy.realmSet$sex(realmObjectSource.realmGet$sex());
        realmObjectCopy.realmSet$verifyType(realmObjectSource.realmGet$verifyType());
        realmObjectCopy.realmSet$verifyDesc(realmObjectSource.realmGet$verifyDesc());
        realmObjectCopy.realmSet$userAvatar(realmObjectSource.realmGet$userAvatar());
        realmObjectCopy.realmSet$follow(realmObjectSource.realmGet$follow());
        realmObjectCopy.realmSet$timestamp(realmObjectSource.realmGet$timestamp());
        realmObjectCopy.realmSet$onList(realmObjectSource.realmGet$onList());
        return realmObject;
    }

    /**
     * Overwrites every field but userId on an existing row that already holds the same key. cache
     * is not read or written.
     */
    static UserInfo a(dq realm, UserInfo realmObject, UserInfo newObject, Map<dw, m> cache) {
        bf realmObjectTarget = (bf) realmObject;
        bf realmObjectSource = (bf) newObject;
        realmObjectTarget.realmSet$nickname(realmObjectSource.realmGet$nickname());
        realmObjectTarget.realmSet$sex(realmObjectSource.realmGet$sex());
        realmObjectTarget.realmSet$verifyType(realmObjectSource.realmGet$verifyType());
        realmObjectTarget.realmSet$verifyDesc(realmObjectSource.realmGet$verifyDesc());
        realmObjectTarget.realmSet$userAvatar(realmObjectSource.realmGet$userAvatar());
        realmObjectTarget.realmSet$follow(realmObjectSource.realmGet$follow());
        realmObjectTarget.realmSet$timestamp(realmObjectSource.realmGet$timestamp());
        realmObjectTarget.realmSet$onList(realmObjectSource.realmGet$onList());
        return realmObject;
    }

    @Override
    public String toString() {
        // An object rejected by dx.isValid prints as Invalid object without any column being read.
        if (!dx.isValid(this)) {
            return "Invalid object";
        }
        // Example output: FeedRecommendUser = proxy[{userId:7},{nickname:null},...]. Null strings
        // print as the word null.
        StringBuilder stringBuilder = new StringBuilder("FeedRecommendUser = proxy[");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickname:");
        stringBuilder.append(realmGet$nickname() != null ? realmGet$nickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sex:");
        stringBuilder.append(realmGet$sex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verifyType:");
        stringBuilder.append(realmGet$verifyType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verifyDesc:");
        stringBuilder.append(realmGet$verifyDesc() != null ? realmGet$verifyDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userAvatar:");
        stringBuilder.append(realmGet$userAvatar() != null ? realmGet$userAvatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{follow:");
        stringBuilder.append(realmGet$follow());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(realmGet$timestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onList:");
        stringBuilder.append(realmGet$onList());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public dp<?> d() {
        // Returns d as it stands, which is null until a() has run.
        return d;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compared by exact class, so a be never equals a plain UserInfo, even one with the same
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        be aFeedRecommendUser = (be)o;

        String path = d.a().i();
        String otherPath = aFeedRecommendUser.d.a().i();
        // Compares the strings from d.a().i(), where two nulls count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = d.b().b().k();
        String otherTableName = aFeedRecommendUser.d.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two separately created proxies over the same row are equal. Field values are never
        // compared.
        if (d.b().c() != aFeedRecommendUser.d.b().c()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = d.a().i();
        String tableName = d.b().b().k();
        long rowIndex = d.b().c();

        // Mixes the same three values that equals compares, so equal objects hash alike. The row
        // long is folded to an int by XOR of its two halves.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
