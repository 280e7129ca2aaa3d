/*
 * Maps RedPacketMessage objects onto rows of the PasswordRedPacket table, with msgId as the
 * primary key. The schema and the column-index lookup are built once per class. Each proxy binds
 * itself lazily in a(), taking its realm, row and column indexes from the context returned by
 * c_2.f.get(). After that, every accessor reads or writes its column through proxyState.
 * copyOrUpdate either returns the object as it is, updates the row that already holds its msgId,
 * or falls through to copy, which gets a managed object from realm.a; the cache map makes each
 * source object go through this once. createDetachedCopy goes the other way, filling a plain
 * RedPacketMessage from a managed one.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.RedPacketMessage;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every accessor dereferences proxyState and columnInfo, so a() must have run before any realmGet$
 * or realmSet$ call; both fields stay null until then.
 */
public class PasswordRedPacketRealmProxy extends com.pribevia.dispatcher.data.model.RedPacketMessage
        implements io.realm.internal.m, PasswordRedPacketAccessor {

    /**
     * Holds the column index of each PasswordRedPacket field, resolved by name from the schema so
     * accessors can address row cells by number.
     */
    static final class RedPacketMessageColumnInfo extends io.realm.internal.c_2 {
        long msgIdIndex;
        long redPacketPasswordIndex;
        long msgTimestampIndex;
        long groupIdIndex;

        RedPacketMessageColumnInfo(OsSchemaInfo schemaInfo) {
            // Passes 4, matching the four index fields below; keep the two in step if a column is
            // added.
            super(4);
            // Looks the schema up under "PasswordRedPacket", not under the model class name, so
            // this string must match the one in createSchema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("PasswordRedPacket");
            this.msgIdIndex = a("msgId", objectSchemaInfo);
            this.redPacketPasswordIndex = a("redPacketPassword", objectSchemaInfo);
            this.msgTimestampIndex = a("msgTimestamp", objectSchemaInfo);
            this.groupIdIndex = a("groupId", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst; both arguments must be RedPacketMessageColumnInfo,
         * or the casts throw ClassCastException.
         */
        @Override
        protected final void a(io.realm.internal.c_2 rawSrcColumnInfo, io.realm.internal.c_2 rawDstColumnInfo) {
            RedPacketMessageColumnInfo src = (RedPacketMessageColumnInfo) rawSrcColumnInfo;
            RedPacketMessageColumnInfo dst = (RedPacketMessageColumnInfo) rawDstColumnInfo;
            dst.msgIdIndex = src.msgIdIndex;
            dst.redPacketPasswordIndex = src.redPacketPasswordIndex;
            dst.msgTimestampIndex = src.msgTimestampIndex;
            dst.groupIdIndex = src.groupIdIndex;
        }
    }

    /**
     * Built once when the class loads and shared by all instances; getSchema hands out this same
     * object.
     */
    private static final OsObjectSchemaInfo schema = createSchema();
    private static final List<String> fieldNames;

    static {
        // Keeps the same field order as createSchema and the column info; the wrapped list throws
        // UnsupportedOperationException on any change.
        List<String> names = new ArrayList<>();
        names.add("msgId");
        names.add("redPacketPassword");
        names.add("msgTimestamp");
        names.add("groupId");
        fieldNames = Collections.unmodifiableList(names);
    }

    private PasswordRedPacketRealmProxy.RedPacketMessageColumnInfo columnInfo;
    private RealmProxyState<com.pribevia.dispatcher.data.model.RedPacketMessage> proxyState;

    PasswordRedPacketRealmProxy() {
        proxyState.disableDefaultValues();
    }

    /**
     * The null check on proxyState makes every call after the first a no-op, so a proxy keeps the
     * realm and row it was first given. copyOrUpdate calls objectContext.a with the realm, row and
     * column info just before it constructs a proxy, and calls objectContext.f in a finally block
     * afterward, so the context is read only in that window.
     */
    @Override
    public void a() {
        if (this.proxyState == null) {
            final c_2.a_2 context = (c_2.a_2) c_2.f.get();
            this.columnInfo = (PasswordRedPacketRealmProxy.RedPacketMessageColumnInfo) context.c();
            this.proxyState = new RealmProxyState<>(this);
            proxyState.setRealm(context.a());
            proxyState.setRow(context.b());
            proxyState.setExplicitDefaultValue(context.d());
            proxyState.setExcludeFields(context.e());
        }
    }

    /**
     * Lets copyOrUpdate compare this object's realm with the target realm; returns null if a() has
     * not run yet.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmProxyState<?> d() {
        return proxyState;
    }

    /**
     * Every accessor calls the realm's g() before touching the row, then reads the cell at the
     * cached column index.
     */
    public String realmGet$msgId() {
        proxyState.getRealm().g();
        return proxyState.getRow().k(columnInfo.msgIdIndex);
    }

    /**
     * The value is never examined. Once default values are disabled, this always throws after the
     * g() call, so msgId can only be set when the row is created, which copy does by passing it to
     * realm.a.
     */
    public void realmSet$msgId(String value) {
        if (proxyState.isAcceptDefaultValue()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields can only be set the first time.
        proxyState.getRealm().g();

        throw new RealmException("Primary key field 'msgId' cannot be changed after object was created.");
    }

    public String realmGet$redPacketPassword() {
        proxyState.getRealm().g();
        return proxyState.getRow().k(columnInfo.redPacketPasswordIndex);
    }

    /**
     * While default values are still accepted, the value goes to the table with the row's index
     * and a trailing true, but only if explicit default values were requested; otherwise it is
     * dropped. After that, a null goes to the row's c() and any other value to a(index, value).
     */
    public void realmSet$redPacketPassword(String value) {
        if (proxyState.isAcceptDefaultValue()) {
            if (proxyState.isExplicitDefaultValue()) {
                final io.realm.internal.o row = proxyState.getRow();
                if (value == null) {
                    row.b().a(columnInfo.redPacketPasswordIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.redPacketPasswordIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.getRealm().g();
        if (value == null) {
            proxyState.getRow().c(columnInfo.redPacketPasswordIndex);
        } else {
            proxyState.getRow().a(columnInfo.redPacketPasswordIndex, value);
        }
    }

    /**
     * The row's b() is tested first and f() is read only when b() is false, so the boxed result
     * can be null; a row whose b() reports true gives null, not 0.
     */
    public Long realmGet$msgTimestamp() {
        proxyState.getRealm().g();
        return !proxyState.getRow().b(columnInfo.msgTimestampIndex) ? proxyState.getRow().f(columnInfo.msgTimestampIndex) : null;
    }

    /**
     * Handles defaults like redPacketPassword, except that a non-null Long is unboxed with
     * longValue before it is stored.
     */
    public void realmSet$msgTimestamp(Long value) {
        if (proxyState.isAcceptDefaultValue()) {
            if (proxyState.isExplicitDefaultValue()) {
                final io.realm.internal.o row = proxyState.getRow();
                if (value == null) {
                    row.b().a(columnInfo.msgTimestampIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.msgTimestampIndex, row.c(), value.longValue(), true);
                }
            }
            return;
        }

        proxyState.getRealm().g();
        if (value == null) {
            proxyState.getRow().c(columnInfo.msgTimestampIndex);
        } else {
            proxyState.getRow().a(columnInfo.msgTimestampIndex, value.longValue());
        }
    }

    public String realmGet$groupId() {
        proxyState.getRealm().g();
        return proxyState.getRow().k(columnInfo.groupIdIndex);
    }

    /**
     * Follows the same default-value and null rules as redPacketPassword.
     */
    public void realmSet$groupId(String value) {
        if (proxyState.isAcceptDefaultValue()) {
            if (proxyState.isExplicitDefaultValue()) {
                final io.realm.internal.o row = proxyState.getRow();
                if (value == null) {
                    row.b().a(columnInfo.groupIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.groupIdIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.getRealm().g();
        if (value == null) {
            proxyState.getRow().c(columnInfo.groupIdIndex);
        } else {
            proxyState.getRow().a(columnInfo.groupIdIndex, value);
        }
    }

    /**
     * These column names must stay identical to the strings that RedPacketMessageColumnInfo looks
     * up. msgId is the only column given true in the first two flags, and it is the field whose
     * setter refuses changes.
     */
    private static OsObjectSchemaInfo createSchema() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("PasswordRedPacket");
        builder.a("msgId", RealmFieldType.STRING, true, true, false);
        builder.a("redPacketPassword", RealmFieldType.STRING, false, false, false);
        builder.a("msgTimestamp", RealmFieldType.INTEGER, false, false, false);
        builder.a("groupId", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo getSchema() {
        return schema;
    }

    public static PasswordRedPacketRealmProxy.RedPacketMessageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PasswordRedPacketRealmProxy.RedPacketMessageColumnInfo(schemaInfo);
    }

    /**
     * The table name is the schema name "PasswordRedPacket" with a "class_" prefix.
     */
    public static String getTableName() {
        return "class_PasswordRedPacket";
    }

    /**
     * Returns null beyond maxDepth or for a null input. The cache records, for each source, the
     * copy and the depth it was made at, so an object reached twice yields one copy. Example:
     * first reached at depth 2, then at depth 1, the second visit lowers the record to 1 and
     * refills the same copy; a later visit at depth 3 returns it untouched, since 3 is not below
     * 1.
     */
    public static RedPacketMessage createDetachedCopy(RedPacketMessage realmObject, int currentDepth, int maxDepth,
            Map<dw, io.realm.internal.m.a_2<dw>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RedPacketMessage unmanagedObject;
        io.realm.internal.m.a_2 cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new RedPacketMessage();
            cache.put(realmObject, new io.realm.internal.m.a_2<>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a lower depth is reused as it is.
            if (currentDepth >= cachedObject.a) {
                return (RedPacketMessage) cachedObject.b;
            }
            unmanagedObject = (RedPacketMessage) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        PasswordRedPacketAccessor unmanagedCopy = (PasswordRedPacketAccessor) unmanagedObject;
        PasswordRedPacketAccessor realmSource = (PasswordRedPacketAccessor) realmObject;
        unmanagedCopy.realmSet$msgId(realmSource.realmGet$msgId());
        unmanagedCopy.realmSet$redPacketPassword(realmSource.realmGet$redPacketPassword());
        unmanagedCopy.realmSet$msgTimestamp(realmSource.realmGet$msgTimestamp());
        unmanagedCopy.realmSet$groupId(realmSource.realmGet$groupId());
        return unmanagedObject;
    }

    /**
     * Overwrites every column except msgId on an existing managed row; msgId is left out because
     * its setter throws on a managed proxy. realm and cache are not read here.
     */
    static RedPacketMessage update(dq realm, RedPacketMessage realmObject, RedPacketMessage newObject,
            Map<dw, io.realm.internal.m> cache) {
        PasswordRedPacketAccessor realmObjectTarget = (PasswordRedPacketAccessor) realmObject;
        PasswordRedPacketAccessor realmObjectSource = (PasswordRedPacketAccessor) newObject;
        realmObjectTarget.realmSet$redPacketPassword(realmObjectSource.realmGet$redPacketPassword());
        realmObjectTarget.realmSet$msgTimestamp(realmObjectSource.realmGet$msgTimestamp());
        realmObjectTarget.realmSet$groupId(realmObjectSource.realmGet$groupId());
        return realmObject;
    }

    /**
     * A managed input whose realm has a different c is rejected with IllegalArgumentException; one
     * with the same c and the same i() is returned as it is. Otherwise a cache hit returns the
     * earlier result. With update true, the table is searched for the msgId; on a hit a proxy is
     * bound to that row and filled by update, while on a miss, or with update false, copy creates
     * the object.
     */
    public static RedPacketMessage copyOrUpdate(dq realm, RedPacketMessage object, boolean update,
            Map<dw, io.realm.internal.m> cache) {
        if (object instanceof io.realm.internal.m && ((io.realm.internal.m) object).d().getRealm() != null) {
            c_2 otherRealm = ((io.realm.internal.m) object).d().getRealm();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        c_2.a_2 objectContext = (c_2.a_2) c_2.f.get();
        io.realm.internal.m cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RedPacketMessage) cachedRealmObject;
        }

        PasswordRedPacketRealmProxy realmObjectProxy = null;
        boolean canUpdate = update;
        if (canUpdate) {
            // Look for an existing row with the same primary key.
            Table table = realm.d(RedPacketMessage.class);
            long pkColumnIndex = table.e();
            String primaryKeyValue = ((PasswordRedPacketAccessor) object).realmGet$msgId();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = table.l(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, primaryKeyValue);
            }
            // -1 means no row holds this key, so canUpdate is cleared and the last line calls copy
            // instead of update.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The proxy must be constructed while the context holds this row, because its a()
                // reads it from there. objectContext.f() sits in finally so it runs even if
                // construction throws. The proxy is cached before update fills it, so a repeated
                // source maps to this same proxy.
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(RedPacketMessage.class), false,
                            Collections.emptyList());
                    realmObjectProxy = new PasswordRedPacketRealmProxy();
                    cache.put(object, realmObjectProxy);
                } finally {
                    objectContext.f();
                }
            }
        }

        return canUpdate ? update(realm, realmObjectProxy, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Hands msgId to realm.a when the object is created, since the msgId setter would throw
     * afterward. Caches the result before copying the other three columns.
     */
    public static RedPacketMessage copy(dq realm, RedPacketMessage newObject, boolean update,
            Map<dw, io.realm.internal.m> cache) {
        io.realm.internal.m cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RedPacketMessage) cachedRealmObject;
        }

        RedPacketMessage realmObject = realm.a(RedPacketMessage.class,
                ((PasswordRedPacketAccessor) newObject).realmGet$msgId(), false, Collections.emptyList());
        cache.put(newObject, (io.realm.internal.m) realmObject);

        PasswordRedPacketAccessor realmObjectSource = (PasswordRedPacketAccessor) newObject;
        PasswordRedPacketAccessor realmObjectCopy = (PasswordRedPacketAccessor) realmObject;
        realmObjectCopy.realmSet$redPacketPassword(realmObjectSource.realmGet$redPacketPassword());
        realmObjectCopy.realmSet$msgTimestamp(realmObjectSource.realmGet$msgTimestamp());
        realmObjectCopy.realmSet$groupId(realmObjectSource.realmGet$groupId());
        return realmObject;
    }

    /**
     * When dx.isValid(this) is false, no column is read. Otherwise, for example, the output is
     * PasswordRedPacket =
     * proxy[{msgId:m1},{redPacketPassword:null},{msgTimestamp:5},{groupId:g1}].
     */
    public String toString() {
        if (!dx.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PasswordRedPacket = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("msgId:");
        stringBuilder.append(realmGet$msgId() != null ? realmGet$msgId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("redPacketPassword:");
        stringBuilder.append(realmGet$redPacketPassword() != null ? realmGet$redPacketPassword() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("msgTimestamp:");
        stringBuilder.append(realmGet$msgTimestamp() != null ? realmGet$msgTimestamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("groupId:");
        stringBuilder.append(realmGet$groupId() != null ? realmGet$groupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the realm's i() value, the table's k() name and the row index, so two proxies on
     * the same row hash alike, in line with equals. The long index is folded to an int by XORing
     * its high and low halves; index 5 contributes 5 ^ 0 = 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm().i();
        String tableName = proxyState.getRow().b().k();
        long rowIndex = proxyState.getRow().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * True only for two proxies of this exact class whose realm i() values, table names and row
     * indexes all match. Field values are never compared, so two different rows holding identical
     * data are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PasswordRedPacketRealmProxy aPasswordRedPacket = (PasswordRedPacketRealmProxy)o;

        String path = proxyState.getRealm().i();
        String otherPath = aPasswordRedPacket.proxyState.getRealm().i();
        // Null-safe: two null paths count as equal, but one null path against a non-null one does
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

String tableName = proxyState.getRow().b().k();
String otherTableName = aPasswordRedPacket.proxyState.getRow().b().k();
if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow().c() != aPasswordRedPacket.proxyState.getRow().c()) return false;

        return true;
    }

}
