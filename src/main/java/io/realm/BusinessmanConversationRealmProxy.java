/*
 * Maps ImUser objects onto the "BusinessmanConversation" table, which has a long uid column and a
 * nullable string emUid column. Static helpers build the expected schema, the field-name list and
 * the column indices, and the table name. Each proxy instance reads and writes its row through the
 * indices that a() takes from the context in BaseRealm.f. copyOrUpdate returns a source from the
 * same realm unchanged, refreshes only emUid on a row already found by uid, or otherwise hands off
 * to copy, which creates a new object. createDetachedCopy goes the other way, into a plain ImUser.
 * One map per operation, keyed by source object, makes repeated sources resolve to the same
 * result.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.ImUser;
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

public class BusinessmanConversationRealmProxy extends ImUser implements RealmObjectProxy, BusinessmanConversationRealmProxyInterface {
    /**
     * Built once when the class loads. It does not read fieldNames, so it is safe for this
     * initializer to run before the static block below.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();
    private static final List<String> fieldNames;
    /**
     * Both instance fields stay null until a() runs, and every accessor below dereferences them.
     */
    private BusinessmanConversationColumnInfo columnInfo;
    private ProxyState<ImUser> proxyState;

    /**
     * Holds the column indices of the two fields, resolved by name against one schema.
     */
    static final class BusinessmanConversationColumnInfo extends ColumnInfo {
        long emUidIndex;
        long uidIndex;

        BusinessmanConversationColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 is the number of columns looked up below, so a new field must raise it and add
            // its own lookup.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("BusinessmanConversation");
            this.uidIndex = a("uid", objectSchemaInfo);
            this.emUidIndex = a("emUid", objectSchemaInfo);
        }

        @Override // io.realm.internal.ColumnInfo
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            BusinessmanConversationColumnInfo srcInfo = (BusinessmanConversationColumnInfo) src;
            BusinessmanConversationColumnInfo dstInfo = (BusinessmanConversationColumnInfo) dst;
            dstInfo.uidIndex = srcInfo.uidIndex;
            dstInfo.emUidIndex = srcInfo.emUidIndex;
        }
    }

    static {
        // Names in schema order, wrapped unmodifiable so the shared static list cannot be edited
        // by callers.
        List<String> arrayList = new ArrayList<>();
        arrayList.add("uid");
        arrayList.add("emUid");
        fieldNames = Collections.unmodifiableList(arrayList);
    }

    BusinessmanConversationRealmProxy() {
        this.proxyState.g();
    }

    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessmanConversation");
        // uid is declared INTEGER with all three flags set. copyOrUpdate finds rows by uid, and
        // the exception in realmSet$uid calls it the primary key.
        builder.a("uid", RealmFieldType.INTEGER, true, true, true);
        // emUid is STRING with every flag false, and both setter paths accept null for it.
        builder.a("emUid", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static BusinessmanConversationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BusinessmanConversationColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // The schema name from createExpectedObjectSchema with "class_" in front; the two must be
        // changed together.
        return "class_BusinessmanConversation";
    }

    @Override // io.realm.internal.RealmObjectProxy
    public void a() {
        // The guard makes this run once per instance. Column info and four further values all come
        // from the same context object, so they describe one row in one realm.
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext context = BaseRealm.f.get();
            this.columnInfo = (BusinessmanConversationColumnInfo) context.c();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.a(context.a());
            this.proxyState.a(context.b());
            this.proxyState.a(context.d());
            this.proxyState.a(context.e());
        }
    }

    @Override // io.realm.internal.RealmObjectProxy
    public ProxyState<?> d() {
        return this.proxyState;
    }

    @Override // io.realm.BusinessmanConversationRealmProxyInterface
    public long realmGet$uid() {
        this.proxyState.a().g();
        return this.proxyState.b().f(this.columnInfo.uidIndex);
    }

    @Override // io.realm.BusinessmanConversationRealmProxyInterface
    public void realmSet$uid(long value) {
        // When f() is true the call is silently ignored. Otherwise it always throws, so a stored
        // uid cannot be changed through a proxy.
        if (this.proxyState.f()) {
            return;
        }
        this.proxyState.a().g();
        throw new RealmException("Primary key field 'uid' cannot be changed after object was created.");
    }

    @Override // io.realm.BusinessmanConversationRealmProxyInterface
    public String realmGet$emUid() {
        this.proxyState.a().g();
        return this.proxyState.b().k(this.columnInfo.emUidIndex);
    }

    @Override // io.realm.BusinessmanConversationRealmProxyInterface
    public void realmSet$emUid(String value) {
        // Two write paths. When f() is true, the write goes through the row's table with the row's
        // c() value and a trailing true, and is skipped entirely when c() is false. Otherwise it
        // goes straight to the row. Null takes a different call in both paths.
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.emUidIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.emUidIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().g();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.emUidIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.emUidIndex, value);
            }
        }
    }

    public static ImUser copyOrUpdate(Realm realm, ImUser object, boolean update, Map<RealmModel, RealmObjectProxy> map) {
        // Only a source whose proxy state has a realm can be returned early or rejected; plain
        // objects fall through to copying.
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).d().a() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            // Realms whose c fields differ are refused, and the message reports this as a thread
            // mismatch.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // A source already handled in this operation returns the object made for it before, so it
        // is not copied twice.
        RealmObjectProxy cachedRealmObject = map.get(object);
        if (cachedRealmObject != null) {
            return (ImUser) cachedRealmObject;
        }
        boolean canUpdate;
        BusinessmanConversationRealmProxy realmObject;
        if (update) {
            Table table = realm.d(ImUser.class);
            long pkColumnIndex = table.e();
            long uid = ((BusinessmanConversationRealmProxyInterface) object).realmGet$uid();
            // A result of -1 means no row holds this uid, and the object then goes to copy.
            long rowIndex = table.b(pkColumnIndex, uid);
            if (rowIndex == -1) {
                canUpdate = false;
                realmObject = null;
            } else {
                try {
                    // The found row and column info are placed in the context before the proxy is
                    // built, because a() reads its state from that context. The finally block runs
                    // f() even if construction throws.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(ImUser.class), false, Collections.emptyList());
                    realmObject = new BusinessmanConversationRealmProxy();
                    map.put(object, realmObject);
                } finally {
                    objectContext.f();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }
        // Example: with update true and uid 42 present, the existing row keeps uid 42 and gets the
        // source's emUid. With update false, or uid 42 absent, copy makes a new object.
        return canUpdate ? updateEmUid(realm, realmObject, object, map) : copy(realm, object, update, map);
    }

    /**
     * Copies only emUid, because the row was found by the same uid it already holds.
     */
    static ImUser updateEmUid(Realm realm, ImUser realmObject, ImUser newConversation, Map<RealmModel, RealmObjectProxy> map) {
        ((BusinessmanConversationRealmProxyInterface) realmObject).realmSet$emUid(((BusinessmanConversationRealmProxyInterface) newConversation).realmGet$emUid());
        return realmObject;
    }

    public static ImUser copy(Realm realm, ImUser newObject, boolean update, Map<RealmModel, RealmObjectProxy> map) {
        RealmObjectProxy cachedRealmObject = map.get(newObject);
        if (cachedRealmObject != null) {
            return (ImUser) cachedRealmObject;
        }
        long uid = ((BusinessmanConversationRealmProxyInterface) newObject).realmGet$uid();
        // The uid is passed in at creation, because the uid setter on a proxy only returns or
        // throws.
        ImUser realmObject = realm.a(ImUser.class, Long.valueOf(uid), false, Collections.emptyList());
        // Registered before fields are set, so a later call in this operation with the same source
        // returns this object.
        map.put(newObject, (RealmObjectProxy) realmObject);
        ((BusinessmanConversationRealmProxyInterface) realmObject).realmSet$emUid(((BusinessmanConversationRealmProxyInterface) newObject).realmGet$emUid());
        return realmObject;
    }

    public static ImUser createDetachedCopy(ImUser realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        ImUser unmanagedObject;
        // Example: with maxDepth 2, a call at depth 3 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new ImUser();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.a) {
            return (ImUser) cachedObject.b;
        } else {
            cachedObject.a = currentDepth;
            unmanagedObject = (ImUser) cachedObject.b;
        }
        BusinessmanConversationRealmProxyInterface unmanagedCopy = (BusinessmanConversationRealmProxyInterface) unmanagedObject;
        BusinessmanConversationRealmProxyInterface realmSource = (BusinessmanConversationRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$uid(realmSource.realmGet$uid());
        unmanagedCopy.realmSet$emUid(realmSource.realmGet$emUid());
        return unmanagedObject;
    }

    @Override // java.lang.Object
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Example output: BusinessmanConversation = proxy[{uid:7},{emUid:null}].
        stringBuilder.append("BusinessmanConversation = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("uid:");
        stringBuilder.append(realmGet$uid());
        String s = "}";
        stringBuilder.append(s);
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("emUid:");
        stringBuilder.append(realmGet$emUid() != null ? realmGet$emUid() : "null");
        stringBuilder.append(s);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override // java.lang.Object
    public int hashCode() {
        String realmName = this.proxyState.a().i();
        String tableName = this.proxyState.b().b().k();
        long index = this.proxyState.b().c();

        // Hash trace: 527 is 17*31. With a null realm i(), a null table k() and row 5, the steps
        // are 527, then 527*31 = 16337, then 16337*31 = 506447, plus 5, giving 506452.
        int result = (realmName != null ? realmName.hashCode() : 0) + 527;
        return (31 * ((tableName != null ? tableName.hashCode() : 0) + (result * 31)) + ((int) ((index >>> 32) ^ index)));
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check means a plain ImUser never equals a proxy, even when the field
        // values match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BusinessmanConversationRealmProxy other = (BusinessmanConversationRealmProxy) o;
        String path = this.proxyState.a().i();
        String otherPath = other.proxyState.a().i();
        if (path != null) {
            if (!path.equals(otherPath)) {
                return false;
            }
        } else if (otherPath != null) {
            return false;
        }
        String tableName = this.proxyState.b().b().k();
        String otherTableName = other.proxyState.b().b().k();
        if (tableName != null) {
            if (!tableName.equals(otherTableName)) {
                return false;
            }
        } else if (otherTableName != null) {
            return false;
        }
        // Two objects are equal only when the realm i(), the table k() and the row c() all match,
        // the same three values that hashCode uses.
        if (this.proxyState.b().c() != other.proxyState.b().c()) {
            return false;
        }
        return true;
    }
}
