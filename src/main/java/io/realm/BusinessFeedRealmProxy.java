/*
 * Maps the Feed3 model onto the Realm table named BusinessFeed and moves object graphs into and
 * out of it. BusinessFeedColumnInfo looks up one column index per field from the schema. Each
 * proxy pairs those indices with a ProxyState that a() builds from the context in BaseRealm.f, so
 * a() must run before any accessor. Each realmGet$/realmSet$ pair reads or writes one column of
 * the bound row. copyOrUpdate chooses between copy and update, which write a detached Feed3 field
 * by field and pass linked objects to their own proxies through one shared cache map;
 * createDetachedCopy goes the other way, bounded by depth.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.Article;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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
 * Subclass of Feed3 used for managed rows, as copyOrUpdate shows with new
 * BusinessFeedRealmProxy(). The static helpers cast every Feed3 they receive to
 * BusinessFeedRealmProxyInterface, so each Feed3 passed in must implement that interface or a
 * ClassCastException follows.
 */
public class BusinessFeedRealmProxy extends com.pribevia.dispatcher.data.model.Feed3 implements RealmObjectProxy, BusinessFeedRealmProxyInterface {

    /**
     * Column indices for the BusinessFeed table, one long per persisted field. They are looked up
     * by name once, in the constructor, and from then on every accessor hands the row a number
     * instead of a field name.
     */
    static final class BusinessFeedColumnInfo extends ColumnInfo {
        /**
         * Every index field has partners that must change with it: its lookup in the constructor,
         * its line in a(ColumnInfo, ColumnInfo) and the count given to super.
         */
        long idIndex;
        long userIdIndex;
        long userNameIndex;
        long userRemarkIndex;
        long userVerifyIndex;
        long userSexIndex;
        long feedTypeIndex;
        long textDetailIndex;
        long latIndex;
        long lngIndex;
        long tradeAreaIndex;
        long addTimeIndex;
        long statusIndex;
        long userAvatarIndex;
        long likeCountIndex;
        long replyCountIndex;
        long isFeedLikedIndex;
        long imagesIndex;
        long feedReplyListIndex;
        long imageWidthIndex;
        long imageHeightIndex;
        long feedStoreNameIndex;
        long subscribeStatusIndex;
        long timestampIndex;
        long forwardCountIndex;
        long originFeedIndex;
        long linkDescIndex;
        long linkUrlIndex;
        long originFeedIdIndex;
        long usersIndex;
        long articleIndex;
        long videoUrlIndex;

        /**
         * Looks up all 32 column indices from the given schema. 32 is also the number of lookups
         * below, the size of FIELD_NAMES and the number of columns built by
         * createExpectedObjectSchemaInfo, so adding a column means raising every one of these.
         */
        BusinessFeedColumnInfo(OsSchemaInfo schemaInfo) {
            super(32);
            // The "BusinessFeed" name passed here must equal the one given to
            // OsObjectSchemaInfo.Builder in createExpectedObjectSchemaInfo; getTableName adds the
            // class_ prefix to the same name.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("BusinessFeed");
            this.idIndex = a("id", objectSchemaInfo);
            this.userIdIndex = a("userId", objectSchemaInfo);
            this.userNameIndex = a("userName", objectSchemaInfo);
            this.userRemarkIndex = a("userRemark", objectSchemaInfo);
            this.userVerifyIndex = a("userVerify", objectSchemaInfo);
            this.userSexIndex = a("userSex", objectSchemaInfo);
            this.feedTypeIndex = a("feedType", objectSchemaInfo);
            this.textDetailIndex = a("textDetail", objectSchemaInfo);
            this.latIndex = a("lat", objectSchemaInfo);
            this.lngIndex = a("lng", objectSchemaInfo);
            this.tradeAreaIndex = a("tradeArea", objectSchemaInfo);
            this.addTimeIndex = a("addTime", objectSchemaInfo);
            this.statusIndex = a("status", objectSchemaInfo);
            this.userAvatarIndex = a("userAvatar", objectSchemaInfo);
            this.likeCountIndex = a("likeCount", objectSchemaInfo);
            this.replyCountIndex = a("replyCount", objectSchemaInfo);
            this.isFeedLikedIndex = a("isFeedLiked", objectSchemaInfo);
            this.imagesIndex = a("images", objectSchemaInfo);
            this.feedReplyListIndex = a("feedReplyList", objectSchemaInfo);
            this.imageWidthIndex = a("imageWidth", objectSchemaInfo);
            this.imageHeightIndex = a("imageHeight", objectSchemaInfo);
            this.feedStoreNameIndex = a("feedStoreName", objectSchemaInfo);
            this.subscribeStatusIndex = a("subscribeStatus", objectSchemaInfo);
            this.timestampIndex = a("timestamp", objectSchemaInfo);
            this.forwardCountIndex = a("forwardCount", objectSchemaInfo);
            this.originFeedIndex = a("originFeed", objectSchemaInfo);
            this.linkDescIndex = a("linkDesc", objectSchemaInfo);
            this.linkUrlIndex = a("linkUrl", objectSchemaInfo);
            this.originFeedIdIndex = a("originFeedId", objectSchemaInfo);
            this.usersIndex = a("users", objectSchemaInfo);
            this.articleIndex = a("article", objectSchemaInfo);
            this.videoUrlIndex = a("videoUrl", objectSchemaInfo);
        }

        /**
         * Copies all 32 indices from other into dest, field by field. Both arguments are cast to
         * BusinessFeedColumnInfo, so any other ColumnInfo subtype throws ClassCastException. A
         * field missing from this list keeps whatever index dest already held.
         */
        @Override
        protected final void a(ColumnInfo other, ColumnInfo dest) {
            BusinessFeedColumnInfo src = (BusinessFeedColumnInfo) other;
            BusinessFeedColumnInfo target = (BusinessFeedColumnInfo) dest;
            target.idIndex = src.idIndex;
            target.userIdIndex = src.userIdIndex;
            target.userNameIndex = src.userNameIndex;
            target.userRemarkIndex = src.userRemarkIndex;
            target.userVerifyIndex = src.userVerifyIndex;
            target.userSexIndex = src.userSexIndex;
            target.feedTypeIndex = src.feedTypeIndex;
            target.textDetailIndex = src.textDetailIndex;
            target.latIndex = src.latIndex;
            target.lngIndex = src.lngIndex;
            target.tradeAreaIndex = src.tradeAreaIndex;
            target.addTimeIndex = src.addTimeIndex;
            target.statusIndex = src.statusIndex;
            target.userAvatarIndex = src.userAvatarIndex;
            target.likeCountIndex = src.likeCountIndex;
            target.replyCountIndex = src.replyCountIndex;
            target.isFeedLikedIndex = src.isFeedLikedIndex;
            target.imagesIndex = src.imagesIndex;
            target.feedReplyListIndex = src.feedReplyListIndex;
            target.imageWidthIndex = src.imageWidthIndex;
            target.imageHeightIndex = src.imageHeightIndex;
            target.feedStoreNameIndex = src.feedStoreNameIndex;
            target.subscribeStatusIndex = src.subscribeStatusIndex;
            target.timestampIndex = src.timestampIndex;
            target.forwardCountIndex = src.forwardCountIndex;
            target.originFeedIndex = src.originFeedIndex;
            target.linkDescIndex = src.linkDescIndex;
            target.linkUrlIndex = src.linkUrlIndex;
            target.originFeedIdIndex = src.originFeedIdIndex;
            target.usersIndex = src.usersIndex;
            target.articleIndex = src.articleIndex;
            target.videoUrlIndex = src.videoUrlIndex;
        }
    }

