/*
 * Maps StickyConversation onto a stored table named StickConversation with a string conversationId
 * and an integer stickTime. Both are read and written on the row in proxyState through the indices
 * in StickConversationColumnInfo. a() must run first, because it fills both of those fields from
 * the context in BaseRealm.f. copyOrUpdate looks up a row by conversationId, with a separate
 * lookup for a null key, and then overwrites stickTime through update or falls back to copy;
 * createDetachedCopy builds a plain StickyConversation. All static copy paths share the caller's
 * cache map.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.StickyConversation;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class et extends StickyConversation
        implements RealmObjectProxy, eu {

    /**
     * Resolves the two column indices by name from the StickConversation schema entry; the 2
     * passed to super matches them.
     */
    static final class StickConversationColumnInfo extends ColumnInfo {
        long conversationIdIndex;
        long stickTimeIndex;

        StickConversationColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("StickConversation");
            this.conversationIdIndex = this.a("conversationId", objectSchemaInfo);
            this.stickTimeIndex = this.a("stickTime", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final StickConversationColumnInfo srcInfo = (StickConversationColumnInfo) src;
            final StickConversationColumnInfo dstInfo = (StickConversationColumnInfo) dst;
            dstInfo.conversationIdIndex = srcInfo.conversationIdIndex;
            dstInfo.stickTimeIndex = srcInfo.stickTimeIndex;
        }
    }

    /**
     * Both fields stay null until a() runs, and every accessor, equals, hashCode and toString
     * dereference them.
     */
    private StickConversationColumnInfo columnInfo;
    private ProxyState<StickyConversation> proxyState;

    et() {
        proxyState.g();
    }

    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = io.realm.BaseRealm.f.get();
        this.columnInfo = (StickConversationColumnInfo) context.c();
        this.proxyState = new ProxyState<StickyConversation>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    public String realmGet$conversationId() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.conversationIdIndex);
    }

    @Override
    public void realmSet$conversationId(String value) {
        // Never writes: the call is ignored when proxyState.f() is true, and otherwise throws
        // RealmException after g(). For this reason update copies only stickTime and copy passes
        // conversationId to realm.a.
        if (proxyState.f()) {
            // the primary key is set when the row is created
        } else {
            proxyState.a().g();
            // primary key
            throw new RealmException("Primary key field 'conversationId' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$stickTime() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.stickTimeIndex);
    }

    @Override
    public void realmSet$stickTime(long value) {
        // When proxyState.f() is true, the value is written through row.b() with row.c() only if
        // proxyState.c() is also true, and is dropped otherwise. When f() is false, it is written
        // straight to the row after g().
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.stickTimeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.stickTimeIndex, value);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the single instance built by createExpectedSchemaInfo when the class loads.
        return schemaInfo;
    }

    public static StickConversationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Builds a new index holder from the given schema on each call.
        return new StickConversationColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // This is the schema name StickConversation with a class_ prefix, and it must stay in step
        // with createExpectedSchemaInfo and StickConversationColumnInfo.
        return "class_StickConversation";
    }

    private static OsObjectSchemaInfo createExpectedSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StickConversation");
        // conversationId sets the first two flags and leaves the last false, the reverse of
        // stickTime, which sets only the last. The names must match those the column info looks
        // up.
        builder.a("conversationId", RealmFieldType.STRING, true, true, false);
        builder.a("stickTime", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    private static final OsObjectSchemaInfo schemaInfo = createExpectedSchemaInfo();

    /**
     * Unmodifiable and in schema order, so add() on it throws UnsupportedOperationException.
     */
    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<String>();
        names.add("conversationId");
        names.add("stickTime");
        fieldNames = Collections.unmodifiableList(names);
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        et aStickConversation = (et)o;

        String path = proxyState.a().i();
        String otherPath = aStickConversation.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aStickConversation.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aStickConversation.proxyState.b().c()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String path = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Returns Invalid object without reading any field; otherwise the output looks like
        // StickConversation = proxy[{conversationId:null},{stickTime:0}] for a null key.
        if (!RealmObject.isValid(this)) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("StickConversation = proxy[");
        stringBuilder.append("{conversationId:");
        stringBuilder.append(realmGet$conversationId() != null ? realmGet$conversationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stickTime:");
        stringBuilder.append(realmGet$stickTime());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null for a null source or when currentDepth passes maxDepth. Otherwise both fields,
     * including the key, are copied into a new or cached plain StickyConversation, whose setters
     * are not this class's.
     */
    public static StickyConversation createDetachedCopy(StickyConversation realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StickyConversation unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new StickyConversation();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reached again at the same or a greater depth, the cached copy is returned as it is.
            // Reached at a smaller depth, e.g. 3 then 1, the same copy has its a field lowered to
            // 1 and both fields are copied again.
            if (currentDepth >= cachedObject.a) {
                return (StickyConversation) cachedObject.b;
            } else {
                unmanagedObject = (StickyConversation) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        eu unmanagedCopy = (eu) unmanagedObject;
        eu realmSource = (eu) realmObject;
        unmanagedCopy.realmSet$conversationId(realmSource.realmGet$conversationId());
        unmanagedCopy.realmSet$stickTime(realmSource.realmGet$stickTime());

        return unmanagedObject;
    }

    static StickyConversation update(Realm realm, StickyConversation realmObject, StickyConversation newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // Only stickTime is copied onto realmObject, because the key setter on an et throws unless
        // proxyState.f() is true.
        eu realmObjectTarget = (eu) realmObject;
        eu realmObjectSource = (eu) newObject;
        realmObjectTarget.realmSet$stickTime(realmObjectSource.realmGet$stickTime());
        return realmObject;
    }

    /**
     * Tries each option in order: returning the object unchanged, a cache hit, an existing row
     * with the same key when update is true, and a new object through copy.
     */
    public static StickyConversation copyOrUpdate(Realm realm, StickyConversation realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Differing c values on the two realms throw IllegalArgumentException, and equal i()
        // values return the object unchanged.
        if (realmObject instanceof RealmObjectProxy
                && ((RealmObjectProxy)realmObject).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)realmObject).d().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return realmObject;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(realmObject);
        if (cachedRealmObject != null) {
            return (StickyConversation) cachedRealmObject;
        } else {
            StickyConversation realmObjectCopy = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.d(StickyConversation.class);
                long pkColumnIndex = table.e();
                long rowIndex;
                Object primaryKeyValue = ((eu) realmObject).realmGet$conversationId();
                // A null key is looked up with table.l and a non-null key with table.a and the
                // string. A result of -1 from either turns canUpdate false, so copy runs even
                // though update was requested.
                if (primaryKeyValue == null) {
                    rowIndex = table.l(pkColumnIndex);
                } else {
                    rowIndex = table.a(pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // The context is set before et() is constructed, and f() runs on it in the
                        // finally block even if construction throws. The new proxy enters the
                        // cache before update writes to it.
                        objectContext.a(realm, table.f(rowIndex), realm.m().c(StickyConversation.class), false, Collections.<String> emptyList());
                        realmObjectCopy = new et();
                        cache.put(realmObject, (RealmObjectProxy) realmObjectCopy);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            if (canUpdate) {
                // The freshly made proxy is the target and the caller's object is the source.
                return update(realm, realmObjectCopy, realmObject, cache);
            } else {
                return copy(realm, realmObject, update, cache);
            }
        }
    }

    public static StickyConversation copy(Realm realm, StickyConversation newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A cached result is returned directly. Otherwise realm.a receives the class and the
        // source's conversationId, the result is cached before writing, and only stickTime is
        // copied, since the key cannot be set afterwards.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StickyConversation) cachedRealmObject;
        } else {
            StickyConversation realmObject = realm.a(StickyConversation.class, ((eu) newObject).realmGet$conversationId(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            eu realmObjectSource = (eu) newObject;
            eu realmObjectCopy = (eu) realmObject;
            realmObjectCopy.realmSet$stickTime(realmObjectSource.realmGet$stickTime());
            return realmObject;
        }
    }
}
