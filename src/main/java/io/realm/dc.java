/*
 * Backs the UserInfo2 model with a row of the "OrderUser" schema, which has one long column, uid,
 * and five String columns. Each column has a getter and a setter that go through proxyState at an
 * index held in columnInfo. a() must run before any accessor, because it fills both fields from
 * the context in c_2.f. The static a and b copy a source object into a given realm through a
 * caller-supplied cache, and the depth-limited a builds a plain UserInfo2 from a row. toString
 * prints every column, while equality and hashing depend only on realm name, table name and row
 * index.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.UserInfo2;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class dc extends UserInfo2
    implements io.realm.internal.m, dd {

    /**
     * Column indices for the six fields, found by name in "OrderUser". This schema name differs
     * from the Java class name, and the same string also appears in the builder, c() and toString.
     */
    static final class a_2 extends io.realm.internal.c_2 {
        long uidIndex;
        long nameIndex;
        long usernameIndex;
        long mobileIndex;
        long addressIndex;
        long avatarIndex;

        a_2(OsSchemaInfo schemaInfo) {
            // Six matches the number of lookups below; a new column needs this count raised, an
            // index field added and a line in the copy method.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OrderUser");
            this.uidIndex = a("uid", objectSchemaInfo);
            this.nameIndex = a("name", objectSchemaInfo);
            this.usernameIndex = a("username", objectSchemaInfo);
            this.mobileIndex = a("mobile", objectSchemaInfo);
            this.addressIndex = a("address", objectSchemaInfo);
            this.avatarIndex = a("avatar", objectSchemaInfo);
        }

        @Override
        protected final void a(io.realm.internal.c_2 src, io.realm.internal.c_2 dst) {
            final a_2 src1 = (a_2) src;
            final a_2 dst1 = (a_2) dst;
            dst1.uidIndex = src1.uidIndex;
            dst1.nameIndex = src1.nameIndex;
            dst1.usernameIndex = src1.usernameIndex;
            dst1.mobileIndex = src1.mobileIndex;
            dst1.addressIndex = src1.addressIndex;
            dst1.avatarIndex = src1.avatarIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by b().
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private a_2 columnInfo;
    private dp<UserInfo2> proxyState;
    /**
     * Field names in schema order, wrapped so that callers cannot change the list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uid");
        fieldNames.add("name");
        fieldNames.add("username");
        fieldNames.add("mobile");
        fieldNames.add("address");
        fieldNames.add("avatar");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    dc() {
        proxyState.g();
    }

    @Override
    @SuppressWarnings("cast")
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final c_2.a_2 context = (c_2.a_2) c_2.f.get();
        this.columnInfo = (a_2) context.c();
        this.proxyState = new dp<UserInfo2>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$uid() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.uidIndex);
    }

    @Override
    public void realmSet$uid(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            row.b().a(columnInfo.uidIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.uidIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.nameIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.nameIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.nameIndex);
            return;
        }
        proxyState.b().a(columnInfo.nameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$username() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.usernameIndex);
    }

    @Override
    public void realmSet$username(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.usernameIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.usernameIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.usernameIndex);
            return;
        }
        proxyState.b().a(columnInfo.usernameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$mobile() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.mobileIndex);
    }

    @Override
    public void realmSet$mobile(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.mobileIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.mobileIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.mobileIndex);
            return;
        }
        proxyState.b().a(columnInfo.mobileIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$address() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.addressIndex);
    }

    @Override
    public void realmSet$address(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.addressIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.addressIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.addressIndex);
            return;
        }
        proxyState.b().a(columnInfo.addressIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$avatar() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.avatarIndex);
    }

    @Override
    public void realmSet$avatar(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.avatarIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.avatarIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.avatarIndex);
            return;
        }
        proxyState.b().a(columnInfo.avatarIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The fifth flag is true only for "uid", the long column whose setter has no null branch;
        // the five String columns pass false. Column order here matches FIELD_NAMES.
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("OrderUser");
        builder.a("uid", RealmFieldType.INTEGER, false, false, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("username", RealmFieldType.STRING, false, false, false);
        builder.a("mobile", RealmFieldType.STRING, false, false, false);
        builder.a("address", RealmFieldType.STRING, false, false, false);
        builder.a("avatar", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo b() {
        return expectedObjectSchemaInfo;
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * "class_" plus the schema name "OrderUser", not the Java class name UserInfo2.
     */
    public static String c() {
        return "class_OrderUser";
    }

    // Returns the object itself if it already belongs to this realm, else a cached or new managed copy.
    public static UserInfo2 a(dq realm, UserInfo2 object, boolean update, Map<dw, io.realm.internal.m> cache) {
        // If the object has a non-null realm in its proxy state, a different c throws and an equal
        // realm name returns the object itself. A different name with the same c goes on to the
        // cache lookup and the copy.
        if (object instanceof io.realm.internal.m && ((io.realm.internal.m) object).d().a() != null) {
            final c_2 otherRealm = ((io.realm.internal.m) object).d().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final c_2.a_2 objectContext = (c_2.a_2) c_2.f.get();
        // A hit returns the copy already made for this source with this cache.
        io.realm.internal.m cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserInfo2) cachedRealmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    /**
     * Creates the new object with realm.a(UserInfo2.class, false, empty list) and records it in
     * the cache before any field is copied. It then copies all six fields in schema order through
     * the dd accessors. A later call with the same source and cache returns this same object.
     */
    public static UserInfo2 b(dq realm, UserInfo2 newObject, boolean update, Map<dw, io.realm.internal.m> cache) {
        io.realm.internal.m cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserInfo2) cachedRealmObject;
        } else {
            UserInfo2 realmObject = realm.a(UserInfo2.class, false, Collections.<String>emptyList());
            cache.put(newObject, (io.realm.internal.m) realmObject);

            dd realmObjectSource = (dd) newObject;
            dd realmObjectCopy = (dd) realmObject;

            realmObjectCopy.realmSet$uid(realmObjectSource.realmGet$uid());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$username(realmObjectSource.realmGet$username());
            realmObjectCopy.realmSet$mobile(realmObjectSource.realmGet$mobile());
            realmObjectCopy.realmSet$address(realmObjectSource.realmGet$address());
            realmObjectCopy.realmSet$avatar(realmObjectSource.realmGet$avatar());
            return realmObject;
        }
    }

    /**
     * Returns null for a null input or when currentDepth passes maxDepth, for example depth 3 with
     * max 2. Each new plain UserInfo2 is cached with its depth, so one source maps to one result.
     */
    public static UserInfo2 a(UserInfo2 realmObject, int currentDepth, int maxDepth, Map<dw, io.realm.internal.m.a_2<dw>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.m.a_2<dw> cachedObject = cache.get(realmObject);
        UserInfo2 standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new UserInfo2();
            cache.put(realmObject, new io.realm.internal.m.a_2<dw>(currentDepth, standaloneObject));
        }
        else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // For example, an entry made at depth 2 and met again at depth 4 returns here
                // unchanged. One met at depth 1 falls through, has its depth set to 1 and gets its
                // six fields copied again.
                return (UserInfo2) cachedObject.b;
            }
            standaloneObject = (UserInfo2) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        dd standaloneObjectProxy = (dd) standaloneObject;
        dd realmSource = (dd) realmObject;
        standaloneObjectProxy.realmSet$uid(realmSource.realmGet$uid());
        standaloneObjectProxy.realmSet$name(realmSource.realmGet$name());
        standaloneObjectProxy.realmSet$username(realmSource.realmGet$username());
        standaloneObjectProxy.realmSet$mobile(realmSource.realmGet$mobile());
        standaloneObjectProxy.realmSet$address(realmSource.realmGet$address());
        standaloneObjectProxy.realmSet$avatar(realmSource.realmGet$avatar());
        return standaloneObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!dx.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OrderUser = proxy[");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{username:");
        stringBuilder.append(realmGet$username() != null ? realmGet$username() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mobile:");
        stringBuilder.append(realmGet$mobile() != null ? realmGet$mobile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatar:");
        stringBuilder.append(realmGet$avatar() != null ? realmGet$avatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public dp<?> d() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Realm name, table name and row index combined with 17 and 31, with null names counting
        // as 0. The index is folded to an int by XORing its two 32-bit halves; for example, index
        // 2^32+1 gives 0.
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
        // Only another dc passes the class test, so a plain UserInfo2 with equal field values
        // returns false.
        if (o == null || getClass() != o.getClass()) return false;

        dc aOrderUser = (dc)o;

        String realmName = proxyState.a().i();
        String otherRealmName = aOrderUser.proxyState.a().i();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aOrderUser.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Reached only after the realm and table names match, with null equal to null; the row
        // indices from proxyState.b().c() decide the result.
        if (proxyState.b().c() != aOrderUser.proxyState.b().c()) return false;

        return true;
    }

}
