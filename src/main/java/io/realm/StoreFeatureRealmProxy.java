/*
 * Maps a ShopTab object onto one row of the "StoreFeature" table in a Realm database, so that
 * every property read and write goes straight to that row. StoreFeatureColumnInfo resolves each
 * property's column index once from the schema, and realm$injectObjectContext binds a proxy to its
 * Realm, row and column info. The getters and setters then use those column indexes. The static
 * copyOrUpdate, copy and update methods move an unmanaged object into the Realm, either as a new
 * row keyed by id or by overwriting the row that has the same id. createDetachedCopy goes the
 * other way, building a plain ShopTab from a managed one.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.ShopTab;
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

/**
 * A managed ShopTab: each overridden accessor reads or writes the bound row instead of a Java
 * field. Each instance holds the row in proxyState and the resolved column indexes in columnInfo.
 */
public class StoreFeatureRealmProxy extends ShopTab
    implements RealmObjectProxy, StoreFeatureRealmInterface {

    /**
     * Caches the column index of each of the 12 persisted properties, so accessors never look
     * columns up by name.
     */
    static final class StoreFeatureColumnInfo extends ColumnInfo {
        long idColumnIndex;
        long tagGroupColumnIndex;
        long groupNameColumnIndex;
        long tabNameColumnIndex;
        long tabIconSmallColumnIndex;
        long tabIconMediumColumnIndex;
        long tabIconBigColumnIndex;
        long tabUrlColumnIndex;
        long tabTypeColumnIndex;
        long tabTagColumnIndex;
        long clickTypeColumnIndex;
        long shareTypeColumnIndex;

        /**
         * Looks up every property of the "StoreFeature" object schema by name and stores the
         * column index that addColumnDetails returns for it.
         */
        StoreFeatureColumnInfo(OsSchemaInfo schemaInfo) {
            // 12 is the number of columns registered below; it must change whenever a property is
            // added or removed.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StoreFeature");
            this.idColumnIndex = addColumnDetails("id", objectSchemaInfo);
            this.tagGroupColumnIndex = addColumnDetails("tagGroup", objectSchemaInfo);
            this.groupNameColumnIndex = addColumnDetails("groupName", objectSchemaInfo);
            this.tabNameColumnIndex = addColumnDetails("tabName", objectSchemaInfo);
            this.tabIconSmallColumnIndex = addColumnDetails("tabIconSmall", objectSchemaInfo);
            this.tabIconMediumColumnIndex = addColumnDetails("tabIconMedium", objectSchemaInfo);
            this.tabIconBigColumnIndex = addColumnDetails("tabIconBig", objectSchemaInfo);
            this.tabUrlColumnIndex = addColumnDetails("tabUrl", objectSchemaInfo);
            this.tabTypeColumnIndex = addColumnDetails("tabType", objectSchemaInfo);
            this.tabTagColumnIndex = addColumnDetails("tabTag", objectSchemaInfo);
            this.clickTypeColumnIndex = addColumnDetails("clickType", objectSchemaInfo);
            this.shareTypeColumnIndex = addColumnDetails("shareType", objectSchemaInfo);
        }

        /**
         * Copies all 12 indexes from another StoreFeatureColumnInfo into dest. Both casts throw
         * ClassCastException if either argument is a different ColumnInfo subtype.
         */
        @Override
        protected final void copy(ColumnInfo other, ColumnInfo dest) {
            final StoreFeatureColumnInfo src = (StoreFeatureColumnInfo) other;
            final StoreFeatureColumnInfo dst = (StoreFeatureColumnInfo) dest;
            dst.idColumnIndex = src.idColumnIndex;
            dst.tagGroupColumnIndex = src.tagGroupColumnIndex;
            dst.groupNameColumnIndex = src.groupNameColumnIndex;
            dst.tabNameColumnIndex = src.tabNameColumnIndex;
            dst.tabIconSmallColumnIndex = src.tabIconSmallColumnIndex;
            dst.tabIconMediumColumnIndex = src.tabIconMediumColumnIndex;
            dst.tabIconBigColumnIndex = src.tabIconBigColumnIndex;
            dst.tabUrlColumnIndex = src.tabUrlColumnIndex;
            dst.tabTypeColumnIndex = src.tabTypeColumnIndex;
            dst.tabTagColumnIndex = src.tabTagColumnIndex;
            dst.clickTypeColumnIndex = src.clickTypeColumnIndex;
            dst.shareTypeColumnIndex = src.shareTypeColumnIndex;
        }
    }

    /**
     * Column indexes for the table this proxy's row belongs to. Assigned only in
     * realm$injectObjectContext.
     */
    private StoreFeatureColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the construction flag, the accept-default flag and the excluded
     * fields. Every accessor dereferences it, so it must be assigned before any accessor runs.
     */
    private ProxyState<ShopTab> proxyState;

    /**
     * Built once when the class loads. It describes the schema this proxy expects the
     * "StoreFeature" table to have, and is returned by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    @SuppressWarnings("unused")
    private static final List<String> FIELD_NAMES;
    static {
        // Property names in the same order as the schema and the column info.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("tagGroup");
        fieldNames.add("groupName");
        fieldNames.add("tabName");
        fieldNames.add("tabIconSmall");
        fieldNames.add("tabIconMedium");
        fieldNames.add("tabIconBig");
        fieldNames.add("tabUrl");
        fieldNames.add("tabType");
        fieldNames.add("tabTag");
        fieldNames.add("clickType");
        fieldNames.add("shareType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The body reads proxyState, so proxyState must already be assigned (realm$injectObjectContext
     * is the only shown code that does so) or this throws NullPointerException. Ending
     * construction here is what makes setters stop treating writes as default-value writes.
     */
    StoreFeatureRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the Realm, row, column info and flags from the thread-local context that copyOrUpdate
     * fills with objectContext.set just before it calls the constructor. The context must be set
     * on the same thread before the proxy is created.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void realm$injectObjectContext() {
        // The call is idempotent, so a proxy that is already bound keeps its original row even if
        // the context changes later.
        if (this.proxyState != null) {
            return;
        }
        // A thread-local value, so it only reflects what was set on this thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StoreFeatureColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ShopTab>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Like every accessor, it checks that the Realm instance is still valid before touching the
     * row, so reads on a closed or unusable Realm fail there rather than inside the row.
     */
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The primary key is stored as a 64-bit integer and returned without narrowing.
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColumnIndex);
    }

    /**
     * The setter only has an effect during construction, where it returns silently. On a finished
     * proxy it always ends in an exception.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Validity is checked first, so on a closed Realm that failure is reported instead of the
        // primary-key exception.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key cannot be changed after object was created.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * The column stores a long; the (int) cast keeps only the low 32 bits. Values written through
     * realmSet$tagGroup come from an int, so they round-trip unchanged.
     */
    @SuppressWarnings("cast")
    public int realmGet$tagGroup() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.tagGroupColumnIndex);
    }

    /**
     * Construction-time writes and normal writes take different paths. While under construction,
     * the value is either dropped or written through the Table as a default value. Afterwards, it
     * is written through the Row.
     */
    public void realmSet$tagGroup(int value) {
        if (proxyState.isUnderConstruction()) {
            // When the context says defaults are not accepted, writes made during construction are
            // discarded, so the stored row value wins.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Writes by table and row index, with true as the final argument, so the store sees
            // this as a default-value write rather than a normal change.
            row.getTable().setLong(columnInfo.tagGroupColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Normal managed write, after the validity check.
        proxyState.getRow$realm().setLong(columnInfo.tagGroupColumnIndex, value);
    }

    /**
     * May return null, because the schema declares this string column as not required.
     */
    public String realmGet$groupName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.groupNameColumnIndex);
    }

    /**
     * Same construction and managed split as realmSet$tagGroup. A null value is stored as
     * SQL-style null rather than rejected, since the column is nullable.
     */
    public void realmSet$groupName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null needs its own call because setString takes a non-null value.
            if (value == null) {
                row.getTable().setNull(columnInfo.groupNameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.groupNameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Reached only once construction is finished.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupNameColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.groupNameColumnIndex, value);
        }
    }

    /**
     * Returns null when the stored value is null.
     */
    public String realmGet$tabName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tabNameColumnIndex);
    }

    /**
     * Same construction-time default handling and null mapping as realmSet$groupName, applied to
     * the tabName column.
     */
    public void realmSet$tabName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tabNameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tabNameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tabNameColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tabNameColumnIndex, value);
        }
    }

    public String realmGet$tabIconSmall() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tabIconSmallColumnIndex);
    }

    /**
     * Same pattern as the other nullable string setters, for the tabIconSmall column.
     */
    public void realmSet$tabIconSmall(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tabIconSmallColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tabIconSmallColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tabIconSmallColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tabIconSmallColumnIndex, value);
        }
    }

    public String realmGet$tabIconMedium() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tabIconMediumColumnIndex);
    }

    /**
     * Same pattern as the other nullable string setters, for the tabIconMedium column.
     */
    public void realmSet$tabIconMedium(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tabIconMediumColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tabIconMediumColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tabIconMediumColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tabIconMediumColumnIndex, value);
        }
    }

    public String realmGet$tabIconBig() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tabIconBigColumnIndex);
    }

    /**
     * Same pattern as the other nullable string setters, for the tabIconBig column.
     */
    public void realmSet$tabIconBig(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tabIconBigColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tabIconBigColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tabIconBigColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tabIconBigColumnIndex, value);
        }
    }

    public String realmGet$tabUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tabUrlColumnIndex);
    }

    /**
     * Same pattern as the other nullable string setters, for the tabUrl column.
     */
    public void realmSet$tabUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tabUrlColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tabUrlColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tabUrlColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tabUrlColumnIndex, value);
        }
    }

    public String realmGet$tabType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tabTypeColumnIndex);
    }

    /**
     * Same pattern as the other nullable string setters, for the tabType column.
     */
    public void realmSet$tabType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tabTypeColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tabTypeColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tabTypeColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tabTypeColumnIndex, value);
        }
    }

    public String realmGet$tabTag() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tabTagColumnIndex);
    }

    /**
     * Same pattern as the other nullable string setters, for the tabTag column.
     */
    public void realmSet$tabTag(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tabTagColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tabTagColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tabTagColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tabTagColumnIndex, value);
        }
    }

    /**
     * The cast narrows the stored long to int, keeping its low 32 bits.
     */
    @SuppressWarnings("cast")
    public int realmGet$clickType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.clickTypeColumnIndex);
    }

    /**
     * Same construction and managed split as realmSet$tagGroup. The int is widened to long for
     * storage, so no value is lost on write.
     */
    public void realmSet$clickType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.clickTypeColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.clickTypeColumnIndex, value);
    }

    /**
     * The cast narrows the stored long to int, keeping its low 32 bits.
     */
    @SuppressWarnings("cast")
    public int realmGet$shareType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.shareTypeColumnIndex);
    }

    /**
     * Same pattern as realmSet$clickType, for the shareType column.
     */
    public void realmSet$shareType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.shareTypeColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.shareTypeColumnIndex, value);
    }

    /**
     * Declares the 12 properties with their types and flags. The names and order must match
     * StoreFeatureColumnInfo and FIELD_NAMES.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // arguments: name, type, primary key, indexed, required
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StoreFeature");
        // id is the primary key, indexed and required. This lets copyOrUpdate find an existing row
        // with findFirstLong.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // The int columns are required, so they can never hold null. This is why their setters
        // have no null branch.
        builder.addPersistedProperty("tagGroup", RealmFieldType.INTEGER, false, false, true);
        // The string columns are not required, so null is allowed.
        builder.addPersistedProperty("groupName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tabName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tabIconSmall", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tabIconMedium", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tabIconBig", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tabUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tabType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tabTag", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("clickType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("shareType", RealmFieldType.INTEGER, false, false, true);
        // The resulting schema info is immutable from this class's point of view and is shared
        // through the static field.
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, not a fresh one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a new column-index cache for the given schema on each call.
     */
    @SuppressWarnings("cast")
    public static StoreFeatureColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StoreFeatureColumnInfo(schemaInfo);
    }

    /**
     * The underlying table name is the object schema name "StoreFeature" with the "class_" prefix.
     */
    public static String getTableName() {
        return "class_StoreFeature";
    }

    /**
     * Takes one of three outcomes. An object already managed by a Realm at the same path is
     * returned as is. An id that matches an existing row gets that row overwritten, when update is
     * true. Otherwise a new row is created. The cache maps source objects to their managed
     * results, so a repeated source yields the same proxy.
     */
    public static ShopTab copyOrUpdate(Realm realm,ShopTab shopTab, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (shopTab instanceof RealmObjectProxy) {
            // Only proxies that are bound to a Realm take part in the thread and path checks;
            // unmanaged objects fall through to copying.
            if (((RealmObjectProxy)shopTab).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)shopTab).realmGet$proxyState().getRealm$realm();
                // Managed objects are tied to the thread of their Realm instance, so crossing
                // threads is rejected before anything is read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same file means the object is already in this Realm, so it is returned without
                // any copy or update.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return shopTab;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object seen earlier in the same operation returns its earlier proxy, so no
        // duplicate row is created.
        RealmObjectProxy cachedRealmObject = cache.get(shopTab);
        if (cachedRealmObject != null) {
            return (ShopTab) cachedRealmObject;
        }

        ShopTab realmObject = null;
        // Starts from the caller's flag but drops to false when no row with this id exists, which
        // sends the object to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ShopTab.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks up the row whose primary key equals the source object's id. For example, id 42
            // with no such row gives Table.NO_MATCH.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((StoreFeatureRealmInterface)shopTab).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Fills the thread-local context with accept-default false, so the new proxy
                    // binds to the found row and ignores construction-time writes.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ShopTab.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.StoreFeatureRealmProxy();
                    // Stored before update runs, so any later lookup of this source in the same
                    // operation reuses this proxy.
                    cache.put(shopTab, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally, so a failed construction cannot leave this row in the
                    // context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row. copy inserts a new row using the source's id.
        return (canUpdate) ? update(realm, realmObject, shopTab, cache) : copy(realm, shopTab, update, cache);
    }

    /**
     * Inserts a new row whose primary key is the source's id, then copies the other 11 properties
     * into it. The id setter is not called, since the key cannot change after creation.
     */
    public static ShopTab copy(Realm realm,ShopTab newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ShopTab) cachedRealmObject;
        }

        // The id is passed at creation time because realmSet$id rejects changes once the proxy is
        // built.
        ShopTab realmObject = realm.createObjectInternal(ShopTab.class, ((StoreFeatureRealmInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Registered before the fields are filled, so a re-encounter of the same source during
        // this operation returns this object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((StoreFeatureRealmInterface) realmObject).realmSet$tagGroup(((StoreFeatureRealmInterface) newObject).realmGet$tagGroup());
        ((StoreFeatureRealmInterface) realmObject).realmSet$groupName(((StoreFeatureRealmInterface) newObject).realmGet$groupName());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabName(((StoreFeatureRealmInterface) newObject).realmGet$tabName());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabIconSmall(((StoreFeatureRealmInterface) newObject).realmGet$tabIconSmall());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabIconMedium(((StoreFeatureRealmInterface) newObject).realmGet$tabIconMedium());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabIconBig(((StoreFeatureRealmInterface) newObject).realmGet$tabIconBig());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabUrl(((StoreFeatureRealmInterface) newObject).realmGet$tabUrl());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabType(((StoreFeatureRealmInterface) newObject).realmGet$tabType());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabTag(((StoreFeatureRealmInterface) newObject).realmGet$tabTag());
        ((StoreFeatureRealmInterface) realmObject).realmSet$clickType(((StoreFeatureRealmInterface) newObject).realmGet$clickType());
        ((StoreFeatureRealmInterface) realmObject).realmSet$shareType(((StoreFeatureRealmInterface) newObject).realmGet$shareType());
        // Returns the managed proxy, not the argument.
        return realmObject;
    }

    /**
     * Builds an unmanaged ShopTab holding the current values of a managed one. currentDepth and
     * maxDepth bound how deep the copy goes: with maxDepth 0, a call at depth 0 copies and a call
     * at depth 1 returns null. The cache records the shallowest depth at which each source has
     * been copied.
     */
    public static ShopTab createDetachedCopy(ShopTab realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source also yields null instead of an exception.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Keyed by the managed source object, so repeated sources map to one standalone copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ShopTab standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one. For example, with minDepth 1
                // and currentDepth 2 the earlier copy is returned untouched.
                return (ShopTab)cachedObject.object;
            } else {
                // Seen before only at a deeper level. For example, with minDepth 3 and
                // currentDepth 1 the same object is reused and refilled, and minDepth drops to 1.
                standaloneObject = (ShopTab)cachedObject.object;
                // Records the shallower depth, so later visits at depth 1 or more return the copy
                // directly.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A plain ShopTab, not a proxy, so its setters do not touch any Realm row.
            standaloneObject = new ShopTab();
            // Cached before the fields are copied, so the same source met again during this copy
            // resolves to this object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$id(((StoreFeatureRealmInterface)realmObject).realmGet$id());
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$tagGroup(((StoreFeatureRealmInterface)realmObject).realmGet$tagGroup());
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$groupName(((StoreFeatureRealmInterface)realmObject).realmGet$groupName());
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$tabName(((StoreFeatureRealmInterface)realmObject).realmGet$tabName());
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$tabIconSmall(((StoreFeatureRealmInterface)realmObject).realmGet$tabIconSmall());
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$tabIconMedium(((StoreFeatureRealmInterface)realmObject).realmGet$tabIconMedium());
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$tabIconBig(((StoreFeatureRealmInterface)realmObject).realmGet$tabIconBig());
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$tabUrl(((StoreFeatureRealmInterface)realmObject).realmGet$tabUrl());
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$tabType(((StoreFeatureRealmInterface)realmObject).realmGet$tabType());
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$tabTag(((StoreFeatureRealmInterface)realmObject).realmGet$tabTag());
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$clickType(((StoreFeatureRealmInterface)realmObject).realmGet$clickType());
        ((StoreFeatureRealmInterface)standaloneObject).realmSet$shareType(((StoreFeatureRealmInterface)realmObject).realmGet$shareType());
        // The returned object stays unchanged when the managed row changes later.
        return standaloneObject;
    }

    /**
     * Overwrites every non-key property of an existing managed object with the source's values.
     * The id is left alone because the row was found by that id. The cache is not read here.
     */
    static ShopTab update(Realm realm, ShopTab realmObject, ShopTab newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((StoreFeatureRealmInterface) realmObject).realmSet$tagGroup(((StoreFeatureRealmInterface) newObject).realmGet$tagGroup());
        ((StoreFeatureRealmInterface) realmObject).realmSet$groupName(((StoreFeatureRealmInterface) newObject).realmGet$groupName());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabName(((StoreFeatureRealmInterface) newObject).realmGet$tabName());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabIconSmall(((StoreFeatureRealmInterface) newObject).realmGet$tabIconSmall());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabIconMedium(((StoreFeatureRealmInterface) newObject).realmGet$tabIconMedium());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabIconBig(((StoreFeatureRealmInterface) newObject).realmGet$tabIconBig());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabUrl(((StoreFeatureRealmInterface) newObject).realmGet$tabUrl());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabType(((StoreFeatureRealmInterface) newObject).realmGet$tabType());
        ((StoreFeatureRealmInterface) realmObject).realmSet$tabTag(((StoreFeatureRealmInterface) newObject).realmGet$tabTag());
        ((StoreFeatureRealmInterface) realmObject).realmSet$clickType(((StoreFeatureRealmInterface) newObject).realmGet$clickType());
        ((StoreFeatureRealmInterface) realmObject).realmSet$shareType(((StoreFeatureRealmInterface) newObject).realmGet$shareType());
        // Returns the same managed proxy it was given.
        return realmObject;
    }

    /**
     * Reads every property through the managed getters, so each call reflects the current row
     * contents.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first so an invalid object yields a fixed string instead of an exception from
        // the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like "StoreFeature = proxy[{id:1},{tagGroup:0},...]" with one {name:value}
        // block per property.
        StringBuilder stringBuilder = new StringBuilder("StoreFeature = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tagGroup:");
        stringBuilder.append(realmGet$tagGroup());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupName:");
        // Prints the word null for a null string; the getter is called twice, once for the test
        // and once for the value.
        stringBuilder.append(realmGet$groupName() != null ? realmGet$groupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabName:");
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
        stringBuilder.append("{tabType:");
        stringBuilder.append(realmGet$tabType() != null ? realmGet$tabType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabTag:");
        stringBuilder.append(realmGet$tabTag() != null ? realmGet$tabTag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clickType:");
        stringBuilder.append(realmGet$clickType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareType:");
        stringBuilder.append(realmGet$shareType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        // Closes the bracket opened with the "proxy[" prefix.
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding so copyOrUpdate can check which Realm and thread an object belongs to.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the object's identity in the database (file path, table name and row index), not its
     * property values. So two proxies for the same row hash alike, matching equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // With a null path, a null table name and row index 5, the result is ((17*31+0)*31+0)*31+5
        // = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its upper half into its lower half;
        // for indexes below 2^32 it is just the index.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point to the same row: same Realm
     * path, same table name and same row index. Their property values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a plain ShopTab is never equal to a proxy even
        // with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        StoreFeatureRealmProxy aStoreFeature = (StoreFeatureRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aStoreFeature.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStoreFeature.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but a different row means a different object.
        if (proxyState.getRow$realm().getIndex() != aStoreFeature.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