    /**
     * Built once when the class loads. Java runs static initializers in textual order, so this
     * runs before the FIELD_NAMES block; createExpectedObjectSchemaInfo is a static method and
     * does not read FIELD_NAMES, so that order does not affect it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Filled in the same order as the column lookups and the schema builder. unmodifiableList
        // then makes add or remove through FIELD_NAMES throw UnsupportedOperationException.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("userId");
        fieldNames.add("userName");
        fieldNames.add("userRemark");
        fieldNames.add("userVerify");
        fieldNames.add("userSex");
        fieldNames.add("feedType");
        fieldNames.add("textDetail");
        fieldNames.add("lat");
        fieldNames.add("lng");
        fieldNames.add("tradeArea");
        fieldNames.add("addTime");
        fieldNames.add("status");
        fieldNames.add("userAvatar");
        fieldNames.add("likeCount");
        fieldNames.add("replyCount");
        fieldNames.add("isFeedLiked");
        fieldNames.add("images");
        fieldNames.add("feedReplyList");
        fieldNames.add("imageWidth");
        fieldNames.add("imageHeight");
        fieldNames.add("feedStoreName");
        fieldNames.add("subscribeStatus");
        fieldNames.add("timestamp");
        fieldNames.add("forwardCount");
        fieldNames.add("originFeed");
        fieldNames.add("linkDesc");
        fieldNames.add("linkUrl");
        fieldNames.add("originFeedId");
        fieldNames.add("users");
        fieldNames.add("article");
        fieldNames.add("videoUrl");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set by a() from the shared context and read by every accessor for its column index; it stays
     * null until a() has run.
     */
    private BusinessFeedColumnInfo columnInfo;
    /**
     * Links this proxy to its realm and row. Getters reach the row through proxyState.b(), and
     * setters call proxyState.f(), c() and d() to choose between their two write paths.
     */
    private ProxyState<com.pribevia.dispatcher.data.model.Feed3> proxyState;
    /**
     * Built lazily by realmGet$feedReplyList and reused afterwards, so repeated calls on one proxy
     * return the same RealmList instance.
     */
    private RealmList<com.pribevia.dispatcher.data.model.FeedReply> feedReplyListRealmList;
    /**
     * Same lazy cache, used by realmGet$users.
     */
    private RealmList<com.pribevia.dispatcher.data.model.UserInfo> usersRealmList;

    BusinessFeedRealmProxy() {
        proxyState.g();
    }

    /**
     * Binds the proxy on the first call only. While proxyState is null, it reads the current
     * RealmObjectContext from BaseRealm.f, casts its column info and copies four more context
     * values into a new ProxyState. Any later call sees a non-null proxyState and returns at once,
     * so the binding is fixed by the context present at the first call.
     */
    @Override
    public void a() {
        if (proxyState == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
            // The cast to BusinessFeedColumnInfo relies on the context having been filled for this
            // class. copyOrUpdate fills it through objectContext.a(...) right before it constructs
            // a proxy, which is the order this read depends on.
            this.columnInfo = (BusinessFeedColumnInfo) context.c();
            this.proxyState = new ProxyState<com.pribevia.dispatcher.data.model.Feed3>(this);
            proxyState.a(context.a());
            proxyState.a(context.b());
            proxyState.a(context.d());
            proxyState.a(context.e());
        }
    }

    /**
     * Returns the ProxyState, which is null before a() runs. Link and list setters call d() on
     * other proxies to compare their realm with proxyState.a() and to read the row value they
     * store.
     */
    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    /**
     * Two proxies are equal when their classes match exactly and they agree on the three values
     * hashCode combines: the string from proxyState.a().i(), the table string from the row and the
     * row's c() value. A plain Feed3 is never equal to a proxy, and a proxy equals itself through
     * the identity test even before binding.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BusinessFeedRealmProxy aBusinessFeed = (BusinessFeedRealmProxy) o;

        String path = proxyState.a().i();
        String otherPath = aBusinessFeed.proxyState.a().i();
        // Null-safe comparison: two null strings count as equal, a single null does not. The table
        // names on the next lines follow the same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aBusinessFeed.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row values are primitives compared with !=, so only their numbers matter.
        if (proxyState.b().c() != aBusinessFeed.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Mixes the three values equals compares with the 17/31 scheme, so equal proxies always hash
     * alike. Example: with both strings null and a row value of 5, the result goes 17, then 31*17
     * = 527, then 31*527 = 16337, then 31*16337 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row value into 32 bits by XORing its high half into its low half before
        // the int cast; 4294967297 has 1 in each half and folds to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Every getter calls proxyState.a().g() before it reads the row, and every direct-path setter
     * calls it before writing; a new accessor should keep that call first. id is read from its
     * column as a long.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * id is the primary key. On the f() path the call returns without doing anything; on the other
     * path it always throws after proxyState.a().g(). The key can only be given when the row is
     * created, which copy does by passing the source id to realm.a(...).
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.f()) {
            return;
        }
        proxyState.a().g();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$userId() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.userIdIndex);
    }

    /**
     * Pattern for all numeric setters. When proxyState.f() is true, the value is written only if
     * proxyState.c() is also true, through the row's b() with the row's c() value and a trailing
     * true, and the method returns either way. Otherwise it calls proxyState.a().g() and writes
     * straight through the row with the column index.
     */
    @Override
    public void realmSet$userId(long value) {
        if (proxyState.f()) {
            // With f() true but c() false, the assignment is dropped silently and no exception
            // reaches the caller.
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.userIdIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.userIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$userName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.userNameIndex);
    }

    /**
     * String setters add a null branch to both paths. The schema builds string columns with a
     * false last flag and numeric ones with true, and only here does null get its own call: a
     * three-argument table call on the f() path and c(index) on the direct path. Non-null strings
     * go to the overloads that take the value.
     */
    @Override
    public void realmSet$userName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.userNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.userNameIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        // The early return keeps null away from the write below, which only ever receives non-null
        // strings.
        if (value == null) {
            proxyState.b().c(columnInfo.userNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.userNameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$userRemark() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.userRemarkIndex);
    }

