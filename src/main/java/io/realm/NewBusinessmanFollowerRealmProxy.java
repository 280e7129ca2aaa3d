/*
 * Maps the UserProfile model onto a stored object schema named "NewBusinessmanFollower", whose
 * table is "class_NewBusinessmanFollower" and has nine columns. The nested column-info class
 * resolves each field name to a column index once, and every realmGet$/realmSet$ accessor reads or
 * writes the row held by proxyState at those indices. The proxy stays unusable until a() fills
 * columnInfo and proxyState from the context returned by BaseRealm.f.get(), so that context must
 * be filled first, as copyOrUpdate does. copyOrUpdate either reuses a row found by userId and
 * overwrites it through updateEmbeddedObject, or falls through to copy. copy inserts a new row.
 * createDetachedCopy does the reverse and builds plain UserProfile objects from stored ones.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.UserProfile;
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

public class NewBusinessmanFollowerRealmProxy extends UserProfile
        implements RealmObjectProxy, NewBusinessmanFollowerRealmProxyInterface {

    /**
     * Caches one column index per field so that accessors need no name lookup on each call. Each
     * index is a plain long that is copied by value between instances.
     */
    static final class NewBusinessmanFollowerColumnInfo extends ColumnInfo {
        long userIdIndex;
        long nicknameIndex;
        long avatarIndex;
        long descriptionIndex;
        long subscribeStatusIndex;
        long timestampIndex;
        long unreadIndex;
        long verifyTypeIndex;
        long verifyDescIndex;

        NewBusinessmanFollowerColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 passed here matches the nine lookups below and the nine names in FIELD_NAMES,
            // so a new column has to be added in all three places.
            super(9);
            // The schema is found by the bare name "NewBusinessmanFollower", the same name the
            // builder in createExpectedObjectSchemaInfo uses. The table name from getTableName
            // adds the "class_" prefix.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("NewBusinessmanFollower");
            this.userIdIndex = this.a("userId", objectSchemaInfo);
            this.nicknameIndex = this.a("nickname", objectSchemaInfo);
            this.avatarIndex = this.a("avatar", objectSchemaInfo);
            this.descriptionIndex = this.a("description", objectSchemaInfo);
            this.subscribeStatusIndex = this.a("subscribeStatus", objectSchemaInfo);
            this.timestampIndex = this.a("timestamp", objectSchemaInfo);
            this.unreadIndex = this.a("unread", objectSchemaInfo);
            this.verifyTypeIndex = this.a("verifyType", objectSchemaInfo);
            this.verifyDescIndex = this.a("verifyDesc", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            NewBusinessmanFollowerColumnInfo srcCasted = (NewBusinessmanFollowerColumnInfo) src;
            NewBusinessmanFollowerColumnInfo dstCasted = (NewBusinessmanFollowerColumnInfo) dst;
            dstCasted.userIdIndex = srcCasted.userIdIndex;
            dstCasted.nicknameIndex = srcCasted.nicknameIndex;
            dstCasted.avatarIndex = srcCasted.avatarIndex;
            dstCasted.descriptionIndex = srcCasted.descriptionIndex;
            dstCasted.subscribeStatusIndex = srcCasted.subscribeStatusIndex;
            dstCasted.timestampIndex = srcCasted.timestampIndex;
            dstCasted.unreadIndex = srcCasted.unreadIndex;
            dstCasted.verifyTypeIndex = srcCasted.verifyTypeIndex;
            dstCasted.verifyDescIndex = srcCasted.verifyDescIndex;
        }
    }

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo hands back the same instance
     * every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("NewBusinessmanFollower");
        // userId is the only entry with all three flags true. The four STRING fields have the last
        // flag false and their setters accept null. The INTEGER and BOOLEAN fields have it true
        // and are exposed as primitives.
        builder.a("userId", RealmFieldType.INTEGER, true, true, true);
        builder.a("nickname", RealmFieldType.STRING, false, false, false);
        builder.a("avatar", RealmFieldType.STRING, false, false, false);
        builder.a("description", RealmFieldType.STRING, false, false, false);
        builder.a("subscribeStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("timestamp", RealmFieldType.INTEGER, false, false, true);
        builder.a("unread", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("verifyType", RealmFieldType.INTEGER, false, false, true);
        builder.a("verifyDesc", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static NewBusinessmanFollowerRealmProxy.NewBusinessmanFollowerColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NewBusinessmanFollowerRealmProxy.NewBusinessmanFollowerColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "class_NewBusinessmanFollower";
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Lists the field names in the same order as the columns. It is wrapped unmodifiable, so any
     * add or remove through it throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("userId");
        fieldNames.add("nickname");
        fieldNames.add("avatar");
        fieldNames.add("description");
        fieldNames.add("subscribeStatus");
        fieldNames.add("timestamp");
        fieldNames.add("unread");
        fieldNames.add("verifyType");
        fieldNames.add("verifyDesc");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields stay null until a() runs, and every accessor goes through them.
     */
    private NewBusinessmanFollowerColumnInfo columnInfo;
    private ProxyState<UserProfile> proxyState;

    NewBusinessmanFollowerRealmProxy() {
        this.proxyState.g();
    }

    @Override
    public void a() {
        if (this.proxyState == null) {
            final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
            this.columnInfo = (NewBusinessmanFollowerColumnInfo) objectContext.c();
            this.proxyState = new ProxyState<UserProfile>(this);
            this.proxyState.a(objectContext.a());
            this.proxyState.a(objectContext.b());
            this.proxyState.a(objectContext.d());
            this.proxyState.a(objectContext.e());
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$userId() {
        this.proxyState.a().g();
        return (long) this.proxyState.b().f(this.columnInfo.userIdIndex);
    }

    /**
     * When proxyState.f() is true, the call returns without writing anything. In every other case
     * it runs g() and then always throws, so userId can never be changed through a proxy.
     */
    public void realmSet$userId(long value) {
        if (this.proxyState.f()) {
            return;
        }

        this.proxyState.a().g();
        throw new RealmException("Primary key field 'userId' cannot be changed after object was created.");
    }

    public String realmGet$nickname() {
        this.proxyState.a().g();
        return this.proxyState.b().k(this.columnInfo.nicknameIndex);
    }

    /**
     * Each setter has two branches. When f() is true, it writes only if c() is also true, going
     * through the row's table at row position row.c() with a trailing true. Otherwise it calls g()
     * and writes directly on the row. In both branches null goes to a separate call from non-null
     * values.
     */
    public void realmSet$nickname(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.nicknameIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.nicknameIndex, row.c(), value, true);
                }
            }
            return;
        }

        this.proxyState.a().g();
        if (value == null) {
            this.proxyState.b().c(
                    this.columnInfo.nicknameIndex);
        } else {
            this.proxyState.b().a(this.columnInfo.nicknameIndex,
                    value);
        }
    }

    public String realmGet$avatar() {
        this.proxyState.a().g();
        return this.proxyState.b().k(this.columnInfo.avatarIndex);
    }

    public void realmSet$avatar(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.avatarIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.avatarIndex, row.c(), value, true);
                }
            }
            return;
        }

        this.proxyState.a().g();
        if (value == null) {
            this.proxyState.b().c(
                    this.columnInfo.avatarIndex);
        } else {
            this.proxyState.b().a(this.columnInfo.avatarIndex,
                    value);
        }
    }

    public String realmGet$description() {
        this.proxyState.a().g();
        return this.proxyState.b().k(this.columnInfo.descriptionIndex);
    }

    public void realmSet$description(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.descriptionIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.descriptionIndex, row.c(), value, true);
                }
            }
            return;
        }

        this.proxyState.a().g();
        if (value == null) {
            this.proxyState.b().c(
                    this.columnInfo.descriptionIndex);
        } else {
            this.proxyState.b().a(this.columnInfo.descriptionIndex,
                    value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$subscribeStatus() {
        this.proxyState.a().g();
        // The column is read as a long and narrowed to int by the cast, so only values within int
        // range come back unchanged.
        return (int) this.proxyState.b().f(this.columnInfo.subscribeStatusIndex);
    }

    public void realmSet$subscribeStatus(int value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                // The int is passed to the same table write call as the long fields.
                row.b().a(this.columnInfo.subscribeStatusIndex, row.c(), value, true);
            }
            return;
        }

        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.subscribeStatusIndex,
                value);
    }

    @SuppressWarnings("cast")
    public long realmGet$timestamp() {
        this.proxyState.a().g();
        return (long) this.proxyState.b().f(this.columnInfo.timestampIndex);
    }

    public void realmSet$timestamp(long value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                row.b().a(this.columnInfo.timestampIndex, row.c(), value, true);
            }
            return;
        }

        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.timestampIndex,
                value);
    }

    public boolean realmGet$unread() {
        this.proxyState.a().g();
        return this.proxyState.b().g(this.columnInfo.unreadIndex);
    }

    public void realmSet$unread(boolean value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                // A boolean column uses the same two-branch pattern as the numeric setters. It has
                // no null branch because the value is primitive.
                row.b().a(this.columnInfo.unreadIndex, row.c(), value, true);
            }
            return;
        }

        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.unreadIndex, value);
    }

    public int realmGet$verifyType() {
        this.proxyState.a().g();
        // This is narrowed from the stored long in the same way as subscribeStatus.
        return (int) this.proxyState.b().f(this.columnInfo.verifyTypeIndex);
    }

    public void realmSet$verifyType(int value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                row.b().a(this.columnInfo.verifyTypeIndex, row.c(), value, true);
            }
            return;
        }

        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.verifyTypeIndex,
                value);
    }

    public String realmGet$verifyDesc() {
        this.proxyState.a().g();
        return this.proxyState.b().k(this.columnInfo.verifyDescIndex);
    }

    public void realmSet$verifyDesc(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.verifyDescIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.verifyDescIndex, row.c(), value, true);
                }
            }
            return;
        }

        this.proxyState.a().g();
        if (value == null) {
            this.proxyState.b().c(
                    this.columnInfo.verifyDescIndex);
        } else {
            this.proxyState.b().a(this.columnInfo.verifyDescIndex,
                    value);
        }
    }

    @Override
    public ProxyState<?> d() {
        return this.proxyState;
    }

    /**
     * Returns null when the object is null or currentDepth exceeds maxDepth. The cache holds one
     * unmanaged copy per source along with the shallowest depth it was built at. For example, if a
     * copy was cached at depth 2 and is met again at depth 3, it is returned as is. If it is met
     * at depth 1, the same copy is reused, its depth drops to 1 and its fields are copied again.
     */
    public static UserProfile createDetachedCopy(UserProfile realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        UserProfile unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new UserProfile();
            // The entry is stored before the fields are filled, so a later visit to the same
            // source during this copy finds it rather than building a second object.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (UserProfile) cachedObject.b;
            }
            unmanagedObject = (UserProfile) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // These casts succeed only if UserProfile implements
        // NewBusinessmanFollowerRealmProxyInterface.
        NewBusinessmanFollowerRealmProxyInterface unmanagedCopy = (NewBusinessmanFollowerRealmProxyInterface) unmanagedObject;
        NewBusinessmanFollowerRealmProxyInterface realmSource = (NewBusinessmanFollowerRealmProxyInterface) realmObject;
        // The value is written to the unmanaged copy's setter, not to a proxy's, so the
        // primary-key guard in realmSet$userId above is not involved here.
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$nickname(realmSource.realmGet$nickname());
        unmanagedCopy.realmSet$avatar(realmSource.realmGet$avatar());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$subscribeStatus(realmSource.realmGet$subscribeStatus());
        unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());
        unmanagedCopy.realmSet$unread(realmSource.realmGet$unread());
        unmanagedCopy.realmSet$verifyType(realmSource.realmGet$verifyType());
        unmanagedCopy.realmSet$verifyDesc(realmSource.realmGet$verifyDesc());
        return unmanagedObject;
    }

    /**
     * Overwrites every field except userId. The target row was located by that key, and the proxy
     * setter would throw if userId were written. The returned object is the target itself, not
     * newObject.
     */
    static UserProfile updateEmbeddedObject(Realm realm, UserProfile realmObject, UserProfile newObject, Map<RealmModel, RealmObjectProxy> cache) {
        NewBusinessmanFollowerRealmProxyInterface realmTarget = (NewBusinessmanFollowerRealmProxyInterface) realmObject;
        NewBusinessmanFollowerRealmProxyInterface newSource = (NewBusinessmanFollowerRealmProxyInterface) newObject;
        realmTarget.realmSet$nickname(newSource.realmGet$nickname());
        realmTarget.realmSet$avatar(newSource.realmGet$avatar());
        realmTarget.realmSet$description(newSource.realmGet$description());
        realmTarget.realmSet$subscribeStatus(newSource.realmGet$subscribeStatus());
        realmTarget.realmSet$timestamp(newSource.realmGet$timestamp());
        realmTarget.realmSet$unread(newSource.realmGet$unread());
        realmTarget.realmSet$verifyType(newSource.realmGet$verifyType());
        realmTarget.realmSet$verifyDesc(newSource.realmGet$verifyDesc());
        return realmObject;
    }

    /**
     * Objects already held by another realm are checked first. A mismatch in c throws
     * IllegalArgumentException, and equal i() values return the object untouched. Then the cache
     * is consulted. Only then is a row searched for by userId, when update is true.
     */
    public static UserProfile copyOrUpdate(Realm realm, UserProfile object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = objectProxy.d().a();
            if (otherRealm != null) {
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.i().equals(realm.i())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // Keyed by the source object, so repeated references to one source resolve to the same
        // stored object within a single call tree.
        RealmModel cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserProfile) cachedRealmObject;
        } else {
            UserProfile realmObject = null;
            boolean canUpdate = update;
            // When updating, reuse the row that already holds this primary key
            if (canUpdate) {
                Table table = realm.d(UserProfile.class);
                long primaryKeyValue = ((NewBusinessmanFollowerRealmProxyInterface) object).realmGet$userId();
                long rowIndex = table.b(table.e(), primaryKeyValue);
                // A result of -1 is taken to mean no row holds this key. canUpdate then turns
                // false, and the object is inserted through copy instead.
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // The context must be filled before the proxy is constructed, because the
                        // proxy's a() reads its column info and state from that same context.
                        objectContext.a(realm, table.f(rowIndex), realm.m().c(UserProfile.class), false, Collections.<String> emptyList());
                        realmObject = new NewBusinessmanFollowerRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // Runs f() on the context even if building the proxy throws.
                        objectContext.f();
                    }
                }
            }
            if (canUpdate) {
                return updateEmbeddedObject(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    public static UserProfile copy(Realm realm, UserProfile newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The cache check comes first, so a source already inserted during this call is not
        // inserted a second time.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserProfile) cachedRealmObject;
        } else {
            long pkColumnValue = ((NewBusinessmanFollowerRealmProxyInterface) newObject).realmGet$userId();
            // Creates the row with userId as its primary key. The setters below then fill in the
            // remaining eight fields.
            UserProfile realmObject = realm.a(UserProfile.class, pkColumnValue, false, Collections.<String> emptyList());
            // Registered before the fields are copied, matching the order used by
            // createDetachedCopy.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((NewBusinessmanFollowerRealmProxyInterface) realmObject).realmSet$nickname(((NewBusinessmanFollowerRealmProxyInterface) newObject).realmGet$nickname());
            ((NewBusinessmanFollowerRealmProxyInterface) realmObject).realmSet$avatar(((NewBusinessmanFollowerRealmProxyInterface) newObject).realmGet$avatar());
            ((NewBusinessmanFollowerRealmProxyInterface) realmObject).realmSet$description(((NewBusinessmanFollowerRealmProxyInterface) newObject).realmGet$description());
            ((NewBusinessmanFollowerRealmProxyInterface) realmObject).realmSet$subscribeStatus(((NewBusinessmanFollowerRealmProxyInterface) newObject).realmGet$subscribeStatus());
            ((NewBusinessmanFollowerRealmProxyInterface) realmObject).realmSet$timestamp(((NewBusinessmanFollowerRealmProxyInterface) newObject).realmGet$timestamp());
            ((NewBusinessmanFollowerRealmProxyInterface) realmObject).realmSet$unread(((NewBusinessmanFollowerRealmProxyInterface) newObject).realmGet$unread());
            ((NewBusinessmanFollowerRealmProxyInterface) realmObject).realmSet$verifyType(((NewBusinessmanFollowerRealmProxyInterface) newObject).realmGet$verifyType());
            ((NewBusinessmanFollowerRealmProxyInterface) realmObject).realmSet$verifyDesc(((NewBusinessmanFollowerRealmProxyInterface) newObject).realmGet$verifyDesc());
            return realmObject;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewBusinessmanFollowerRealmProxy aNewBusinessmanFollower = (NewBusinessmanFollowerRealmProxy)o;

        String path = this.proxyState.a().i();
        String otherPath = aNewBusinessmanFollower.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.proxyState.b().b().k();
        String otherTableName = aNewBusinessmanFollower.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.proxyState.b().c() != aNewBusinessmanFollower.proxyState.b().c()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals, so equal proxies always give equal hashes.
        String realmName = this.proxyState.a().i();
        String tableName = this.proxyState.b().b().k();
        long rowIndex = this.proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its high half into its low half. A
        // row index of 5 has a zero high half, so it adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" instead of reading fields when RealmObject.isValid reports
        // false. Otherwise it produces output such as NewBusinessmanFollower =
        // proxy[{userId:7},{nickname:null},...].
        if (!RealmObject.isValid(this)) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("NewBusinessmanFollower = proxy[");
        stringBuilder.append("{").append("userId").append(":");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("nickname").append(":");
        // The getter runs twice, once for the null test and once for the value. A null value is
        // printed as the text "null".
        stringBuilder.append(realmGet$nickname() != null ? realmGet$nickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("avatar").append(":");
        stringBuilder.append(realmGet$avatar() != null ? realmGet$avatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("description").append(":");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("subscribeStatus").append(":");
        stringBuilder.append(realmGet$subscribeStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("timestamp").append(":");
        stringBuilder.append(realmGet$timestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("unread").append(":");
        stringBuilder.append(realmGet$unread());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("verifyType").append(":");
        stringBuilder.append(realmGet$verifyType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("verifyDesc").append(":");
        stringBuilder.append(realmGet$verifyDesc() != null ? realmGet$verifyDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
