/*
 * Maps a checkpoint model onto the Realm table RelationFollowingFeed, with a required, indexed
 * integer primary key feedId and a required integer timestamp, and reads and writes both through a
 * row held in a ProxyState. Static helpers build the expected schema and the column indexes. They
 * also move data between plain and managed objects: copyOrUpdate falls back to copy to put an
 * object into a Realm, and createDetachedCopy turns a managed object back into a plain one. A
 * proxy gets its Realm, row and column info from BaseRealm.objectContext through
 * realm$injectObjectContext, so that context must be set before construction, as copyOrUpdate
 * does. Each copy helper uses a caller-supplied map so that a source object converted twice yields
 * the same result.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RelationFollowingFeedRealmProxy extends com.pribevia.dispatcher.data.model.FeedCheckpoint
    implements RealmObjectProxy, RelationFollowingFeedRealmProxyInterface {

    /**
     * Holds the column index of each field, found by property name in the RelationFollowingFeed
     * schema; super(2) sizes it for exactly these two columns.
     */
    static final class RelationFollowingFeedColumnInfo extends ColumnInfo {
        long feedIdIndex;
        long timestampIndex;

        RelationFollowingFeedColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RelationFollowingFeed");
            this.feedIdIndex = addColumnDetails("feedId", objectSchemaInfo);
            this.timestampIndex = addColumnDetails("timestamp", objectSchemaInfo);
        }

        /**
         * Both arguments must be this class, or the casts throw ClassCastException; only the two
         * indexes are transferred.
         */
        @Override
        protected final void copy(ColumnInfo other, ColumnInfo other2) {
            RelationFollowingFeedColumnInfo src = (RelationFollowingFeedColumnInfo) other;
            RelationFollowingFeedColumnInfo dst = (RelationFollowingFeedColumnInfo) other2;
            dst.feedIdIndex = src.feedIdIndex;
            dst.timestampIndex = src.timestampIndex;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();
    /**
     * Field names in schema order, wrapped read-only so callers cannot alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List arrayList = new ArrayList();
        arrayList.add("feedId");
        arrayList.add("timestamp");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every getter and setter
     * dereferences them.
     */
    private RelationFollowingFeedColumnInfo columnInfo;
    private ProxyState<com.pribevia.dispatcher.data.model.FeedCheckpoint> proxyState;

    /**
     * proxyState must already be injected here, or this line throws NullPointerException.
     */
    RelationFollowingFeedRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * i is the current depth and i2 the maximum, so anything deeper returns null. The map keeps
     * each source's copy and the shallowest depth it was reached at. Example: first seen at depth
     * 3, it is stored with minDepth 3. Seen again at depth 1, 1 < 3, so the same copy is refilled
     * and minDepth drops to 1. Seen at depth 2, 2 >= 1 returns the cached copy untouched.
     */
    public static com.pribevia.dispatcher.data.model.FeedCheckpoint createDetachedCopy(com.pribevia.dispatcher.data.model.FeedCheckpoint feedCheckpoint, int i, int i2, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        com.pribevia.dispatcher.data.model.FeedCheckpoint feedCheckpoint2;
        if (i > i2 || feedCheckpoint == null) {
            return null;
        }
        RealmObjectProxy.CacheData cacheData = map.get(feedCheckpoint);
        if (cacheData == null) {
            feedCheckpoint2 = new com.pribevia.dispatcher.data.model.FeedCheckpoint();
            map.put(feedCheckpoint, new RealmObjectProxy.CacheData<>(i, feedCheckpoint2));
        } else if (i >= cacheData.minDepth) {
            return (com.pribevia.dispatcher.data.model.FeedCheckpoint) cacheData.object;
        } else {
            feedCheckpoint2 = (com.pribevia.dispatcher.data.model.FeedCheckpoint) cacheData.object;
            cacheData.minDepth = i;
        }
        ((RelationFollowingFeedRealmProxyInterface) feedCheckpoint2).realmSet$feedId(((RelationFollowingFeedRealmProxyInterface) feedCheckpoint).realmGet$feedId());
        ((RelationFollowingFeedRealmProxyInterface) feedCheckpoint2).realmSet$timestamp(((RelationFollowingFeedRealmProxyInterface) feedCheckpoint).realmGet$timestamp());
        // Both fields have been copied into a plain object, so it no longer reads from the Realm.
        return feedCheckpoint2;
    }

    /**
     * Only timestamp is overwritten from the source; feedId already matched the row found by
     * primary key and cannot change.
     */
    static com.pribevia.dispatcher.data.model.FeedCheckpoint updateTimestamp(Realm realm, com.pribevia.dispatcher.data.model.FeedCheckpoint feedCheckpoint, com.pribevia.dispatcher.data.model.FeedCheckpoint feedCheckpoint2, Map<RealmModel, RealmObjectProxy> map) {
        ((RelationFollowingFeedRealmProxyInterface) feedCheckpoint).realmSet$timestamp(((RelationFollowingFeedRealmProxyInterface) feedCheckpoint2).realmGet$timestamp());
        return feedCheckpoint;
    }

    /**
     * z asks for update-in-place: if a row with the source's feedId exists, a proxy is bound to it
     * and its timestamp replaced. Otherwise copy inserts a new row. Without z, copy is always
     * used.
     */
    public static com.pribevia.dispatcher.data.model.FeedCheckpoint copyOrUpdate(Realm realm, com.pribevia.dispatcher.data.model.FeedCheckpoint feedCheckpoint, boolean z, Map<RealmModel, RealmObjectProxy> map) {
        boolean z2 = true;
        // Only objects already managed by some Realm take this branch; plain objects skip straight
        // to the map lookup.
        if ((feedCheckpoint instanceof RealmObjectProxy) && ((RealmObjectProxy) feedCheckpoint).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm realm$realm = ((RealmObjectProxy) feedCheckpoint).realmGet$proxyState().getRealm$realm();
            if (realm$realm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (realm$realm.getPath().equals(realm.getPath())) {
                return feedCheckpoint;
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // A source already converted during this call tree returns its earlier result, so shared
        // references stay shared.
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) map.get(feedCheckpoint);
        if (realmObjectProxy != null) {
            return (com.pribevia.dispatcher.data.model.FeedCheckpoint) realmObjectProxy;
        }
        com.pribevia.dispatcher.data.model.FeedCheckpoint feedCheckpoint2 = null;
        if (z) {
            Table table = realm.getTable(com.pribevia.dispatcher.data.model.FeedCheckpoint.class);
            long primaryKey = table.getPrimaryKey();
            // findFirstLong returns the matching row index, or -1 when no row has this feedId.
            long findFirstLong = table.findFirstLong(primaryKey, ((RelationFollowingFeedRealmProxyInterface) feedCheckpoint).realmGet$feedId());
            if (findFirstLong == -1) {
                z2 = false;
            } else {
                try {
                    // The context must hold this row and column info before the proxy is
                    // constructed, since injection reads them from it; finally clears it even if
                    // construction throws, so no later object binds to this row.
                    realmObjectContext.set(realm, table.getUncheckedRow(findFirstLong), realm.getSchema().getColumnInfo(com.pribevia.dispatcher.data.model.FeedCheckpoint.class), false, Collections.emptyList());
                    feedCheckpoint2 = new RelationFollowingFeedRealmProxy();
                    map.put(feedCheckpoint, (RealmObjectProxy) feedCheckpoint2);
                } finally {
                    realmObjectContext.clear();
                }
            }
        } else {
            // z is false on this branch, so z2 becomes false and copy runs.
            z2 = z;
        }
        if (z2) {
            return updateTimestamp(realm, feedCheckpoint2, feedCheckpoint, map);
        }
        return copy(realm, feedCheckpoint, z, map);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return SCHEMA_INFO;
    }

    public static RelationFollowingFeedColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new RelationFollowingFeedColumnInfo(osSchemaInfo);
    }

    public static String getTableName() {
        return "class_RelationFollowingFeed";
    }

    /**
     * Creates a row keyed by the source's feedId, records it in the map, then copies timestamp; a
     * mapped source returns its earlier result instead of a second row.
     */
    public static com.pribevia.dispatcher.data.model.FeedCheckpoint copy(Realm realm, com.pribevia.dispatcher.data.model.FeedCheckpoint feedCheckpoint, boolean z, Map<RealmModel, RealmObjectProxy> map) {
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) map.get(feedCheckpoint);
        if (realmObjectProxy != null) {
            return (com.pribevia.dispatcher.data.model.FeedCheckpoint) realmObjectProxy;
        }
        com.pribevia.dispatcher.data.model.FeedCheckpoint feedCheckpoint2 = (com.pribevia.dispatcher.data.model.FeedCheckpoint) realm.createObjectInternal(com.pribevia.dispatcher.data.model.FeedCheckpoint.class, Long.valueOf(((RelationFollowingFeedRealmProxyInterface) feedCheckpoint).realmGet$feedId()), false, Collections.emptyList());
        map.put(feedCheckpoint, (RealmObjectProxy) feedCheckpoint2);
        ((RelationFollowingFeedRealmProxyInterface) feedCheckpoint2).realmSet$timestamp(((RelationFollowingFeedRealmProxyInterface) feedCheckpoint).realmGet$timestamp());
        return feedCheckpoint2;
    }

    /**
     * The three flags are primary key, indexed and required: feedId has all three, timestamp is
     * only required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RelationFollowingFeed");
        builder.addPersistedProperty("feedId", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("timestamp", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Two proxies are equal when they point at the same row: same Realm file path, same table name
     * and same row index, even if they are different instances.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RelationFollowingFeedRealmProxy other = (RelationFollowingFeedRealmProxy) o;

        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = other.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }

        String name = this.proxyState.getRow$realm().getTable().getName();
        String otherName = other.proxyState.getRow$realm().getTable().getName();
        if (name != null ? !name.equals(otherName) : otherName != null) {
            return false;
        }

        return this.proxyState.getRow$realm().getIndex() == other.proxyState.getRow$realm().getIndex();
    }

    /**
     * Mixes the same three values equals compares, starting from 17 * 31 = 527; the long index is
     * folded by XOR of its high and low halves, so index 5 adds 5.
     */
    public int hashCode() {
        String path = this.proxyState.getRealm$realm().getPath();
        String name = this.proxyState.getRow$realm().getTable().getName();
        long index = this.proxyState.getRow$realm().getIndex();
        int hashCode = path != null ? path.hashCode() : 0;
        int i2 = ((hashCode + 527) * 31) + (name != null ? name.hashCode() : 0);
        return (i2 * 31) + ((int) ((index >>> 32) ^ index));
    }

    /**
     * Runs once: after proxyState is set, later calls keep the first binding.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            this.columnInfo = (RelationFollowingFeedColumnInfo) realmObjectContext.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(realmObjectContext.getRealm());
            this.proxyState.setRow$realm(realmObjectContext.getRow());
            this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
        }
    }

    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * checkIfValid guards the Realm before the row is read.
     */
    public long realmGet$feedId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.feedIdIndex);
    }

    public long realmGet$timestamp() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.timestampIndex);
    }

    /**
     * While under construction the value is silently dropped, since copy has already created the
     * row with its key; afterwards any call throws.
     */
    public void realmSet$feedId(long j) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'feedId' cannot be changed after object was created.");
        }
    }

    /**
     * After construction the value goes straight to the row. Under construction it is written only
     * when default values are accepted, through the table with the default flag true; otherwise it
     * is dropped.
     */
    public void realmSet$timestamp(long j) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.timestampIndex, j);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.timestampIndex, row.getIndex(), j, true);
        }
    }

    /**
     * An invalid object is reported without touching its row, since the getters would throw.
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        return "RelationFollowingFeed = proxy[{feedId:" + realmGet$feedId() + "},{timestamp:" + realmGet$timestamp() + "}]";
    }
}
