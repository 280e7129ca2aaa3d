/*
 * Binds a Contact object to one row of the "FollowingBusinessman" table. Each realmGet$ or
 * realmSet$ accessor checks that the Realm is still valid and then reads or writes one column of
 * that row through the shared ProxyState. Column indexes come from FollowingBusinessmanColumnInfo,
 * which resolves every field name against the schema. A new proxy must receive its Realm, row and
 * column info through realm$injectObjectContext, which reads a thread-local context that
 * copyOrUpdate sets around construction. copyOrUpdate sends a source object either to update (a
 * row with its id exists) or to copy (a new row); createDetachedCopy goes the other way and fills
 * an unmanaged Contact. Equality and hashing compare Realm path, table name and row index, not
 * field values.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.Contact;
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

public class FollowingBusinessmanRealmProxy extends Contact
    implements RealmObjectProxy, FollowingBusinessmanRealmProxyInterface {

    /**
     * Holds the column index of each persisted field, so accessors can reach a row cell without
     * looking up names on every call.
     */
    static final class FollowingBusinessmanColumnInfo extends ColumnInfo {
        long idIndex;
        long remarkIndex;
        long nickIndex;
        long descIndex;
        long verifyTypeIndex;
        long verifyDescIndex;
        long avatarIndex;
        long nickPinyinIndex;
        long remarkPinyinIndex;

        FollowingBusinessmanColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 9 matches the nine addColumnDetails calls below.
            super(9);
            // The names passed below must match those declared in createExpectedObjectSchemaInfo.
            // A name with no matching column in this object schema would not resolve to a usable
            // index.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FollowingBusinessman");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.remarkIndex = addColumnDetails("remark", objectSchemaInfo);
            this.nickIndex = addColumnDetails("nick", objectSchemaInfo);
            this.descIndex = addColumnDetails("desc", objectSchemaInfo);
            this.verifyTypeIndex = addColumnDetails("verifyType", objectSchemaInfo);
            this.verifyDescIndex = addColumnDetails("verifyDesc", objectSchemaInfo);
            this.avatarIndex = addColumnDetails("avatar", objectSchemaInfo);
            this.nickPinyinIndex = addColumnDetails("nickPinyin", objectSchemaInfo);
            this.remarkPinyinIndex = addColumnDetails("remarkPinyin", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FollowingBusinessmanColumnInfo src = (FollowingBusinessmanColumnInfo) rawSrc;
            final FollowingBusinessmanColumnInfo dst = (FollowingBusinessmanColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.remarkIndex = src.remarkIndex;
            dst.nickIndex = src.nickIndex;
            dst.descIndex = src.descIndex;
            dst.verifyTypeIndex = src.verifyTypeIndex;
            dst.verifyDescIndex = src.verifyDescIndex;
            dst.avatarIndex = src.avatarIndex;
            dst.nickPinyinIndex = src.nickPinyinIndex;
            dst.remarkPinyinIndex = src.remarkPinyinIndex;
        }
    }

    /**
     * Built once when the class loads, and returned as-is by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Lists the field names in the same order as the schema, wrapped so that callers cannot modify
     * the list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("remark");
        fieldNames.add("nick");
        fieldNames.add("desc");
        fieldNames.add("verifyType");
        fieldNames.add("verifyDesc");
        fieldNames.add("avatar");
        fieldNames.add("nickPinyin");
        fieldNames.add("remarkPinyin");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, so no accessor may be called
     * before then.
     */
    private FollowingBusinessmanColumnInfo columnInfo;
    private ProxyState<Contact> proxyState;

    FollowingBusinessmanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call is ignored, so the proxy keeps the Realm and row from its first injection.
        if (proxyState != null) {
            return;
        }
        // The thread-local context is filled by objectContext.set in copyOrUpdate just before the
        // proxy is constructed, and cleared afterwards. Injection outside that window would read
        // whatever the context holds at that moment.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (FollowingBusinessmanColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<Contact>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * While the object is under construction, the value is ignored because the id is fixed when
     * the row is created. After construction, every call throws, following a validity check.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction() == false) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$remark() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.remarkIndex);
    }

    /**
     * Every nullable string setter works the same way. During construction it writes only when
     * acceptDefaultValue is set, using the table-level call whose final true marks the value as a
     * default, and otherwise it drops the value. After construction it validates the Realm and
     * writes either null or the string.
     */
    public void realmSet$remark(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    // Null is accepted because this column is declared not required in
                    // createExpectedObjectSchemaInfo.
                    row$realm.getTable().setNull(columnInfo.remarkIndex, row$realm.getIndex(), true);
                    return;
                }
                row$realm.getTable().setString(columnInfo.remarkIndex, row$realm.getIndex(), value, true);
                return;
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        final Row row = proxyState.getRow$realm();
        if (value == null) {
            row.setNull(columnInfo.remarkIndex);
        } else {
            row.setString(columnInfo.remarkIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$nick() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nickIndex);
    }

    public void realmSet$nick(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.nickIndex, row$realm.getIndex(), true);
                    return;
                }
                row$realm.getTable().setString(columnInfo.nickIndex, row$realm.getIndex(), value, true);
                return;
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        final Row row = proxyState.getRow$realm();
        if (value == null) {
            row.setNull(columnInfo.nickIndex);
        } else {
            row.setString(columnInfo.nickIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$desc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descIndex);
    }

    public void realmSet$desc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.descIndex, row$realm.getIndex(), true);
                    return;
                }
                row$realm.getTable().setString(columnInfo.descIndex, row$realm.getIndex(), value, true);
                return;
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        final Row row = proxyState.getRow$realm();
        if (value == null) {
            row.setNull(columnInfo.descIndex);
        } else {
            row.setString(columnInfo.descIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$verifyType() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long, so the cast keeps only the low 32 bits. For example, a stored
        // 4294967297 reads back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.verifyTypeIndex);
    }

    /**
     * There is no null branch, because verifyType is an int and its column is required.
     */
    public void realmSet$verifyType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                row$realm.getTable().setLong(columnInfo.verifyTypeIndex, row$realm.getIndex(), (long) value, true);
                return;
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        final Row row = proxyState.getRow$realm();
        row.setLong(columnInfo.verifyTypeIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$verifyDesc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.verifyDescIndex);
    }

    public void realmSet$verifyDesc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.verifyDescIndex, row$realm.getIndex(), true);
                    return;
                }
                row$realm.getTable().setString(columnInfo.verifyDescIndex, row$realm.getIndex(), value, true);
                return;
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        final Row row = proxyState.getRow$realm();
        if (value == null) {
            row.setNull(columnInfo.verifyDescIndex);
        } else {
            row.setString(columnInfo.verifyDescIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$avatar() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.avatarIndex);
    }

    public void realmSet$avatar(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.avatarIndex, row$realm.getIndex(), true);
                    return;
                }
                row$realm.getTable().setString(columnInfo.avatarIndex, row$realm.getIndex(), value, true);
                return;
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        final Row row = proxyState.getRow$realm();
        if (value == null) {
            row.setNull(columnInfo.avatarIndex);
        } else {
            row.setString(columnInfo.avatarIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$nickPinyin() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nickPinyinIndex);
    }

    public void realmSet$nickPinyin(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.nickPinyinIndex, row$realm.getIndex(), true);
                    return;
                }
                row$realm.getTable().setString(columnInfo.nickPinyinIndex, row$realm.getIndex(), value, true);
                return;
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        final Row row = proxyState.getRow$realm();
        if (value == null) {
            row.setNull(columnInfo.nickPinyinIndex);
        } else {
            row.setString(columnInfo.nickPinyinIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$remarkPinyin() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.remarkPinyinIndex);
    }

    public void realmSet$remarkPinyin(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.remarkPinyinIndex, row$realm.getIndex(), true);
                    return;
                }
                row$realm.getTable().setString(columnInfo.remarkPinyinIndex, row$realm.getIndex(), value, true);
                return;
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        final Row row = proxyState.getRow$realm();
        if (value == null) {
            row.setNull(columnInfo.remarkPinyinIndex);
        } else {
            row.setString(columnInfo.remarkPinyinIndex, value);
        }
    }

    /**
     * copyOrUpdate calls this on the objects it is given, to find out which Realm, if any, they
     * already belong to.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FollowingBusinessman");
        // flags: primary key, indexed, required
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("remark", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nick", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("desc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("verifyType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("verifyDesc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("avatar", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nickPinyin", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("remarkPinyin", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static FollowingBusinessmanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FollowingBusinessmanColumnInfo(schemaInfo);
    }

    /**
     * The name is the "class_" prefix followed by the schema name used in the builder above.
     */
    public static String getTableName() {
        return "class_FollowingBusinessman";
    }

    /**
     * Copies a Contact into realm, or overwrites the existing row with the same id when update is
     * true. The cache maps each source object to its managed result across one whole copy
     * operation.
     */
    public static Contact copyOrUpdate(Realm realm, Contact object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A source that is already managed: from another thread it is rejected; in the same Realm
        // file it is returned unchanged; in a different file it falls through and is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache lookup returns the managed object already made for this source during the same
        // operation, instead of creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Contact) cachedRealmObject;
        }

        Contact realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Contact.class);
            // Looks up the row whose primary key equals the source's id.
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), ((FollowingBusinessmanRealmProxyInterface) object).realmGet$id());
            // -1 means no row has this primary key
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // Fills the thread-local context so that the proxy constructed next injects
                    // this row. acceptDefaultValue is false, and the finally block clears the
                    // context even if construction throws, so later constructions cannot pick up
                    // this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Contact.class), false, Collections.<String>emptyList());
                    realmObject = new FollowingBusinessmanRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, with update true and an existing row for id 5, the fields go through
        // update. If no row has id 5, or update is false, copy creates a new row.
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the row with the source's id as its primary key, then copies the eight other fields
     * one setter at a time. The id setter is never called here.
     */
    public static Contact copy(Realm realm, Contact newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Contact) cachedRealmObject;
        }

        Contact realmObject = realm.createObjectInternal(Contact.class, ((FollowingBusinessmanRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // The result is cached before the fields are copied, so a repeated reference to newObject
        // during this operation resolves to this object.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        FollowingBusinessmanRealmProxyInterface realmObjectSource = (FollowingBusinessmanRealmProxyInterface) newObject;
        FollowingBusinessmanRealmProxyInterface realmObjectCopy = (FollowingBusinessmanRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$remark(realmObjectSource.realmGet$remark());
        realmObjectCopy.realmSet$nick(realmObjectSource.realmGet$nick());
        realmObjectCopy.realmSet$desc(realmObjectSource.realmGet$desc());
        realmObjectCopy.realmSet$verifyType(realmObjectSource.realmGet$verifyType());
        realmObjectCopy.realmSet$verifyDesc(realmObjectSource.realmGet$verifyDesc());
        realmObjectCopy.realmSet$avatar(realmObjectSource.realmGet$avatar());
        realmObjectCopy.realmSet$nickPinyin(realmObjectSource.realmGet$nickPinyin());
        realmObjectCopy.realmSet$remarkPinyin(realmObjectSource.realmGet$remarkPinyin());
        return realmObject;
    }

    /**
     * Builds an unmanaged Contact from realmObject, or returns null when realmObject is null or
     * currentDepth exceeds maxDepth. For example, depth 2 with maxDepth 1 gives null.
     */
    public static Contact createDetachedCopy(Contact realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Contact unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Contact();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Contact) cachedObject.object;
            }
            unmanagedObject = (Contact) cachedObject.object;
            // Reached when the object was first seen deeper than it is now, for example cached at
            // depth 3 and now met at depth 1. The depth is lowered and the fields below are filled
            // again into the same instance.
            cachedObject.minDepth = currentDepth;
        }
        FollowingBusinessmanRealmProxyInterface unmanagedCopy = (FollowingBusinessmanRealmProxyInterface) unmanagedObject;
        FollowingBusinessmanRealmProxyInterface realmSource = (FollowingBusinessmanRealmProxyInterface) realmObject;
        // Unlike copy and update, this also transfers the id, because the target is a new
        // unmanaged object and not an existing row.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$remark(realmSource.realmGet$remark());
        unmanagedCopy.realmSet$nick(realmSource.realmGet$nick());
        unmanagedCopy.realmSet$desc(realmSource.realmGet$desc());
        unmanagedCopy.realmSet$verifyType(realmSource.realmGet$verifyType());
        unmanagedCopy.realmSet$verifyDesc(realmSource.realmGet$verifyDesc());
        unmanagedCopy.realmSet$avatar(realmSource.realmGet$avatar());
        unmanagedCopy.realmSet$nickPinyin(realmSource.realmGet$nickPinyin());
        unmanagedCopy.realmSet$remarkPinyin(realmSource.realmGet$remarkPinyin());

        return unmanagedObject;
    }

    /**
     * Overwrites all eight non-key fields of the managed target with the source's values, nulls
     * included. The id is left untouched, and the cache argument is not read.
     */
    static Contact update(Realm realm, Contact realmObject, Contact newObject, Map<RealmModel, RealmObjectProxy> cache) {
        FollowingBusinessmanRealmProxyInterface realmObjectTarget = (FollowingBusinessmanRealmProxyInterface) realmObject;
        FollowingBusinessmanRealmProxyInterface realmObjectSource = (FollowingBusinessmanRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$remark(realmObjectSource.realmGet$remark());
        realmObjectTarget.realmSet$nick(realmObjectSource.realmGet$nick());
        realmObjectTarget.realmSet$desc(realmObjectSource.realmGet$desc());
        realmObjectTarget.realmSet$verifyType(realmObjectSource.realmGet$verifyType());
        realmObjectTarget.realmSet$verifyDesc(realmObjectSource.realmGet$verifyDesc());
        realmObjectTarget.realmSet$avatar(realmObjectSource.realmGet$avatar());
        realmObjectTarget.realmSet$nickPinyin(realmObjectSource.realmGet$nickPinyin());
        realmObjectTarget.realmSet$remarkPinyin(realmObjectSource.realmGet$remarkPinyin());
        return realmObject;
    }

    @Override
    public int hashCode() {
        // Combines the same three values that equals compares, so equal proxies produce equal
        // hashes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR-ing the high 32 bits into the low 32 bits folds the long index into the int hash.
        // For example, row 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass check, a plain Contact never equals a proxy, even when their
        // field values match.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.FollowingBusinessmanRealmProxy aFollowingBusinessman = (io.realm.FollowingBusinessmanRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFollowingBusinessman.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal here; one null path against one non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFollowingBusinessman.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only when they point at the same row index in the same table of
        // the same Realm file.
        if (proxyState.getRow$realm().getIndex() != aFollowingBusinessman.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    @Override
    public String toString() {
        // The getters would throw on an invalid object, so this returns a fixed text instead of
        // reading any fields.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }

        // Each field appears as {name:value} in schema order, joined by commas inside proxy[...].
        // A null string prints as "null".
        return "FollowingBusinessman = proxy[" + "{" + "id" + ":" + realmGet$id() + "}" + "," + "{" + "remark" + ":" + realmGet$remark() + "}" + "," + "{" + "nick" + ":" + realmGet$nick() + "}" + "," + "{" + "desc" + ":" + realmGet$desc() + "}" + "," + "{" + "verifyType" + ":" + realmGet$verifyType() + "}" + "," + "{" + "verifyDesc" + ":" + realmGet$verifyDesc() + "}" + "," + "{" + "avatar" + ":" + realmGet$avatar() + "}" + "," + "{" + "nickPinyin" + ":" + realmGet$nickPinyin() + "}" + "," + "{" + "remarkPinyin" + ":" + realmGet$remarkPinyin() + "}" + "]";
    }
}
