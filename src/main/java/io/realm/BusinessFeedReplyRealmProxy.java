/*
 * Binds the FeedReply model to a stored type named BusinessFeedReply. A nested ColumnInfo class
 * resolves each of the 13 column indices by name, and every accessor reads or writes the row held
 * in proxyState at one of those indices. Before any accessor runs, a() must fill columnInfo and
 * proxyState from BaseRealm.f.get(). The static copyOrUpdate either returns an object as is,
 * refreshes an existing row found by id through update, or creates a new row through copy.
 * createDetachedCopy goes the other way, filling a plain FeedReply from a stored one up to a depth
 * limit, and each of these paths keys a cache map by source object so one source yields one
 * result.
 */
package io.realm;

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

/**
 * Subclasses FeedReply so a stored row can stand in wherever the model type is expected, while the
 * realmGet$/realmSet$ overrides send each field access to the row instead of to plain fields.
 */
public class BusinessFeedReplyRealmProxy extends com.pribevia.dispatcher.data.model.FeedReply
        implements RealmObjectProxy, BusinessFeedReplyRealmProxyInterface {

    /**
     * Holds one column index per field; the indices are resolved from the schema when this is
     * built, so accessors never assume a fixed column position.
     */
    static final class BusinessFeedReplyColumnInfo extends ColumnInfo {
        long idIndex;
        long feedIdIndex;
        long feedUserIdIndex;
        long userIdIndex;
        long toUserNameIndex;
        long userNameIndex;
        long toUserIdIndex;
        long replyTypeIndex;
        long replyDetailIndex;
        long addTimeIndex;
        long statusIndex;
        long userAvatarIndex;
        long userVerifyIndex;

        BusinessFeedReplyColumnInfo(OsSchemaInfo schemaInfo) {
            // The 13 passed here equals the count of index fields declared below it; keep the two
            // in step when adding or removing a column.
            super(13);
            // Looks up the same name given to the builder in createExpectedObjectSchemaInfo, and
            // each column below uses the field name listed in FIELD_NAMES.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("BusinessFeedReply");
            this.idIndex = this.a("id", objectSchemaInfo);
            this.feedIdIndex = this.a("feedId", objectSchemaInfo);
            this.feedUserIdIndex = this.a("feedUserId", objectSchemaInfo);
            this.userIdIndex = this.a("userId", objectSchemaInfo);
            this.toUserNameIndex = this.a("toUserName", objectSchemaInfo);
            this.userNameIndex = this.a("userName", objectSchemaInfo);
            this.toUserIdIndex = this.a("toUserId", objectSchemaInfo);
            this.replyTypeIndex = this.a("replyType", objectSchemaInfo);
            this.replyDetailIndex = this.a("replyDetail", objectSchemaInfo);
            this.addTimeIndex = this.a("addTime", objectSchemaInfo);
            this.statusIndex = this.a("status", objectSchemaInfo);
            this.userAvatarIndex = this.a("userAvatar", objectSchemaInfo);
            this.userVerifyIndex = this.a("userVerify", objectSchemaInfo);
        }

        /**
         * Copies all 13 indices from src to dst; both arguments are cast to
         * BusinessFeedReplyColumnInfo, so any other ColumnInfo subtype throws ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final BusinessFeedReplyColumnInfo srcInfo = (BusinessFeedReplyColumnInfo) src;
            final BusinessFeedReplyColumnInfo dstInfo = (BusinessFeedReplyColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.feedIdIndex = srcInfo.feedIdIndex;
            dstInfo.feedUserIdIndex = srcInfo.feedUserIdIndex;
            dstInfo.userIdIndex = srcInfo.userIdIndex;
            dstInfo.toUserNameIndex = srcInfo.toUserNameIndex;
            dstInfo.userNameIndex = srcInfo.userNameIndex;
            dstInfo.toUserIdIndex = srcInfo.toUserIdIndex;
            dstInfo.replyTypeIndex = srcInfo.replyTypeIndex;
            dstInfo.replyDetailIndex = srcInfo.replyDetailIndex;
            dstInfo.addTimeIndex = srcInfo.addTimeIndex;
            dstInfo.statusIndex = srcInfo.statusIndex;
            dstInfo.userAvatarIndex = srcInfo.userAvatarIndex;
            dstInfo.userVerifyIndex = srcInfo.userVerifyIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Names are listed in the same order as the ColumnInfo fields and the builder columns; the
        // list is wrapped as unmodifiable, so any add or remove on FIELD_NAMES throws
        // UnsupportedOperationException.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("feedId");
        fieldNames.add("feedUserId");
        fieldNames.add("userId");
        fieldNames.add("toUserName");
        fieldNames.add("userName");
        fieldNames.add("toUserId");
        fieldNames.add("replyType");
        fieldNames.add("replyDetail");
        fieldNames.add("addTime");
        fieldNames.add("status");
        fieldNames.add("userAvatar");
        fieldNames.add("userVerify");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields stay null until a() assigns them, and every accessor dereferences them, so
     * calling a getter or setter first throws NullPointerException.
     */
    private BusinessFeedReplyColumnInfo columnInfo;
    private ProxyState<com.pribevia.dispatcher.data.model.FeedReply> proxyState;

    BusinessFeedReplyRealmProxy() {
        proxyState.g();
    }

    /**
     * Each getter calls proxyState.a().g() before reading, then reads the row from proxyState.b()
     * at the index kept in columnInfo and casts the result to the field's type.
     */
    @SuppressWarnings("cast")
    public long realmGet$addTime() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.addTimeIndex);
    }

    /**
     * Setters take one of two paths. When proxyState.f() is true, a false proxyState.c() makes the
     * call return without writing; otherwise the value goes through the row's b() together with
     * the row's c() and a trailing true. When f() is false, proxyState.a().g() runs first and the
     * value is written straight to the row with a(index, value). The other scalar setters below
     * repeat this shape with their own index.
     */
    public void realmSet$addTime(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.addTimeIndex, row.c(), value, true);
        } else {
        proxyState.a().g();
        proxyState.b().a(columnInfo.addTimeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$feedId() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.feedIdIndex);
    }

    public void realmSet$feedId(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.feedIdIndex, row.c(), value, true);
        } else {
        proxyState.a().g();
        proxyState.b().a(columnInfo.feedIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$feedUserId() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.feedUserIdIndex);
    }

    public void realmSet$feedUserId(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.feedUserIdIndex, row.c(), value, true);
        } else {
        proxyState.a().g();
        proxyState.b().a(columnInfo.feedUserIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * Unlike the other setters this one never writes: the f() path returns silently and the other
     * path always throws, so copy sets id through its creation call instead.
     */
    public void realmSet$id(long value) {
        if (proxyState.f()) {
            // Primary key
            return;
        }

        // Primary key cannot be changed after object was created.
        proxyState.a().g();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * String columns are read through k() rather than f(), and they can hold null because the
     * string setters store it.
     */
    @SuppressWarnings("cast")
    public String realmGet$replyDetail() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.replyDetailIndex);
    }

    public void realmSet$replyDetail(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // A null value gets its own call with no value argument instead of being passed on;
            // the direct path below uses c(index) for the same case, and every string setter
            // follows this split.
            if (value == null) {
                row.b().a(columnInfo.replyDetailIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.replyDetailIndex, row.c(), value, true);
            }
        } else {
        proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.replyDetailIndex);
            } else {
                proxyState.b().a(columnInfo.replyDetailIndex, value);
            }
        }
    }

    /**
     * The (int) cast keeps only the low 32 bits, so if f() yields a long, a stored 4294967297
     * (2^32 + 1) comes back as 1; status and userVerify are narrowed the same way.
     */
    @SuppressWarnings("cast")
    public int realmGet$replyType() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.replyTypeIndex);
    }

    public void realmSet$replyType(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.replyTypeIndex, row.c(), value, true);
        } else {
        proxyState.a().g();
        proxyState.b().a(columnInfo.replyTypeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$status() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.statusIndex);
    }

    public void realmSet$status(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.statusIndex, row.c(), value, true);
        } else {
        proxyState.a().g();
        proxyState.b().a(columnInfo.statusIndex, value);
        }
    }

    /**
     * Unlike replyType, status and userVerify, this user id is kept and returned as a long, with
     * no narrowing cast.
     */
    @SuppressWarnings("cast")
    public long realmGet$toUserId() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.toUserIdIndex);
    }

    public void realmSet$toUserId(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.toUserIdIndex, row.c(), value, true);
        } else {
        proxyState.a().g();
        proxyState.b().a(columnInfo.toUserIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$toUserName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.toUserNameIndex);
    }

    public void realmSet$toUserName(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.toUserNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.toUserNameIndex, row.c(), value, true);
            }
        } else {
        proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.toUserNameIndex);
            } else {
                proxyState.b().a(columnInfo.toUserNameIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$userAvatar() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.userAvatarIndex);
    }

    public void realmSet$userAvatar(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.userAvatarIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.userAvatarIndex, row.c(), value, true);
            }
        } else {
        proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.userAvatarIndex);
            } else {
                proxyState.b().a(columnInfo.userAvatarIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$userId() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.userIdIndex);
    }

    public void realmSet$userId(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.userIdIndex, row.c(), value, true);
        } else {
        proxyState.a().g();
        proxyState.b().a(columnInfo.userIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$userName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.userNameIndex);
    }

    public void realmSet$userName(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.userNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.userNameIndex, row.c(), value, true);
            }
        } else {
        proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.userNameIndex);
            } else {
                proxyState.b().a(columnInfo.userNameIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$userVerify() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.userVerifyIndex);
    }

    /**
     * As with the other int setters, the value reaches the row as given, with no range check.
     */
    public void realmSet$userVerify(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.userVerifyIndex, row.c(), value, true);
        } else {
        proxyState.a().g();
        proxyState.b().a(columnInfo.userVerifyIndex, value);
        }
    }

    /**
     * Creates a new stored FeedReply for newObject and copies the remaining fields one by one. The
     * cache is checked first, so a source already copied with this same map returns its earlier
     * stored object instead of a second row.
     */
    public static com.pribevia.dispatcher.data.model.FeedReply copy(Realm realm, com.pribevia.dispatcher.data.model.FeedReply newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.FeedReply) cachedRealmObject;
        }

        // Create a managed object with the same primary key and copy all other fields into it.
        com.pribevia.dispatcher.data.model.FeedReply realmObject = realm.a(com.pribevia.dispatcher.data.model.FeedReply.class, ((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String> emptyList());
        // The entry is stored before any field is copied, so it stays in the cache even if a later
        // setter throws partway through.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        // Both sides are cast to the interface so the same method names read from the source and
        // write to the stored object; a newObject that does not implement the interface throws
        // ClassCastException here.
        BusinessFeedReplyRealmProxyInterface realmObjectSource = (BusinessFeedReplyRealmProxyInterface) newObject;
        BusinessFeedReplyRealmProxyInterface realmObjectCopy = (BusinessFeedReplyRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$feedId(realmObjectSource.realmGet$feedId());
        realmObjectCopy.realmSet$feedUserId(realmObjectSource.realmGet$feedUserId());
        realmObjectCopy.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectCopy.realmSet$toUserName(realmObjectSource.realmGet$toUserName());
        realmObjectCopy.realmSet$userName(realmObjectSource.realmGet$userName());
        realmObjectCopy.realmSet$toUserId(realmObjectSource.realmGet$toUserId());
        realmObjectCopy.realmSet$replyType(realmObjectSource.realmGet$replyType());
        realmObjectCopy.realmSet$replyDetail(realmObjectSource.realmGet$replyDetail());
        realmObjectCopy.realmSet$addTime(realmObjectSource.realmGet$addTime());
        realmObjectCopy.realmSet$status(realmObjectSource.realmGet$status());
        realmObjectCopy.realmSet$userAvatar(realmObjectSource.realmGet$userAvatar());
        realmObjectCopy.realmSet$userVerify(realmObjectSource.realmGet$userVerify());
        return realmObject;
    }

    /**
     * Worked cases: with update false the object is copied into a new row; with update true and id
     * 42 found, the existing row receives the new values through update; with update true and id
     * 42 absent, table.b returns -1 and the call falls back to copy.
     */
    public static com.pribevia.dispatcher.data.model.FeedReply copyOrUpdate(Realm realm, com.pribevia.dispatcher.data.model.FeedReply object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only proxies whose d().a() gives a non-null BaseRealm are checked here; a plain model
        // object, or a proxy whose result is null, goes straight to the cache and copy steps.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).d().a() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy)object).d().a();
            // When the c fields differ, the object is rejected with IllegalArgumentException; the
            // message speaks of Realm instances in other threads.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // When the i() results are equal, the object is returned unchanged, with no cache
            // entry and no write.
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        // a() also reads its column info and proxy state from BaseRealm.f.get(), the same source
        // this context comes from, which is why the context is filled before the proxy is built.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.FeedReply) cachedRealmObject;
        }

        com.pribevia.dispatcher.data.model.FeedReply realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(com.pribevia.dispatcher.data.model.FeedReply.class);
            long pkColumnIndex = table.e();
            // Looks up the incoming object's id in the table's e() column; -1L is the not-found
            // result tested next.
            long rowIndex = table.b(pkColumnIndex, ((BusinessFeedReplyRealmProxyInterface) object).realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The try/finally makes objectContext.f() run after the proxy is built, even when
                // building it throws.
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(com.pribevia.dispatcher.data.model.FeedReply.class), false, Collections.<String> emptyList());
                    realmObject = new BusinessFeedReplyRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        // canUpdate is true here only when update was requested and a row with this id was found,
        // and then realmObject holds the new proxy; in every other case copy creates a fresh row.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Builds a plain FeedReply that holds the stored object's values. It returns null for a null
     * source or once currentDepth exceeds maxDepth: with maxDepth 0, a call at depth 0 copies and
     * a call at depth 1 returns null.
     */
    public static com.pribevia.dispatcher.data.model.FeedReply createDetachedCopy(com.pribevia.dispatcher.data.model.FeedReply realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.pribevia.dispatcher.data.model.FeedReply unmanagedObject;
        // On a first visit, the new plain object is cached with the current depth before its
        // fields are set.
        if (cachedObject == null) {
            unmanagedObject = new com.pribevia.dispatcher.data.model.FeedReply();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (com.pribevia.dispatcher.data.model.FeedReply) cachedObject.b;
            } else {
                unmanagedObject = (com.pribevia.dispatcher.data.model.FeedReply) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        BusinessFeedReplyRealmProxyInterface unmanagedCopy = (BusinessFeedReplyRealmProxyInterface) unmanagedObject;
        BusinessFeedReplyRealmProxyInterface realmSource = (BusinessFeedReplyRealmProxyInterface) realmObject;
        // id is copied here as well, unlike in copy, where it is passed to the creation call
        // instead.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$feedId(realmSource.realmGet$feedId());
        unmanagedCopy.realmSet$feedUserId(realmSource.realmGet$feedUserId());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$toUserName(realmSource.realmGet$toUserName());
        unmanagedCopy.realmSet$userName(realmSource.realmGet$userName());
        unmanagedCopy.realmSet$toUserId(realmSource.realmGet$toUserId());
        unmanagedCopy.realmSet$replyType(realmSource.realmGet$replyType());
        unmanagedCopy.realmSet$replyDetail(realmSource.realmGet$replyDetail());
        unmanagedCopy.realmSet$addTime(realmSource.realmGet$addTime());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$userAvatar(realmSource.realmGet$userAvatar());
        unmanagedCopy.realmSet$userVerify(realmSource.realmGet$userVerify());

        return unmanagedObject;
    }

    /**
     * Overwrites every field except id on an existing stored object with newObject's values. id is
     * left alone because it is the key the row was found by, and its setter throws on the direct
     * path.
     */
    static com.pribevia.dispatcher.data.model.FeedReply update(Realm realm, com.pribevia.dispatcher.data.model.FeedReply realmObject, com.pribevia.dispatcher.data.model.FeedReply newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$feedId(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$feedId());
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$feedUserId(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$feedUserId());
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$userId(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$userId());
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$toUserName(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$toUserName());
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$userName(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$userName());
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$toUserId(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$toUserId());
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$replyType(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$replyType());
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$replyDetail(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$replyDetail());
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$addTime(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$addTime());
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$status(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$status());
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$userAvatar(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$userAvatar());
        ((BusinessFeedReplyRealmProxyInterface) realmObject).realmSet$userVerify(((BusinessFeedReplyRealmProxyInterface) newObject).realmGet$userVerify());
        return realmObject;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Adds the class_ prefix to BusinessFeedReply, the same base name used by the ColumnInfo
     * lookup and the schema builder.
     */
    public static String getTableName() {
        return "class_BusinessFeedReply";
    }

    /**
     * Exposes proxyState; copyOrUpdate reads d().a() from an incoming object as a BaseRealm when
     * deciding whether to reject it, return it or copy it.
     */
    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    /**
     * Fills columnInfo and proxyState from BaseRealm.f.get(). A second call returns at once, so
     * the first state stays. The context's c() result is cast to BusinessFeedReplyColumnInfo, so a
     * context set up for another type throws ClassCastException.
     */
    @SuppressWarnings("cast")
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.columnInfo = (BusinessFeedReplyColumnInfo) context.c();
        this.proxyState = new ProxyState<com.pribevia.dispatcher.data.model.FeedReply>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Declares the 13 columns in FIELD_NAMES order. Integer columns pass true as the last flag and
     * string columns pass false, and only the string setters have null branches. id alone passes
     * true for the two middle flags, and it is the column copyOrUpdate looks up.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessFeedReply");
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("feedId", RealmFieldType.INTEGER, false, false, true);
        builder.a("feedUserId", RealmFieldType.INTEGER, false, false, true);
        builder.a("userId", RealmFieldType.INTEGER, false, false, true);
        builder.a("toUserName", RealmFieldType.STRING, false, false, false);
        builder.a("userName", RealmFieldType.STRING, false, false, false);
        builder.a("toUserId", RealmFieldType.INTEGER, false, false, true);
        builder.a("replyType", RealmFieldType.INTEGER, false, false, true);
        builder.a("replyDetail", RealmFieldType.STRING, false, false, false);
        builder.a("addTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("status", RealmFieldType.INTEGER, false, false, true);
        builder.a("userAvatar", RealmFieldType.STRING, false, false, false);
        builder.a("userVerify", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    /**
     * Each call builds a new ColumnInfo and resolves all 13 indices from the given schema again.
     */
    public static BusinessFeedReplyColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BusinessFeedReplyColumnInfo(schemaInfo);
    }
}
