/*
 * Maps ContactSession objects onto rows of the NewCustomer table, keyed by userId. The static copy
 * methods decide how a plain object enters a Realm. An object already managed by the same Realm
 * path is returned as is. With update set, the row with the same userId has its other fields
 * overwritten; otherwise b creates a new row and fills it. The depth-bounded copy goes the other
 * way, into plain objects. Every getter and setter works through the ProxyState in d and the
 * column indices in c, which realm$injectObjectContext fills from the thread's object context and
 * which the constructor needs already set.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.ContactSession;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class cn_2 extends ContactSession implements RealmObjectProxy, co {
    /**
     * Built by e() during class initialization, before the static block at the end of the class
     * fills b.
     */
    private static final OsObjectSchemaInfo a = e();
    // Column indices of the NewCustomer table
    private a_2 c;
    // Realm, row and construction state of this proxy
    private ProxyState<ContactSession> d;
    // Names of the persisted fields
    private static final List<String> b;

    cn_2() {
        // Uses d, so d must already be filled from the object context; from here on, setters write
        // straight to the row instead of taking the construction path.
        this.d.setConstructionFinished();
    }

    // Builds an unmanaged copy of the object, reusing a copy already made at a lower or equal depth.
    public static ContactSession a(ContactSession realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        ContactSession unmanagedObject;
        // Past maxDepth, or for a null source, the result is null.
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            if (cachedObject == null) {
                unmanagedObject = new ContactSession();
                // Records the depth of this first copy so later visits can compare against it.
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
            } else {
                // Example: a copy made at depth 2 and reached again at depth 3 is returned
                // unchanged; reached at depth 1, the same copy is reused, its minDepth drops to 1
                // and its fields are copied again below.
                if (currentDepth >= cachedObject.minDepth) {
                    return (ContactSession)cachedObject.object;
                }

                unmanagedObject = (ContactSession)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }

            ((co)unmanagedObject).realmSet$userId(((co)realmObject).realmGet$userId());
            ((co)unmanagedObject).realmSet$custId(((co)realmObject).realmGet$custId());
            ((co)unmanagedObject).realmSet$nickname(((co)realmObject).realmGet$nickname());
            ((co)unmanagedObject).realmSet$avatar(((co)realmObject).realmGet$avatar());
            ((co)unmanagedObject).realmSet$timestamp(((co)realmObject).realmGet$timestamp());
            ((co)unmanagedObject).realmSet$unread(((co)realmObject).realmGet$unread());
            return unmanagedObject;
        } else {
            return null;
        }
    }

    // Copies every field except the primary key from newObject onto the managed realmObject.
    static ContactSession a(Realm realm, ContactSession realmObject, ContactSession newObject, Map<RealmModel, RealmObjectProxy> cache) {
        co realmObjectProxy = (co)realmObject;
        co newObjectProxy = (co)newObject;
        // userId is not copied because its setter throws once the object is built, and both
        // objects already share that key.
        realmObjectProxy.realmSet$custId(newObjectProxy.realmGet$custId());
        realmObjectProxy.realmSet$nickname(newObjectProxy.realmGet$nickname());
        realmObjectProxy.realmSet$avatar(newObjectProxy.realmGet$avatar());
        realmObjectProxy.realmSet$timestamp(newObjectProxy.realmGet$timestamp());
        realmObjectProxy.realmSet$unread(newObjectProxy.realmGet$unread());
        return realmObject;
    }

    // Copies the object into the Realm; with update set, an existing row with the same userId is updated instead.
    public static ContactSession a(Realm realm, ContactSession object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed proxy from another thread is rejected, and one from the same Realm path is
        // already stored there, so it is returned without copying. A proxy whose Realm is null
        // falls through and is copied like a plain object.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result, so a source reached twice in
        // one copy yields the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        ContactSession result;
        if (cachedRealmObject != null) {
            result = (ContactSession)cachedRealmObject;
        } else {
            cn_2 realmObject = null;
            boolean canUpdate = false;
            if (update) {
                Table table = realm.getTable(ContactSession.class);
                // Looks up the existing row by primary key. A result of -1 means no row has this
                // userId, and b then creates one.
                long rowIndex = table.findFirstLong(table.getPrimaryKey(), ((co)object).realmGet$userId());
                if (rowIndex != -1L) {
                    try {
                        // The thread's object context hands the Realm, row and column info to the
                        // new proxy. With acceptDefaultValue false, setters called during
                        // construction write nothing.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ContactSession.class), false, Collections.<String>emptyList());
                        realmObject = new cn_2();
                        cache.put(object, realmObject);
                    } finally {
                        // Cleared in finally so that a failed construction leaves no stale context
                        // for the next proxy on this thread.
                        objectContext.clear();
                    }

                    canUpdate = update;
                }
            }

            if (canUpdate) {
                result = a(realm, (ContactSession)realmObject, (ContactSession)object, cache);
            } else {
                // Reached when update is false or when no row with this userId exists.
                result = b(realm, (ContactSession)object, update, cache);
            }
        }

        return result;
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    // Creates a new managed object with the same primary key and copies the other fields into it.
    public static ContactSession b(Realm realm, ContactSession newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A source already copied during this operation returns its earlier managed object, and
        // its fields are not copied again.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        ContactSession realmObject;
        if (cachedRealmObject != null) {
            realmObject = (ContactSession)cachedRealmObject;
        } else {
            // The row is created with userId as its primary key, so the field copy below skips it.
            realmObject = (ContactSession)realm.createObjectInternal(ContactSession.class, ((co)newObject).realmGet$userId(), false, Collections.<String>emptyList());
            // Cached before the fields are filled, so the cache already maps this source to its
            // new object.
            cache.put(newObject, (RealmObjectProxy)realmObject);
            co source = (co)newObject;
            co target = (co)realmObject;
            target.realmSet$custId(source.realmGet$custId());
            target.realmSet$nickname(source.realmGet$nickname());
            target.realmSet$avatar(source.realmGet$avatar());
            target.realmSet$timestamp(source.realmGet$timestamp());
            target.realmSet$unread(source.realmGet$unread());
        }

        return realmObject;
    }

    public static OsObjectSchemaInfo b() {
        return a;
    }

    /**
     * The internal table name is the schema name NewCustomer with the class_ prefix.
     */
    public static String c() {
        return "class_NewCustomer";
    }

    // Schema the NewCustomer table is expected to have.
    private static OsObjectSchemaInfo e() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("NewCustomer");
        // The flags are primary key, indexed and required. userId is all three, and nickname and
        // avatar are the only nullable columns, which is why only their setters handle null.
        builder.addPersistedProperty("userId", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("custId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("nickname", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("avatar", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("timestamp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("unread", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs once per proxy; later calls keep the existing state.
        if (this.d == null) {
            BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.c = (a_2)context.getColumnInfo();
            ProxyState<ContactSession> proxyState = new ProxyState<ContactSession>(this);
            this.d = proxyState;
            proxyState.setRealm$realm(context.getRealm());
            this.d.setRow$realm(context.getRow());
            this.d.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.d.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.d;
    }

    public String realmGet$avatar() {
        // checkIfValid fails when the Realm is closed or used from the wrong thread, before the
        // row is read.
        this.d.getRealm$realm().checkIfValid();
        return this.d.getRow$realm().getString(this.c.d);
    }

    public long realmGet$custId() {
        this.d.getRealm$realm().checkIfValid();
        return this.d.getRow$realm().getLong(this.c.b);
    }

    public String realmGet$nickname() {
        this.d.getRealm$realm().checkIfValid();
        return this.d.getRow$realm().getString(this.c.c);
    }

    public long realmGet$timestamp() {
        this.d.getRealm$realm().checkIfValid();
        return this.d.getRow$realm().getLong(this.c.e);
    }

    public long realmGet$userId() {
        this.d.getRealm$realm().checkIfValid();
        return this.d.getRow$realm().getLong(this.c.a);
    }

    public boolean realmGet$unread() {
        this.d.getRealm$realm().checkIfValid();
        return this.d.getRow$realm().getBoolean(this.c.f);
    }

    public void realmSet$avatar(String value) {
        // During construction, the value is written only when acceptDefaultValue is set, through
        // the table with the default flag true; otherwise it is dropped. After construction, the
        // write goes straight to the row.
        if (this.d.isUnderConstruction()) {
            if (this.d.getAcceptDefaultValue$realm()) {
                Row row = this.d.getRow$realm();
                // The avatar column is nullable, so null is stored as a null cell rather than as a
                // string.
                if (value == null) {
                    row.getTable().setNull(this.c.d, row.getIndex(), true);
                } else {
                    row.getTable().setString(this.c.d, row.getIndex(), value, true);
                }
            }

        } else {
            this.d.getRealm$realm().checkIfValid();
            if (value == null) {
                this.d.getRow$realm().setNull(this.c.d);
            } else {
                this.d.getRow$realm().setString(this.c.d, value);
            }

        }
    }

    public void realmSet$custId(long value) {
        // Follows the same construction rule as realmSet$avatar, with no null case because the
        // column is required.
        if (this.d.isUnderConstruction()) {
            if (this.d.getAcceptDefaultValue$realm()) {
                Row row = this.d.getRow$realm();
                row.getTable().setLong(this.c.b, row.getIndex(), value, true);
            }

        } else {
            this.d.getRealm$realm().checkIfValid();
            this.d.getRow$realm().setLong(this.c.b, value);
        }
    }

    public void realmSet$nickname(String value) {
        if (this.d.isUnderConstruction()) {
            if (this.d.getAcceptDefaultValue$realm()) {
                Row row = this.d.getRow$realm();
                // Like avatar, nickname is nullable, so null becomes a null cell.
                if (value == null) {
                    row.getTable().setNull(this.c.c, row.getIndex(), true);
                } else {
                    row.getTable().setString(this.c.c, row.getIndex(), value, true);
                }
            }

        } else {
            this.d.getRealm$realm().checkIfValid();
            if (value == null) {
                this.d.getRow$realm().setNull(this.c.c);
            } else {
                this.d.getRow$realm().setString(this.c.c, value);
            }

        }
    }

    public void realmSet$timestamp(long value) {
        if (this.d.isUnderConstruction()) {
            if (this.d.getAcceptDefaultValue$realm()) {
                Row row = this.d.getRow$realm();
                row.getTable().setLong(this.c.e, row.getIndex(), value, true);
            }

        } else {
            this.d.getRealm$realm().checkIfValid();
            this.d.getRow$realm().setLong(this.c.e, value);
        }
    }

    public void realmSet$userId(long value) {
        // During construction this does nothing, because createObjectInternal already set the key.
        // After construction, every call throws, even one with the current value.
        if (!this.d.isUnderConstruction()) {
            this.d.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'userId' cannot be changed after object was created.");
        }
    }

    public void realmSet$unread(boolean value) {
        if (this.d.isUnderConstruction()) {
            if (this.d.getAcceptDefaultValue$realm()) {
                Row row = this.d.getRow$realm();
                row.getTable().setBoolean(this.c.f, row.getIndex(), value, true);
            }

        } else {
            this.d.getRealm$realm().checkIfValid();
            this.d.getRow$realm().setBoolean(this.c.f, value);
        }
    }

    public String toString() {
        // A deleted object, or one in a closed Realm, prints a fixed text without reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder stringBuilder = new StringBuilder("NewCustomer = proxy[");
            stringBuilder.append("{userId:");
            stringBuilder.append(this.realmGet$userId());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{custId:");
            stringBuilder.append(this.realmGet$custId());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{nickname:");
            // Null string columns print as the word null.
            stringBuilder.append(this.realmGet$nickname() != null ? this.realmGet$nickname() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{avatar:");
            stringBuilder.append(this.realmGet$avatar() != null ? this.realmGet$avatar() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{timestamp:");
            stringBuilder.append(this.realmGet$timestamp());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{unread:");
            stringBuilder.append(this.realmGet$unread());
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }

    public boolean equals(Object other) {
        boolean isEqual;
        // The same instance is equal without further checks; otherwise the classes must match
        // exactly, so a plain ContactSession is never equal to a proxy.
        if (this == other) {
            isEqual = true;
        } else if (other != null && this.getClass() == other.getClass()) {
            cn_2 otherProxy = (cn_2)other;
            // Realm paths must match, and two null paths count as a match.
            String thisName = this.d.getRealm$realm().getPath();
            String otherName = otherProxy.d.getRealm$realm().getPath();
            if (thisName != null) {
                if (!thisName.equals(otherName)) {
                    return false;
                }
            } else if (otherName != null) {
                return false;
            }

            // Table names are compared the same way as the paths.
            thisName = this.d.getRow$realm().getTable().getName();
            otherName = otherProxy.d.getRow$realm().getTable().getName();
            if (thisName != null) {
                if (!thisName.equals(otherName)) {
                    return false;
                }
            } else if (otherName != null) {
                return false;
            }

            // The same path, table and row index mean both proxies point at the same stored row.
            if (this.d.getRow$realm().getIndex() != otherProxy.d.getRow$realm().getIndex()) {
                isEqual = false;
            } else {
                isEqual = true;
            }
        } else {
            isEqual = false;
        }

        return isEqual;
    }

    public int hashCode() {
        String realmName = this.d.getRealm$realm().getPath();
        String tableName = this.d.getRow$realm().getTable().getName();
        long rowIndex = this.d.getRow$realm().getIndex();
        int tableNameHash = 0;
        int result;
        if (realmName != null) {
            result = realmName.hashCode();
        } else {
            result = 0;
        }

        byte multiplier = 31;
        // Example: with a null path, a null table name and row index 5, result is 0 + 527 = 527,
        // then 527 * 31 + 0 = 16337, then 16337 * 31 + 5 = 506452.
        result += 527;
        if (tableName != null) {
            tableNameHash = tableName.hashCode();
        }

        // The row index is folded from 64 to 32 bits by XOR of its two halves, as Long.hashCode
        // does. Because equals compares the same three values, equal proxies get equal hashes.
        return (result * multiplier + tableNameHash) * multiplier + (int)(rowIndex ^ rowIndex >>> 32);
    }

    static {
        // The order matches the schema in e() and the column fields of a_2.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("userId");
        fieldNames.add("custId");
        fieldNames.add("nickname");
        fieldNames.add("avatar");
        fieldNames.add("timestamp");
        fieldNames.add("unread");
        // Wrapped so that callers cannot change the field list.
        b = Collections.unmodifiableList(fieldNames);
    }

    static final class a_2 extends ColumnInfo {
        // Column indices of userId, custId, nickname, avatar, timestamp and unread, in that order
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;

        a_2(OsSchemaInfo schemaInfo) {
            // 6 is the number of columns added below.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NewCustomer");
            // Each index is looked up by property name in the NewCustomer schema, so a column
            // order that differs from e() still maps correctly.
            this.a = this.addColumnDetails("userId", objectSchemaInfo);
            this.b = this.addColumnDetails("custId", objectSchemaInfo);
            this.c = this.addColumnDetails("nickname", objectSchemaInfo);
            this.d = this.addColumnDetails("avatar", objectSchemaInfo);
            this.e = this.addColumnDetails("timestamp", objectSchemaInfo);
            this.f = this.addColumnDetails("unread", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSource, ColumnInfo rawTarget) {
            a_2 source = (a_2)rawSource;
            a_2 target = (a_2)rawTarget;
            target.a = source.a;
            target.b = source.b;
            target.c = source.c;
            target.d = source.d;
            target.e = source.e;
            target.f = source.f;
        }
    }
}
