/*
 * Maps a sync-state model onto the Realm table RelationHeadlineFeed, keyed by a required, indexed
 * integer feedId and carrying a required integer timestamp, with every access going through a row
 * kept in a ProxyState. Static helpers supply the schema and column indexes. copyOrUpdate, falling
 * back to copy, writes objects into a Realm, and createDetachedCopy produces plain objects from
 * managed ones. A proxy is wired to its Realm, row and column info from BaseRealm.objectContext by
 * realm$injectObjectContext, which copyOrUpdate prepares before constructing one. A
 * caller-supplied map makes repeated conversions of one source return one result.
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

public class RelationHeadlineFeedRealmProxy extends com.pribevia.dispatcher.data.model.FeedSyncState
    implements RealmObjectProxy, RelationHeadlineFeedRealmProxyInterface {

    /**
     * Looks up each field's column index by name in the RelationHeadlineFeed schema; super(2)
     * matches the two columns.
     */
    static final class RelationHeadlineFeedColumnInfo extends ColumnInfo {
        long feedIdIndex;
        long timestampIndex;

        RelationHeadlineFeedColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RelationHeadlineFeed");
            this.feedIdIndex = addColumnDetails("feedId", objectSchemaInfo);
            this.timestampIndex = addColumnDetails("timestamp", objectSchemaInfo);
        }

        /**
         * The casts require both arguments to be this class; only the two index values move.
         */
        @Override
        protected final void copy(ColumnInfo other, ColumnInfo other2) {
            RelationHeadlineFeedColumnInfo src = (RelationHeadlineFeedColumnInfo) other;
            RelationHeadlineFeedColumnInfo dst = (RelationHeadlineFeedColumnInfo) other2;
            dst.feedIdIndex = src.feedIdIndex;
            dst.timestampIndex = src.timestampIndex;
        }
    }

    /**
     * Created once at class load and handed out by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();
    /**
     * Schema-ordered field names, made unmodifiable so the shared list cannot change.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List arrayList = new ArrayList();
        arrayList.add("feedId");
        arrayList.add("timestamp");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }

    /**
     * Null until realm$injectObjectContext fills them, while all accessors dereference them.
     */
    private RelationHeadlineFeedColumnInfo columnInfo;
    private ProxyState<com.pribevia.dispatcher.data.model.FeedSyncState> proxyState;

    /**
     * Throws NullPointerException unless the context was injected first.
     */
    RelationHeadlineFeedRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * i is the depth reached and i2 the limit, beyond which null is returned. The map stores each
     * copy with its shallowest depth. Example: reached at depth 2, stored with minDepth 2. Reached
     * again at depth 0, 0 < 2, so the copy is refilled and minDepth becomes 0. Reached at depth 1,
     * 1 >= 0 returns the stored copy as is.
     */
    public static com.pribevia.dispatcher.data.model.FeedSyncState createDetachedCopy(com.pribevia.dispatcher.data.model.FeedSyncState feedSyncState, int i, int i2, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        com.pribevia.dispatcher.data.model.FeedSyncState feedSyncState2;
        if (i > i2 || feedSyncState == null) {
            return null;
        }
        RealmObjectProxy.CacheData cacheData = map.get(feedSyncState);
        if (cacheData == null) {
            feedSyncState2 = new com.pribevia.dispatcher.data.model.FeedSyncState();
            map.put(feedSyncState, new RealmObjectProxy.CacheData<>(i, feedSyncState2));
        } else if (i >= cacheData.minDepth) {
            return (com.pribevia.dispatcher.data.model.FeedSyncState) cacheData.object;
        } else {
            feedSyncState2 = (com.pribevia.dispatcher.data.model.FeedSyncState) cacheData.object;
            cacheData.minDepth = i;
        }
        ((RelationHeadlineFeedRealmProxyInterface) feedSyncState2).realmSet$feedId(((RelationHeadlineFeedRealmProxyInterface) feedSyncState).realmGet$feedId());
        ((RelationHeadlineFeedRealmProxyInterface) feedSyncState2).realmSet$timestamp(((RelationHeadlineFeedRealmProxyInterface) feedSyncState).realmGet$timestamp());
        // A plain object holding copied values, detached from any row.
        return feedSyncState2;
    }

    /**
     * Replaces only timestamp; feedId is the primary key the row was found by and stays fixed.
     */
    static com.pribevia.dispatcher.data.model.FeedSyncState updateTimestamp(Realm realm, com.pribevia.dispatcher.data.model.FeedSyncState feedSyncState, com.pribevia.dispatcher.data.model.FeedSyncState feedSyncState2, Map<RealmModel, RealmObjectProxy> map) {
        ((RelationHeadlineFeedRealmProxyInterface) feedSyncState).realmSet$timestamp(((RelationHeadlineFeedRealmProxyInterface) feedSyncState2).realmGet$timestamp());
        return feedSyncState;
    }

    /**
     * With z, a row sharing the source's feedId is reused and its timestamp refreshed; with no
     * such row, or without z, copy inserts a new one.
     */
    public static com.pribevia.dispatcher.data.model.FeedSyncState copyOrUpdate(Realm realm, com.pribevia.dispatcher.data.model.FeedSyncState feedSyncState, boolean z, Map<RealmModel, RealmObjectProxy> map) {
        boolean z2 = true;
        // Plain objects have no Realm, so they go straight to the map lookup.
        if ((feedSyncState instanceof RealmObjectProxy) && ((RealmObjectProxy) feedSyncState).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm realm$realm = ((RealmObjectProxy) feedSyncState).realmGet$proxyState().getRealm$realm();
            if (realm$realm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (realm$realm.getPath().equals(realm.getPath())) {
                return feedSyncState;
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // Returning an earlier conversion keeps shared references shared within one call tree.
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) map.get(feedSyncState);
        if (realmObjectProxy != null) {
            return (com.pribevia.dispatcher.data.model.FeedSyncState) realmObjectProxy;
        }
        com.pribevia.dispatcher.data.model.FeedSyncState feedSyncState2 = null;
        if (z) {
            Table table = realm.getTable(com.pribevia.dispatcher.data.model.FeedSyncState.class);
            long primaryKey = table.getPrimaryKey();
            // -1 means no row has this feedId.
            long findFirstLong = table.findFirstLong(primaryKey, ((RelationHeadlineFeedRealmProxyInterface) feedSyncState).realmGet$feedId());
            if (findFirstLong == -1) {
                z2 = false;
            } else {
                try {
                    // The new proxy injects from this context, so it must be filled first; finally
                    // clears it even on failure so no stale row lingers.
                    realmObjectContext.set(realm, table.getUncheckedRow(findFirstLong), realm.getSchema().getColumnInfo(com.pribevia.dispatcher.data.model.FeedSyncState.class), false, Collections.emptyList());
                    feedSyncState2 = new RelationHeadlineFeedRealmProxy();
                    map.put(feedSyncState, (RealmObjectProxy) feedSyncState2);
                } finally {
                    realmObjectContext.clear();
                }
            }
        } else {
            // Here z is false, so copy runs.
            z2 = z;
        }
        if (z2) {
            return updateTimestamp(realm, feedSyncState2, feedSyncState, map);
        }
        return copy(realm, feedSyncState, z, map);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return SCHEMA_INFO;
    }

    public static RelationHeadlineFeedColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new RelationHeadlineFeedColumnInfo(osSchemaInfo);
    }

    public static String getTableName() {
        return "class_RelationHeadlineFeed";
    }

    /**
     * Inserts a row keyed by the source's feedId, maps it, then sets timestamp; a source already
     * in the map returns its earlier result.
     */
    public static com.pribevia.dispatcher.data.model.FeedSyncState copy(Realm realm, com.pribevia.dispatcher.data.model.FeedSyncState feedSyncState, boolean z, Map<RealmModel, RealmObjectProxy> map) {
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) map.get(feedSyncState);
        if (realmObjectProxy != null) {
            return (com.pribevia.dispatcher.data.model.FeedSyncState) realmObjectProxy;
        }
        com.pribevia.dispatcher.data.model.FeedSyncState feedSyncState2 = (com.pribevia.dispatcher.data.model.FeedSyncState) realm.createObjectInternal(com.pribevia.dispatcher.data.model.FeedSyncState.class, Long.valueOf(((RelationHeadlineFeedRealmProxyInterface) feedSyncState).realmGet$feedId()), false, Collections.emptyList());
        map.put(feedSyncState, (RealmObjectProxy) feedSyncState2);
        ((RelationHeadlineFeedRealmProxyInterface) feedSyncState2).realmSet$timestamp(((RelationHeadlineFeedRealmProxyInterface) feedSyncState).realmGet$timestamp());
        return feedSyncState2;
    }

    /**
     * Flags are primary key, indexed and required: all three for feedId, only required for
     * timestamp.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RelationHeadlineFeed");
        builder.addPersistedProperty("feedId", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("timestamp", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Equal when both proxies address the same row: matching Realm path, table name and row index.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RelationHeadlineFeedRealmProxy other = (RelationHeadlineFeedRealmProxy) o;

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
     * Uses the values equals compares, seeded with 527 = 17 * 31; the index's upper and lower 32
     * bits are XORed, so index 5 contributes 5.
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
     * Only the first call binds; later calls are ignored.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            this.columnInfo = (RelationHeadlineFeedColumnInfo) realmObjectContext.getColumnInfo();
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
     * The Realm is checked before the row is read.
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
     * During construction the key was already set by createObjectInternal, so the value is
     * ignored; after that, any change throws.
     */
    public void realmSet$feedId(long j) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'feedId' cannot be changed after object was created.");
        }
    }

    /**
     * Once constructed, writes go to the row. During construction the value is kept only when
     * defaults are accepted, written with the default flag true; otherwise it is discarded.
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
     * Invalid objects are reported without reading, since the getters would throw.
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        return "RelationHeadlineFeed = proxy[{feedId:" + realmGet$feedId() + "},{timestamp:" + realmGet$timestamp() + "}]";
    }
}