    @Override
    public void realmSet$userRemark(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.userRemarkIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.userRemarkIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.userRemarkIndex);
            return;
        }
        proxyState.b().a(columnInfo.userRemarkIndex, value);
    }

    /**
     * int fields share the INTEGER column type with the long ones and are read through the same
     * f() call. If f() yields a long, the (int) cast keeps only its low 32 bits, so a stored
     * 4294967297 would come back as 1.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$userVerify() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.userVerifyIndex);
    }

    @Override
    public void realmSet$userVerify(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.userVerifyIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.userVerifyIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$userSex() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.userSexIndex);
    }

    @Override
    public void realmSet$userSex(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.userSexIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.userSexIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$feedType() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.feedTypeIndex);
    }

    @Override
    public void realmSet$feedType(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.feedTypeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.feedTypeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$textDetail() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.textDetailIndex);
    }

    @Override
    public void realmSet$textDetail(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.textDetailIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.textDetailIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.textDetailIndex);
            return;
        }
        proxyState.b().a(columnInfo.textDetailIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$lat() {
        proxyState.a().g();
        return (double) proxyState.b().i(columnInfo.latIndex);
    }

    /**
     * Same two-path write as realmSet$userId, but the double argument makes Java pick the row and
     * table overloads that take a double.
     */
    @Override
    public void realmSet$lat(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.latIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.latIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$lng() {
        proxyState.a().g();
        return (double) proxyState.b().i(columnInfo.lngIndex);
    }

    @Override
    public void realmSet$lng(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.lngIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.lngIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tradeArea() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.tradeAreaIndex);
    }

    @Override
    public void realmSet$tradeArea(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.tradeAreaIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.tradeAreaIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.tradeAreaIndex);
            return;
        }
        proxyState.b().a(columnInfo.tradeAreaIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$addTime() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.addTimeIndex);
    }

    @Override
    public void realmSet$addTime(long value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.addTimeIndex, row.c(), value, true);
            }

            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.addTimeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$status() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.statusIndex);
    }

    @Override
    public void realmSet$status(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.statusIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.statusIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$userAvatar() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.userAvatarIndex);
    }

    @Override
    public void realmSet$userAvatar(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.userAvatarIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.userAvatarIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.userAvatarIndex);
            return;
        }
        proxyState.b().a(columnInfo.userAvatarIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$likeCount() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.likeCountIndex);
    }

    @Override
    public void realmSet$likeCount(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.likeCountIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.likeCountIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$replyCount() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.replyCountIndex);
    }

    @Override
    public void realmSet$replyCount(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.replyCountIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.replyCountIndex, value);
    }

    /**
     * Despite the name, this is an INTEGER column read as an int, so any int value round-trips,
     * not only 0 and 1.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$isFeedLiked() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.isFeedLikedIndex);
    }

    @Override
    public void realmSet$isFeedLiked(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.isFeedLikedIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.isFeedLikedIndex, value);
    }

    /**
     * images is one nullable STRING column, not a list link; whatever the caller puts in the
     * string is stored as a single value.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$images() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.imagesIndex);
    }

    @Override
    public void realmSet$images(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.imagesIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.imagesIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.imagesIndex);
            return;
        }
        proxyState.b().a(columnInfo.imagesIndex, value);
    }

    /**
     * On the first call, builds the RealmList from the row's native list via n(index), with
     * FeedReply as the element class and the proxy's realm, and stores it in
     * feedReplyListRealmList. Nothing in this class resets that field, so every later call on the
     * proxy returns the same instance.
     */
    @Override
    public RealmList<com.pribevia.dispatcher.data.model.FeedReply> realmGet$feedReplyList() {
        proxyState.a().g();
        // use the cached value if available
        if (feedReplyListRealmList != null) {
            return feedReplyListRealmList;
        } else {
            // Reached only on the first call; the native list fetched here backs the cached
            // RealmList from then on.
            OsList osList = proxyState.b().n(columnInfo.feedReplyListIndex);
            feedReplyListRealmList = new RealmList<com.pribevia.dispatcher.data.model.FeedReply>(com.pribevia.dispatcher.data.model.FeedReply.class, osList, proxyState.a());
            return feedReplyListRealmList;
        }
    }

    /**
     * Replaces all reply links. On the f() path the call does nothing when c() is false or when
     * d() contains "feedReplyList". Otherwise a non-null list for which b() is false is rebuilt:
     * null and managed items are kept, and unmanaged ones go through realm.a(item). That block has
     * no return, so it falls through into the common write below.
     */
    @Override
    public void realmSet$feedReplyList(RealmList<com.pribevia.dispatcher.data.model.FeedReply> list) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("feedReplyList")) {
                return;
            }
            // Only lists for which list.b() is false are rebuilt; others reach the common write
            // unchanged. The caller's list object itself is not modified, because a new RealmList
            // takes its place.
            if (list != null && !list.b()) {
                Realm realm = (Realm) proxyState.a();
                RealmList<com.pribevia.dispatcher.data.model.FeedReply> original = list;
                list = new RealmList();
                for (com.pribevia.dispatcher.data.model.FeedReply item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        list.a(item);
                    } else {
                        list.a(realm.a(item));
                    }
                }
            }
        }

        // Common write: proxyState.a().g() first, then the native list for the column, then
        // osList.a(). That call comes before the null test, so a null argument still reaches it
        // and then appends nothing.
        proxyState.a().g();
        OsList osList = proxyState.b().n(columnInfo.feedReplyListIndex);
        osList.a();
        if (list == null) {
            return;
        }
        // Elements are checked and appended one at a time. If a later element is unmanaged,
        // invalid or from another realm, the exception fires after the earlier ones were already
        // appended.
        for (com.pribevia.dispatcher.data.model.FeedReply linkedItem : list) {
            if (!(RealmObject.isManaged(linkedItem) && RealmObject.isValid(linkedItem))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realms are compared by reference with !=, so an element fails this test whenever its
            // realm object is a different instance from this proxy's.
            if (((RealmObjectProxy)linkedItem).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the element's row value from d().b().c(); the element object itself is not
            // stored.
            osList.b(((RealmObjectProxy)linkedItem).d().b().c());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$imageWidth() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.imageWidthIndex);
    }

    @Override
    public void realmSet$imageWidth(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.imageWidthIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.imageWidthIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$imageHeight() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.imageHeightIndex);
    }

    @Override
    public void realmSet$imageHeight(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.imageHeightIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.imageHeightIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$feedStoreName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.feedStoreNameIndex);
    }

    @Override
    public void realmSet$feedStoreName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.feedStoreNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.feedStoreNameIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.feedStoreNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.feedStoreNameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$subscribeStatus() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.subscribeStatusIndex);
    }

    @Override
    public void realmSet$subscribeStatus(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.subscribeStatusIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.subscribeStatusIndex, value);
    }

    /**
     * Stored as INTEGER and read as a long, like addTime; no unit or clock conversion happens
     * here.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$timestamp() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.timestampIndex);
    }

    @Override
    public void realmSet$timestamp(long value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.timestampIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.timestampIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$forwardCount() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.forwardCountIndex);
    }

    @Override
    public void realmSet$forwardCount(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.forwardCountIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.forwardCountIndex, value);
    }

    /**
     * Returns null when proxyState.b().a(index) is true for the link column. Otherwise it asks the
     * realm for a Feed2 over the value m(index) returns, passing false and an empty list. This
     * link has no cache field, so each call goes back to the realm.
     */
    @Override
    public com.pribevia.dispatcher.data.model.Feed2 realmGet$originFeed() {
        proxyState.a().g();
        if (proxyState.b().a(columnInfo.originFeedIndex)) {
            return null;
        }
        return proxyState.a().a(com.pribevia.dispatcher.data.model.Feed2.class, proxyState.b().m(columnInfo.originFeedIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. On the f() path it does nothing when c() is false or d() contains "originFeed".
     * Otherwise an unmanaged value is first copied in with realm.a(value), a null value calls
     * o(index) on the row, and a managed value must be valid and belong to this realm before its
     * row value is written through the table with a trailing true.
     */
    @Override
    public void realmSet$originFeed(com.pribevia.dispatcher.data.model.Feed2 value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("originFeed")) {
                return;
            }
            // The copy-in goes through ((Realm) proxyState.a()), so this branch needs the proxy's
            // realm to be a Realm instance. The returned managed object replaces value for the
            // checks that follow.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.originFeedIndex);
                return;
            }
            // After a copy-in the value is managed, so only validity and realm identity are left
            // to check.
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.b().b(columnInfo.originFeedIndex, row.c(), ((RealmObjectProxy)value).d().b().c(), true);
            return;
        }
        // Direct path: null calls o(index), and an unmanaged value is not copied in as on the f()
        // path but rejected by the isManaged check below.
        proxyState.a().g();
        if (value == null) {
            proxyState.b().o(columnInfo.originFeedIndex);
            return;
        }
        if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).d().a() != proxyState.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.b().b(columnInfo.originFeedIndex, ((RealmObjectProxy)value).d().b().c());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$linkDesc() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.linkDescIndex);
    }

    @Override
    public void realmSet$linkDesc(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.linkDescIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.linkDescIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.linkDescIndex);
            return;
        }
        proxyState.b().a(columnInfo.linkDescIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$linkUrl() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.linkUrlIndex);
    }

    @Override
    public void realmSet$linkUrl(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.linkUrlIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.linkUrlIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.linkUrlIndex);
            return;
        }
        proxyState.b().a(columnInfo.linkUrlIndex, value);
    }

    /**
     * A plain long stored next to the originFeed link. copy and update write the two
     * independently, and nothing in this class checks that they agree.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$originFeedId() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.originFeedIdIndex);
    }

    @Override
    public void realmSet$originFeedId(long value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.originFeedIdIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.originFeedIdIndex, value);
    }

    /**
     * Same lazy, cached construction as realmGet$feedReplyList, here for the users column with
     * UserInfo elements and usersRealmList as the cache.
     */
    @Override
    public RealmList<com.pribevia.dispatcher.data.model.UserInfo> realmGet$users() {
        proxyState.a().g();
        // use the cached value if available
        if (usersRealmList != null) {
            return usersRealmList;
        } else {
            OsList osList = proxyState.b().n(columnInfo.usersIndex);
            usersRealmList = new RealmList<com.pribevia.dispatcher.data.model.UserInfo>(com.pribevia.dispatcher.data.model.UserInfo.class, osList, proxyState.a());
            return usersRealmList;
        }
    }

    /**
     * Mirrors realmSet$feedReplyList, with "users" as the name checked against d(): the same
     * rebuild on the f() path, the same fall-through, and the same per-element checks and
     * reference-based realm comparison in the common write.
     */
    @Override
    public void realmSet$users(RealmList<com.pribevia.dispatcher.data.model.UserInfo> list) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("users")) {
                return;
            }
            if (list != null && !list.b()) {
                Realm realm = (Realm) proxyState.a();
                RealmList<com.pribevia.dispatcher.data.model.UserInfo> original = list;
                list = new RealmList();
                for (com.pribevia.dispatcher.data.model.UserInfo item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        list.a(item);
                    } else {
                        list.a(realm.a(item));
                    }
                }
            }
        }

        proxyState.a().g();
        OsList osList = proxyState.b().n(columnInfo.usersIndex);
        osList.a();
        if (list == null) {
            return;
        }
        for (com.pribevia.dispatcher.data.model.UserInfo linkedItem : list) {
            if (!(RealmObject.isManaged(linkedItem) && RealmObject.isValid(linkedItem))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedItem).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            osList.b(((RealmObjectProxy)linkedItem).d().b().c());
        }
    }

    /**
     * Same null test and realm lookup as realmGet$originFeed, returning an Article, again with no
     * cache.
     */
    @Override
    public Article realmGet$article() {
        proxyState.a().g();
        if (proxyState.b().a(columnInfo.articleIndex)) {
            return null;
        }
        return proxyState.a().a(Article.class, proxyState.b().m(columnInfo.articleIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$originFeed, with "article" as the name checked against d(). It uses
     * if/else instead of an early return, so after the f() branch writes the link the method
     * simply reaches its end.
     */
    @Override
    public void realmSet$article(Article value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("article")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.articleIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.b().b(columnInfo.articleIndex, row.c(), ((RealmObjectProxy)value).d().b().c(), true);
        }else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().o(columnInfo.articleIndex);
                return;
            }
            if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.b().b(columnInfo.articleIndex, ((RealmObjectProxy) value).d().b().c());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$videoUrl() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.videoUrlIndex);
    }

    @Override
    public void realmSet$videoUrl(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.videoUrlIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.videoUrlIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.videoUrlIndex);
            return;
        }
        proxyState.b().a(columnInfo.videoUrlIndex, value);
    }

    /**
     * Describes the table layout this class expects: the BusinessFeed name and 32 columns in
     * FIELD_NAMES order. Scalar columns take three flags. Only id sets the first two, and the
     * third is true for every INTEGER and DOUBLE column and false for every STRING column,
     * matching the setters that give null its own branch only for strings.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessFeed");
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("userId", RealmFieldType.INTEGER, false, false, true);
        builder.a("userName", RealmFieldType.STRING, false, false, false);
        builder.a("userRemark", RealmFieldType.STRING, false, false, false);
        builder.a("userVerify", RealmFieldType.INTEGER, false, false, true);
        builder.a("userSex", RealmFieldType.INTEGER, false, false, true);
        builder.a("feedType", RealmFieldType.INTEGER, false, false, true);
        builder.a("textDetail", RealmFieldType.STRING, false, false, false);
        builder.a("lat", RealmFieldType.DOUBLE, false, false, true);
        builder.a("lng", RealmFieldType.DOUBLE, false, false, true);
        builder.a("tradeArea", RealmFieldType.STRING, false, false, false);
        builder.a("addTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("status", RealmFieldType.INTEGER, false, false, true);
        builder.a("userAvatar", RealmFieldType.STRING, false, false, false);
        builder.a("likeCount", RealmFieldType.INTEGER, false, false, true);
        builder.a("replyCount", RealmFieldType.INTEGER, false, false, true);
        builder.a("isFeedLiked", RealmFieldType.INTEGER, false, false, true);
        builder.a("images", RealmFieldType.STRING, false, false, false);
        // List and link columns name a target table instead of taking flags. BusinessFeedReply
        // matches BusinessFeedReplyRealmProxy, which copy, update and createDetachedCopy use for
        // this list's elements.
        builder.a("feedReplyList", RealmFieldType.LIST, "BusinessFeedReply");
        builder.a("imageWidth", RealmFieldType.INTEGER, false, false, true);
        builder.a("imageHeight", RealmFieldType.INTEGER, false, false, true);
        builder.a("feedStoreName", RealmFieldType.STRING, false, false, false);
        builder.a("subscribeStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("timestamp", RealmFieldType.INTEGER, false, false, true);
        builder.a("forwardCount", RealmFieldType.INTEGER, false, false, true);
        // OriginBusinessFeed pairs with OriginBusinessFeedRealmProxy in the copy helpers, while
        // the Java type of the field is Feed2.
        builder.a("originFeed", RealmFieldType.OBJECT, "OriginBusinessFeed");
        builder.a("linkDesc", RealmFieldType.STRING, false, false, false);
        builder.a("linkUrl", RealmFieldType.STRING, false, false, false);
        builder.a("originFeedId", RealmFieldType.INTEGER, false, false, true);
        // FeedRecommendUser pairs with FeedRecommendUserRealmProxy for the UserInfo elements, and
        // toString prints this table name with the list size.
        builder.a("users", RealmFieldType.LIST, "FeedRecommendUser");
        // BusinessFeedArticle pairs with BusinessFeedArticleRealmProxy for the Article link;
        // toString prints this name when the link is set.
        builder.a("article", RealmFieldType.OBJECT, "BusinessFeedArticle");
        builder.a("videoUrl", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * Returns the instance built at class load, so all callers share one schema description.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new BusinessFeedColumnInfo on each call, with indices looked up in the schemaInfo
     * passed in.
     */
    public static BusinessFeedColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BusinessFeedColumnInfo(schemaInfo);
    }

    /**
     * The class_ prefix plus the schema name BusinessFeed; the two names must change together.
     */
    public static String getTableName() {
        return "class_BusinessFeed";
    }

    /**
     * Creates a new managed Feed3 and copies every field from newObject into it. The row is
     * created with the source id because realmSet$id refuses any later change. The new object
     * enters the cache before any link is followed, so a link leading back to newObject finds this
     * copy instead of starting another.
     */
    public static com.pribevia.dispatcher.data.model.Feed3 copy(Realm realm, com.pribevia.dispatcher.data.model.Feed3 newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A source copied earlier in the same call chain returns that earlier copy, so an object
        // reachable by two paths is stored once.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.Feed3) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.Feed3 realmObject = realm.a(com.pribevia.dispatcher.data.model.Feed3.class, ((BusinessFeedRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            BusinessFeedRealmProxyInterface realmObjectSource  = (BusinessFeedRealmProxyInterface)newObject;
            BusinessFeedRealmProxyInterface realmObjectCopy = (BusinessFeedRealmProxyInterface)realmObject;
            realmObjectCopy.realmSet$userId(realmObjectSource.realmGet$userId());
            realmObjectCopy.realmSet$userName(realmObjectSource.realmGet$userName());
            realmObjectCopy.realmSet$userRemark(realmObjectSource.realmGet$userRemark());
            realmObjectCopy.realmSet$userVerify(realmObjectSource.realmGet$userVerify());
            realmObjectCopy.realmSet$userSex(realmObjectSource.realmGet$userSex());
            realmObjectCopy.realmSet$feedType(realmObjectSource.realmGet$feedType());
            realmObjectCopy.realmSet$textDetail(realmObjectSource.realmGet$textDetail());
            realmObjectCopy.realmSet$lat(realmObjectSource.realmGet$lat());
            realmObjectCopy.realmSet$lng(realmObjectSource.realmGet$lng());
            realmObjectCopy.realmSet$tradeArea(realmObjectSource.realmGet$tradeArea());
            realmObjectCopy.realmSet$addTime(realmObjectSource.realmGet$addTime());
            realmObjectCopy.realmSet$status(realmObjectSource.realmGet$status());
            realmObjectCopy.realmSet$userAvatar(realmObjectSource.realmGet$userAvatar());
            realmObjectCopy.realmSet$likeCount(realmObjectSource.realmGet$likeCount());
            realmObjectCopy.realmSet$replyCount(realmObjectSource.realmGet$replyCount());
            realmObjectCopy.realmSet$isFeedLiked(realmObjectSource.realmGet$isFeedLiked());
            realmObjectCopy.realmSet$images(realmObjectSource.realmGet$images());

            // A null source list leaves the new object's list as created. Otherwise the target
            // list is cleared and refilled in source order, each element taken from the cache or
            // copied by BusinessFeedReplyRealmProxy.copyOrUpdate with the caller's update flag.
            RealmList<com.pribevia.dispatcher.data.model.FeedReply> feedReplyListList = realmObjectSource.realmGet$feedReplyList();
            if (feedReplyListList != null) {
                RealmList<com.pribevia.dispatcher.data.model.FeedReply> feedReplyListRealmList = realmObjectCopy.realmGet$feedReplyList();
                feedReplyListRealmList.clear();
                for (int i = 0; i < feedReplyListList.size(); i++) {
                    com.pribevia.dispatcher.data.model.FeedReply feedReplyListItem = feedReplyListList.b(i);
                    com.pribevia.dispatcher.data.model.FeedReply cachefeedReplyList = (com.pribevia.dispatcher.data.model.FeedReply) cache.get(feedReplyListItem);
                    if (cachefeedReplyList != null) {
                        feedReplyListRealmList.a(cachefeedReplyList);
                    } else {
                        feedReplyListRealmList.a(BusinessFeedReplyRealmProxy.copyOrUpdate(realm, feedReplyListItem, update, cache));
                    }
                }
            }

            realmObjectCopy.realmSet$imageWidth(realmObjectSource.realmGet$imageWidth());
            realmObjectCopy.realmSet$imageHeight(realmObjectSource.realmGet$imageHeight());
            realmObjectCopy.realmSet$feedStoreName(realmObjectSource.realmGet$feedStoreName());
            realmObjectCopy.realmSet$subscribeStatus(realmObjectSource.realmGet$subscribeStatus());
            realmObjectCopy.realmSet$timestamp(realmObjectSource.realmGet$timestamp());
            realmObjectCopy.realmSet$forwardCount(realmObjectSource.realmGet$forwardCount());
            // A null originFeed is written as null through the setter. Otherwise the cached copy
            // is reused, or OriginBusinessFeedRealmProxy.copyOrUpdate supplies one with the
            // caller's update flag.
            com.pribevia.dispatcher.data.model.Feed2 originFeedObj = realmObjectSource.realmGet$originFeed();
            if (originFeedObj == null) {
                realmObjectCopy.realmSet$originFeed(null);
            } else {
                com.pribevia.dispatcher.data.model.Feed2 cacheoriginFeed = (com.pribevia.dispatcher.data.model.Feed2) cache.get(originFeedObj);
                if (cacheoriginFeed != null) {
                    realmObjectCopy.realmSet$originFeed(cacheoriginFeed);
                } else {
                    realmObjectCopy.realmSet$originFeed(OriginBusinessFeedRealmProxy.copyOrUpdate(realm, originFeedObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$linkDesc(realmObjectSource.realmGet$linkDesc());
            realmObjectCopy.realmSet$linkUrl(realmObjectSource.realmGet$linkUrl());
            realmObjectCopy.realmSet$originFeedId(realmObjectSource.realmGet$originFeedId());
            // Same list handling as feedReplyList, with FeedRecommendUserRealmProxy copying
            // uncached users.
            RealmList<com.pribevia.dispatcher.data.model.UserInfo> usersList = realmObjectSource.realmGet$users();
            if (usersList != null) {
                RealmList<com.pribevia.dispatcher.data.model.UserInfo> usersRealmList = realmObjectCopy.realmGet$users();
                usersRealmList.clear();
                for (int i = 0; i < usersList.size(); i++) {
                    com.pribevia.dispatcher.data.model.UserInfo usersItem = usersList.b(i);
                    com.pribevia.dispatcher.data.model.UserInfo cacheusers = (com.pribevia.dispatcher.data.model.UserInfo) cache.get(usersItem);
                    if (cacheusers != null) {
                        usersRealmList.a(cacheusers);
                    } else {
                        usersRealmList.a(FeedRecommendUserRealmProxy.copyOrUpdate(realm, usersItem, update, cache));
                    }
                }
            }

            // Same link handling as originFeed, with BusinessFeedArticleRealmProxy copying an
            // uncached article.
            Article articleObj = realmObjectSource.realmGet$article();
            if (articleObj == null) {
                realmObjectCopy.realmSet$article(null);
            } else {
                Article cachearticle = (Article) cache.get(articleObj);
                if (cachearticle != null) {
                    realmObjectCopy.realmSet$article(cachearticle);
                } else {
                    realmObjectCopy.realmSet$article(BusinessFeedArticleRealmProxy.copyOrUpdate(realm, articleObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$videoUrl(realmObjectSource.realmGet$videoUrl());
            // Returns the managed object, not newObject; callers must switch to the returned
            // instance to work with the stored row.
            return realmObject;
        }
    }

    /**
     * Decides how a Feed3 enters the realm: return it as is, reuse a cached copy, overwrite the
     * existing row with the same id, or create a new row through copy. With update true and a row
     * already holding id 42, that row is wrapped in a new proxy and overwritten by update. If no
     * row holds 42, the lookup gives -1 and copy runs instead.
     */
    public static com.pribevia.dispatcher.data.model.Feed3 copyOrUpdate(Realm realm, com.pribevia.dispatcher.data.model.Feed3 object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {


        // An object already managed by some realm is checked first. If that realm's c differs from
        // this realm's c, the call throws; if both realms report equal i() values, the object is
        // returned unchanged with no copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy)object).d().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        // Taken from BaseRealm.f here so it can be filled for the proxy constructed below and
        // paired with f() in the finally block.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // The cache check comes after the managed-object check, so it is consulted only for
        // objects not already returned above.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.Feed3) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.Feed3 realmObject = null;
            boolean canUpdate = update;
            // The table lookup runs only when update is true; otherwise canUpdate stays false and
            // copy creates a new row.
            if (canUpdate) {
                Table table = realm.d(com.pribevia.dispatcher.data.model.Feed3.class);
                // Searches column table.e() for the source id. The result is compared with -1 and
                // otherwise passed to table.f to reach the matching row.
                long pkColumnIndex = table.b(table.e(), ((BusinessFeedRealmProxyInterface) object).realmGet$id());
                if (pkColumnIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // Fills the shared context before the proxy exists, because a() reads its
                        // values from this context when it binds a proxy.
                        objectContext.a(realm, table.f(pkColumnIndex), realm.m().c(com.pribevia.dispatcher.data.model.Feed3.class), false, Collections.<String> emptyList());
                        realmObject = new BusinessFeedRealmProxy();
                        // Cached before update runs, so links back to object during update resolve
                        // to this proxy instead of triggering another copy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // Runs even when the constructor or cache.put throws, so every
                        // objectContext.a call here is matched by objectContext.f.
                        objectContext.f();
                    }
                }
            }

            // canUpdate is false when update was false or no row matched. copy then receives the
            // caller's original update flag and passes it on to linked objects.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Overwrites every field of an existing managed Feed3 except id, which already matched in
     * copyOrUpdate. Linked objects go to their proxies' copyOrUpdate with true, whatever flag the
     * first caller used.
     */
    static com.pribevia.dispatcher.data.model.Feed3 update(Realm realm, com.pribevia.dispatcher.data.model.Feed3 realmObject, com.pribevia.dispatcher.data.model.Feed3 newObject, Map<RealmModel, RealmObjectProxy> cache) {
        BusinessFeedRealmProxyInterface realmObjectTarget = (BusinessFeedRealmProxyInterface) realmObject;
        BusinessFeedRealmProxyInterface realmObjectSource = (BusinessFeedRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectTarget.realmSet$userName(realmObjectSource.realmGet$userName());
        realmObjectTarget.realmSet$userRemark(realmObjectSource.realmGet$userRemark());
        realmObjectTarget.realmSet$userVerify(realmObjectSource.realmGet$userVerify());
        realmObjectTarget.realmSet$userSex(realmObjectSource.realmGet$userSex());
        realmObjectTarget.realmSet$feedType(realmObjectSource.realmGet$feedType());
        realmObjectTarget.realmSet$textDetail(realmObjectSource.realmGet$textDetail());
        realmObjectTarget.realmSet$lat(realmObjectSource.realmGet$lat());
        realmObjectTarget.realmSet$lng(realmObjectSource.realmGet$lng());
        realmObjectTarget.realmSet$tradeArea(realmObjectSource.realmGet$tradeArea());
        realmObjectTarget.realmSet$addTime(realmObjectSource.realmGet$addTime());
        realmObjectTarget.realmSet$status(realmObjectSource.realmGet$status());
        realmObjectTarget.realmSet$userAvatar(realmObjectSource.realmGet$userAvatar());
        realmObjectTarget.realmSet$likeCount(realmObjectSource.realmGet$likeCount());
        realmObjectTarget.realmSet$replyCount(realmObjectSource.realmGet$replyCount());
        realmObjectTarget.realmSet$isFeedLiked(realmObjectSource.realmGet$isFeedLiked());
        realmObjectTarget.realmSet$images(realmObjectSource.realmGet$images());
        RealmList<com.pribevia.dispatcher.data.model.FeedReply> feedReplyListList = realmObjectSource.realmGet$feedReplyList();
        RealmList<com.pribevia.dispatcher.data.model.FeedReply> feedReplyListRealmList = realmObjectTarget.realmGet$feedReplyList();
        // Unlike copy, clear() runs before the null test, so a null source list leaves the target
        // list empty instead of keeping its old elements.
        feedReplyListRealmList.clear();
        if (feedReplyListList != null) {
            for (int i = 0; i < feedReplyListList.size(); i++) {
                com.pribevia.dispatcher.data.model.FeedReply feedReplyListItem = feedReplyListList.b(i);
                com.pribevia.dispatcher.data.model.FeedReply cachefeedReplyList = (com.pribevia.dispatcher.data.model.FeedReply) cache.get(feedReplyListItem);
                if (cachefeedReplyList != null) {
                    feedReplyListRealmList.a(cachefeedReplyList);
                } else {
                    feedReplyListRealmList.a(BusinessFeedReplyRealmProxy.copyOrUpdate(realm, feedReplyListItem, true, cache));
                }
            }
        }

        realmObjectTarget.realmSet$imageWidth(realmObjectSource.realmGet$imageWidth());
        realmObjectTarget.realmSet$imageHeight(realmObjectSource.realmGet$imageHeight());
        realmObjectTarget.realmSet$feedStoreName(realmObjectSource.realmGet$feedStoreName());
        realmObjectTarget.realmSet$subscribeStatus(realmObjectSource.realmGet$subscribeStatus());
        realmObjectTarget.realmSet$timestamp(realmObjectSource.realmGet$timestamp());
        realmObjectTarget.realmSet$forwardCount(realmObjectSource.realmGet$forwardCount());
        // Same as in copy, except that an uncached origin feed goes to
        // OriginBusinessFeedRealmProxy.copyOrUpdate with true.
        com.pribevia.dispatcher.data.model.Feed2 originFeedObj = realmObjectSource.realmGet$originFeed();
        if (originFeedObj == null) {
            realmObjectTarget.realmSet$originFeed(null);
        } else {
            com.pribevia.dispatcher.data.model.Feed2 cacheoriginFeed = (com.pribevia.dispatcher.data.model.Feed2) cache.get(originFeedObj);
            if (cacheoriginFeed != null) {
                realmObjectTarget.realmSet$originFeed(cacheoriginFeed);
            } else {
                realmObjectTarget.realmSet$originFeed(OriginBusinessFeedRealmProxy.copyOrUpdate(realm, originFeedObj, true, cache));
            }
        }
        realmObjectTarget.realmSet$linkDesc(realmObjectSource.realmGet$linkDesc());
        realmObjectTarget.realmSet$linkUrl(realmObjectSource.realmGet$linkUrl());
        realmObjectTarget.realmSet$originFeedId(realmObjectSource.realmGet$originFeedId());
        RealmList<com.pribevia.dispatcher.data.model.UserInfo> usersList = realmObjectSource.realmGet$users();
        RealmList<com.pribevia.dispatcher.data.model.UserInfo> usersRealmList = realmObjectTarget.realmGet$users();
        // users follows the same order as feedReplyList: clear first, then refill only if the
        // source list is non-null.
        usersRealmList.clear();
        if (usersList != null) {
            for (int i = 0; i < usersList.size(); i++) {
                com.pribevia.dispatcher.data.model.UserInfo usersItem = usersList.b(i);
                com.pribevia.dispatcher.data.model.UserInfo cacheusers = (com.pribevia.dispatcher.data.model.UserInfo) cache.get(usersItem);
                if (cacheusers != null) {
                    usersRealmList.a(cacheusers);
                } else {
                    usersRealmList.a(FeedRecommendUserRealmProxy.copyOrUpdate(realm, usersItem, true, cache));
                }
            }
        }

        // article is handled like originFeed, with BusinessFeedArticleRealmProxy and true for
        // uncached articles.
        Article articleObj = realmObjectSource.realmGet$article();
        if (articleObj == null) {
            realmObjectTarget.realmSet$article(null);
        } else {
            Article cachearticle = (Article) cache.get(articleObj);
            if (cachearticle != null) {
                realmObjectTarget.realmSet$article(cachearticle);
            } else {
                realmObjectTarget.realmSet$article(BusinessFeedArticleRealmProxy.copyOrUpdate(realm, articleObj, true, cache));
            }
        }
        realmObjectTarget.realmSet$videoUrl(realmObjectSource.realmGet$videoUrl());
        // Returns the same target object it was given, now holding the source values.
        return realmObject;
    }

    /**
     * Renders the row as BusinessFeed = proxy[{id:7},{userId:3},...]. Scalars print their value
     * and null strings print null. Lists print only their size, such as
     * RealmList<BusinessFeedReply>[2], and links print only the target table name or null.
     */
    @Override
    public String toString() {
        // An invalid object returns early, so no getter touches a row that can no longer be read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BusinessFeed = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userName:");
        // Non-null strings are read twice, once for the test and once for the text.
        stringBuilder.append(realmGet$userName() != null ? realmGet$userName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userRemark:");
        stringBuilder.append(realmGet$userRemark() != null ? realmGet$userRemark() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userVerify:");
        stringBuilder.append(realmGet$userVerify());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userSex:");
        stringBuilder.append(realmGet$userSex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedType:");
        stringBuilder.append(realmGet$feedType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textDetail:");
        stringBuilder.append(realmGet$textDetail() != null ? realmGet$textDetail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lat:");
        stringBuilder.append(realmGet$lat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lng:");
        stringBuilder.append(realmGet$lng());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tradeArea:");
        stringBuilder.append(realmGet$tradeArea() != null ? realmGet$tradeArea() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addTime:");
        stringBuilder.append(realmGet$addTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userAvatar:");
        stringBuilder.append(realmGet$userAvatar() != null ? realmGet$userAvatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likeCount:");
        stringBuilder.append(realmGet$likeCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{replyCount:");
        stringBuilder.append(realmGet$replyCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFeedLiked:");
        stringBuilder.append(realmGet$isFeedLiked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{images:");
        stringBuilder.append(realmGet$images() != null ? realmGet$images() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedReplyList:");
        // Only the size is printed, taken from the cached list of realmGet$feedReplyList, so no
        // element is rendered.
        stringBuilder.append("RealmList<BusinessFeedReply>[").append(realmGet$feedReplyList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageWidth:");
        stringBuilder.append(realmGet$imageWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageHeight:");
        stringBuilder.append(realmGet$imageHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedStoreName:");
        stringBuilder.append(realmGet$feedStoreName() != null ? realmGet$feedStoreName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subscribeStatus:");
        stringBuilder.append(realmGet$subscribeStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(realmGet$timestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{forwardCount:");
        stringBuilder.append(realmGet$forwardCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originFeed:");
        // The link getter is called only for the null test; the linked Feed2 itself is not
        // printed.
        stringBuilder.append(realmGet$originFeed() != null ? "OriginBusinessFeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{linkDesc:");
        stringBuilder.append(realmGet$linkDesc() != null ? realmGet$linkDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{linkUrl:");
        stringBuilder.append(realmGet$linkUrl() != null ? realmGet$linkUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originFeedId:");
        stringBuilder.append(realmGet$originFeedId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{users:");
        stringBuilder.append("RealmList<FeedRecommendUser>[").append(realmGet$users().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{article:");
        stringBuilder.append(realmGet$article() != null ? "BusinessFeedArticle" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoUrl:");
        stringBuilder.append(realmGet$videoUrl()!= null ? realmGet$videoUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * 返回一个非托管的Realm数据实例.
     */
    public static com.pribevia.dispatcher.data.model.Feed3 createDetachedCopy(com.pribevia.dispatcher.data.model.Feed3 realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for a null source. With maxDepth 0, the top object
        // is still copied because 0 is not greater than 0, but its two lists are set to null and
        // its links are requested at depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache keeps the shallowest depth at which each source was copied. Met again at the
        // same or a greater depth, the earlier copy is returned as is. Met at a smaller depth, say
        // 1 after a first copy at 3, the same unmanaged object is reused, its depth is lowered to
        // 1, and its fields are filled again so lists cut off at depth 3 can now go deeper.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.pribevia.dispatcher.data.model.Feed3 unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (com.pribevia.dispatcher.data.model.Feed3) cachedObject.b;
            } else {
                unmanagedObject = (com.pribevia.dispatcher.data.model.Feed3) cachedObject.b;
                // Lowering the stored depth before refilling means a later visit at depth 1 or
                // more returns this object without another refill.
                cachedObject.a = currentDepth;
            }
        } else {
            // A new object enters the cache before any field is copied, so a cycle that leads back
            // to realmObject at a deeper level returns this object instead of recursing.
            unmanagedObject = new com.pribevia.dispatcher.data.model.Feed3();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        BusinessFeedRealmProxyInterface unmanagedCopy = (BusinessFeedRealmProxyInterface) unmanagedObject;
        BusinessFeedRealmProxyInterface realmSource = (BusinessFeedRealmProxyInterface) realmObject;
        // Deep copy of id.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of userId.
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());

        // Deep copy of userName.
        unmanagedCopy.realmSet$userName(realmSource.realmGet$userName());

        // Deep copy of userRemark.
        unmanagedCopy.realmSet$userRemark(realmSource.realmGet$userRemark());

        // Deep copy of userVerify.
        unmanagedCopy.realmSet$userVerify(realmSource.realmGet$userVerify());

        // Deep copy of userSex.
        unmanagedCopy.realmSet$userSex(realmSource.realmGet$userSex());

        // Deep copy of feedType.
        unmanagedCopy.realmSet$feedType(realmSource.realmGet$feedType());

        // Deep copy of textDetail.
        unmanagedCopy.realmSet$textDetail(realmSource.realmGet$textDetail());

        // Deep copy of lat.
        unmanagedCopy.realmSet$lat(realmSource.realmGet$lat());

        // Deep copy of lng.
        unmanagedCopy.realmSet$lng(realmSource.realmGet$lng());

        // Deep copy of tradeArea.
        unmanagedCopy.realmSet$tradeArea(realmSource.realmGet$tradeArea());

        // Deep copy of addTime.
        unmanagedCopy.realmSet$addTime(realmSource.realmGet$addTime());

        // Deep copy of status.
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());

        // Deep copy of userAvatar.
        unmanagedCopy.realmSet$userAvatar(realmSource.realmGet$userAvatar());

        // Deep copy of likeCount.
        unmanagedCopy.realmSet$likeCount(realmSource.realmGet$likeCount());

        // Deep copy of replyCount.
        unmanagedCopy.realmSet$replyCount(realmSource.realmGet$replyCount());

        // Deep copy of isFeedLiked.
        unmanagedCopy.realmSet$isFeedLiked(realmSource.realmGet$isFeedLiked());

        // Deep copy of images.
        unmanagedCopy.realmSet$images(realmSource.realmGet$images());

        // Deep copy of feedReplyList.
        if (currentDepth == maxDepth) {
            // At the last allowed depth the list becomes null, not an empty list, so an empty list
            // in the result means the source list really was empty.
            unmanagedCopy.realmSet$feedReplyList(null);
        } else {
            // The managed list comes from the cached getter, and its size is read once into size,
            // so the loop bound is fixed before copying starts.
            RealmList<com.pribevia.dispatcher.data.model.FeedReply> managedfeedReplyListList = realmSource.realmGet$feedReplyList();
            RealmList<com.pribevia.dispatcher.data.model.FeedReply> unmanagedfeedReplyListList = new RealmList<com.pribevia.dispatcher.data.model.FeedReply>();
            // The empty list is attached to the copy before it is filled, and each nested copy is
            // appended as it returns, in source order.
            unmanagedCopy.realmSet$feedReplyList(unmanagedfeedReplyListList);
            // List elements are copied one level deeper; with currentDepth 1, each reply is copied
            // at depth 2.
            int nextDepth = currentDepth + 1;
            int size = managedfeedReplyListList.size();
            for (int i = 0; i < size; i++) {
                com.pribevia.dispatcher.data.model.FeedReply item = BusinessFeedReplyRealmProxy.createDetachedCopy(managedfeedReplyListList.b(i), nextDepth, maxDepth, cache);
                unmanagedfeedReplyListList.a(item);
            }
        }

        // Deep copy of imageWidth.
        unmanagedCopy.realmSet$imageWidth(realmSource.realmGet$imageWidth());

        // Deep copy of imageHeight.
        unmanagedCopy.realmSet$imageHeight(realmSource.realmGet$imageHeight());

        // Deep copy of feedStoreName.
        unmanagedCopy.realmSet$feedStoreName(realmSource.realmGet$feedStoreName());

        // Deep copy of subscribeStatus.
        unmanagedCopy.realmSet$subscribeStatus(realmSource.realmGet$subscribeStatus());

        // Deep copy of timestamp.
        unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());

        // Deep copy of forwardCount.
        unmanagedCopy.realmSet$forwardCount(realmSource.realmGet$forwardCount());

        // Deep copy of originFeed.
        unmanagedCopy.realmSet$originFeed(OriginBusinessFeedRealmProxy.createDetachedCopy(realmSource.realmGet$originFeed(), currentDepth + 1, maxDepth, cache));

        // Deep copy of linkDesc.
        unmanagedCopy.realmSet$linkDesc(realmSource.realmGet$linkDesc());

        // Deep copy of linkUrl.
        unmanagedCopy.realmSet$linkUrl(realmSource.realmGet$linkUrl());

        // Deep copy of originFeedId.
        unmanagedCopy.realmSet$originFeedId(realmSource.realmGet$originFeedId());

        // Deep copy of users.
        if (currentDepth == maxDepth) {
            // Same depth cut-off as feedReplyList: null at the last allowed depth.
            unmanagedCopy.realmSet$users(null);
        } else {
            RealmList<com.pribevia.dispatcher.data.model.UserInfo> managedusersList = realmSource.realmGet$users();
            RealmList<com.pribevia.dispatcher.data.model.UserInfo> unmanagedusersList = new RealmList<com.pribevia.dispatcher.data.model.UserInfo>();
            unmanagedCopy.realmSet$users(unmanagedusersList);
            int nextDepth = currentDepth + 1;
            int size = managedusersList.size();
            for (int i = 0; i < size; i++) {
                // Each user is copied at currentDepth + 1 and shares this call's cache map with
                // the replies and the links.
                com.pribevia.dispatcher.data.model.UserInfo item = FeedRecommendUserRealmProxy.createDetachedCopy(managedusersList.b(i), nextDepth, maxDepth, cache);
                unmanagedusersList.a(item);
            }
        }
        // No currentDepth == maxDepth test guards the article link. Like originFeed above, it is
        // requested at currentDepth + 1 with the same maxDepth.
        unmanagedCopy.realmSet$article(BusinessFeedArticleRealmProxy.createDetachedCopy(realmSource.realmGet$article(), currentDepth + 1, maxDepth, cache));

        // Deep copy of videoUrl.
        unmanagedCopy.realmSet$videoUrl(realmSource.realmGet$videoUrl());

        // Returns the cached unmanaged object, the same instance every other reference to
        // realmObject in this call chain receives.
        return unmanagedObject;
    }

}
