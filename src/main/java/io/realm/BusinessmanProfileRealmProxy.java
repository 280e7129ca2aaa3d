/*
 * Maps UserCache objects onto the BusinessmanProfile table of a Realm database. A nested
 * column-info class resolves the 32 column indexes from the schema, and the proxy reads and writes
 * each field through the row held in its ProxyState. A proxy is bound lazily by a(), which takes
 * its realm, row and column info from the BaseRealm.f context, so copyOrUpdate fills that context
 * before constructing one. Static helpers describe the expected schema, copy or update an
 * unmanaged object into a realm (copyOrUpdate, copy, update) and build depth-limited detached
 * copies. Equality and hashing use the realm's i() string, the table name and the row position.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.data.model.UserImage;
import com.pribevia.dispatcher.data.model.UserTag;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every accessor goes through proxyState, so a() must have run first; until then proxyState and
 * columnInfo are null and any getter or setter fails with NullPointerException. String fields
 * accept null and int or long fields have no null branch, matching the Java field types. The two
 * RealmList fields hold list objects cached per proxy instance.
 */
public class BusinessmanProfileRealmProxy extends UserCache
        implements RealmObjectProxy, BusinessmanProfileRealmProxyInterface {

    /**
     * Built once when the class initializes; getExpectedObjectSchemaInfo hands out this same
     * instance on every call, so the builder in createExpectedObjectSchemaInfo runs a single time
     * per class load.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static final List<String> FIELD_NAMES;
    static {
        // The 32 names follow the same order as the schema builder and the column-info
        // constructor. A new field has to be added in all three places, and also in the
        // column-info copy, in copy, update, createDetachedCopy and toString, or those paths will
        // skip it.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("uid");
        fieldNames.add("nickname");
        fieldNames.add("description");
        fieldNames.add("sex");
        fieldNames.add("cityId");
        fieldNames.add("provinceId");
        fieldNames.add("cityName");
        fieldNames.add("provinceName");
        fieldNames.add("avatar");
        fieldNames.add("storeName");
        fieldNames.add("storeId");
        fieldNames.add("backgroundImage");
        fieldNames.add("userType");
        fieldNames.add("storeMemberId");
        fieldNames.add("deviceId");
        fieldNames.add("wechatNickname");
        fieldNames.add("mobile");
        fieldNames.add("images");
        fieldNames.add("fromStatus");
        fieldNames.add("fromWatchStatus");
        fieldNames.add("fromAllowStatus");
        fieldNames.add("fromSubscribeStatus");
        fieldNames.add("remarkName");
        fieldNames.add("toStatus");
        fieldNames.add("toWatchStatus");
        fieldNames.add("toAllowStatus");
        fieldNames.add("toSubscribeStatus");
        fieldNames.add("verifyType");
        fieldNames.add("verifyDesc");
        fieldNames.add("subscriber");
        fieldNames.add("subscribed");
        fieldNames.add("userTags");
        // Wrapping in an unmodifiable view makes any add or remove on FIELD_NAMES throw
        // UnsupportedOperationException, so the list stays at its 32 entries.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Assigned only in a(), from the object context; it supplies the column index that every
     * getter and setter passes to the row.
     */
    private BusinessmanProfileColumnInfo columnInfo;
    /**
     * Null until a() runs; the null test in a() relies on this to bind the proxy exactly once.
     */
    private ProxyState<UserCache> proxyState;
    /**
     * Filled on the first realmGet$images call and returned unchanged afterwards, so all callers
     * of one proxy share a single RealmList object for the images column.
     */
    private RealmList<UserImage> imagesList;
    /**
     * Same lazy caching as imagesList, for the userTags column; it is filled only by
     * realmGet$userTags.
     */
    private RealmList<UserTag> userTagsList;

    /**
     * Holds one long per column, looked up by name when constructed; copy lets an existing
     * instance take over another instance's indexes field by field instead of building a new one.
     */
    static final class BusinessmanProfileColumnInfo extends ColumnInfo {
        long uidIndex;
        long nicknameIndex;
        long descriptionIndex;
        long sexIndex;
        long cityIdIndex;
        long provinceIdIndex;
        long cityNameIndex;
        long provinceNameIndex;
        long avatarIndex;
        long storeNameIndex;
        long storeIdIndex;
        long backgroundImageIndex;
        long userTypeIndex;
        long storeMemberIdIndex;
        long deviceIdIndex;
        long wechatNicknameIndex;
        long mobileIndex;
        long imagesIndex;
        long fromStatusIndex;
        long fromWatchStatusIndex;
        long fromAllowStatusIndex;
        long fromSubscribeStatusIndex;
        long remarkNameIndex;
        long toStatusIndex;
        long toWatchStatusIndex;
        long toAllowStatusIndex;
        long toSubscribeStatusIndex;
        long verifyTypeIndex;
        long verifyDescIndex;
        long subscriberIndex;
        long subscribedIndex;
        long userTagsIndex;

        BusinessmanProfileColumnInfo(OsSchemaInfo schemaInfo) {
            // The 32 passed to the superclass equals the number of addColumnDetails calls below
            // and the number of entries in FIELD_NAMES.
            super(32);
            // The lookup uses "BusinessmanProfile", the same class name given to the builder in
            // createExpectedObjectSchemaInfo, not the Java type name UserCache.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("BusinessmanProfile");
            // Each addColumnDetails result is kept as the index that the matching getter and
            // setter later pass to the row; for example uidIndex is what realmGet$uid reads.
            this.uidIndex = addColumnDetails("uid", objectSchemaInfo);
            this.nicknameIndex = addColumnDetails("nickname", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", objectSchemaInfo);
            this.sexIndex = addColumnDetails("sex", objectSchemaInfo);
            this.cityIdIndex = addColumnDetails("cityId", objectSchemaInfo);
            this.provinceIdIndex = addColumnDetails("provinceId", objectSchemaInfo);
            this.cityNameIndex = addColumnDetails("cityName", objectSchemaInfo);
            this.provinceNameIndex = addColumnDetails("provinceName", objectSchemaInfo);
            this.avatarIndex = addColumnDetails("avatar", objectSchemaInfo);
            this.storeNameIndex = addColumnDetails("storeName", objectSchemaInfo);
            this.storeIdIndex = addColumnDetails("storeId", objectSchemaInfo);
            this.backgroundImageIndex = addColumnDetails("backgroundImage", objectSchemaInfo);
            this.userTypeIndex = addColumnDetails("userType", objectSchemaInfo);
            this.storeMemberIdIndex = addColumnDetails("storeMemberId", objectSchemaInfo);
            this.deviceIdIndex = addColumnDetails("deviceId", objectSchemaInfo);
            this.wechatNicknameIndex = addColumnDetails("wechatNickname", objectSchemaInfo);
            this.mobileIndex = addColumnDetails("mobile", objectSchemaInfo);
            this.imagesIndex = addColumnDetails("images", objectSchemaInfo);
            this.fromStatusIndex = addColumnDetails("fromStatus", objectSchemaInfo);
            this.fromWatchStatusIndex = addColumnDetails("fromWatchStatus", objectSchemaInfo);
            this.fromAllowStatusIndex = addColumnDetails("fromAllowStatus", objectSchemaInfo);
            this.fromSubscribeStatusIndex = addColumnDetails("fromSubscribeStatus", objectSchemaInfo);
            this.remarkNameIndex = addColumnDetails("remarkName", objectSchemaInfo);
            this.toStatusIndex = addColumnDetails("toStatus", objectSchemaInfo);
            this.toWatchStatusIndex = addColumnDetails("toWatchStatus", objectSchemaInfo);
            this.toAllowStatusIndex = addColumnDetails("toAllowStatus", objectSchemaInfo);
            this.toSubscribeStatusIndex = addColumnDetails("toSubscribeStatus", objectSchemaInfo);
            this.verifyTypeIndex = addColumnDetails("verifyType", objectSchemaInfo);
            this.verifyDescIndex = addColumnDetails("verifyDesc", objectSchemaInfo);
            this.subscriberIndex = addColumnDetails("subscriber", objectSchemaInfo);
            this.subscribedIndex = addColumnDetails("subscribed", objectSchemaInfo);
            this.userTagsIndex = addColumnDetails("userTags", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both arguments are cast to this class, so column info of another model raises
            // ClassCastException before any index is copied.
            final BusinessmanProfileColumnInfo srcInfo = (BusinessmanProfileColumnInfo) src;
            final BusinessmanProfileColumnInfo dstInfo = (BusinessmanProfileColumnInfo) dst;
            // All 32 indexes are copied in the same order as the constructor assigns them; a field
            // left out here would keep its earlier index in dst.
            dstInfo.uidIndex = srcInfo.uidIndex;
            dstInfo.nicknameIndex = srcInfo.nicknameIndex;
            dstInfo.descriptionIndex = srcInfo.descriptionIndex;
            dstInfo.sexIndex = srcInfo.sexIndex;
            dstInfo.cityIdIndex = srcInfo.cityIdIndex;
            dstInfo.provinceIdIndex = srcInfo.provinceIdIndex;
            dstInfo.cityNameIndex = srcInfo.cityNameIndex;
            dstInfo.provinceNameIndex = srcInfo.provinceNameIndex;
            dstInfo.avatarIndex = srcInfo.avatarIndex;
            dstInfo.storeNameIndex = srcInfo.storeNameIndex;
            dstInfo.storeIdIndex = srcInfo.storeIdIndex;
            dstInfo.backgroundImageIndex = srcInfo.backgroundImageIndex;
            dstInfo.userTypeIndex = srcInfo.userTypeIndex;
            dstInfo.storeMemberIdIndex = srcInfo.storeMemberIdIndex;
            dstInfo.deviceIdIndex = srcInfo.deviceIdIndex;
            dstInfo.wechatNicknameIndex = srcInfo.wechatNicknameIndex;
            dstInfo.mobileIndex = srcInfo.mobileIndex;
            dstInfo.imagesIndex = srcInfo.imagesIndex;
            dstInfo.fromStatusIndex = srcInfo.fromStatusIndex;
            dstInfo.fromWatchStatusIndex = srcInfo.fromWatchStatusIndex;
            dstInfo.fromAllowStatusIndex = srcInfo.fromAllowStatusIndex;
            dstInfo.fromSubscribeStatusIndex = srcInfo.fromSubscribeStatusIndex;
            dstInfo.remarkNameIndex = srcInfo.remarkNameIndex;
            dstInfo.toStatusIndex = srcInfo.toStatusIndex;
            dstInfo.toWatchStatusIndex = srcInfo.toWatchStatusIndex;
            dstInfo.toAllowStatusIndex = srcInfo.toAllowStatusIndex;
            dstInfo.toSubscribeStatusIndex = srcInfo.toSubscribeStatusIndex;
            dstInfo.verifyTypeIndex = srcInfo.verifyTypeIndex;
            dstInfo.verifyDescIndex = srcInfo.verifyDescIndex;
            dstInfo.subscriberIndex = srcInfo.subscriberIndex;
            dstInfo.subscribedIndex = srcInfo.subscribedIndex;
            dstInfo.userTagsIndex = srcInfo.userTagsIndex;
        }
    }

    BusinessmanProfileRealmProxy() {
        proxyState.g();
    }

    // Binds this proxy to the realm, row and column info of the current object context.
    @Override
    public void a() {
        // Later calls find proxyState already set and do nothing, so the binding made by the first
        // call stays for the life of the proxy.
        if (proxyState == null) {
            BaseRealm.RealmObjectContext context = BaseRealm.f.get();
            // The cast needs the context to carry this model's column info; any other ColumnInfo
            // subtype throws ClassCastException here, before proxyState is created.
            this.columnInfo = (BusinessmanProfileColumnInfo) context.c();
            // The new state is given the context's a(), b(), d() and e() values in that order;
            // copyOrUpdate fills this same context just before it constructs a proxy and calls f()
            // on it afterwards.
            this.proxyState = new ProxyState<UserCache>(this);
            proxyState.a(context.a());
            proxyState.a(context.b());
            proxyState.a(context.d());
            proxyState.a(context.e());
        }
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    @SuppressWarnings("cast")
    public long realmGet$uid() {
        // Every getter first calls g() on the owning realm from proxyState.a() and only then reads
        // the row, so on an unbound proxy the failure happens at proxyState.a().
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.uidIndex);
    }

    public void realmSet$uid(long value) {
        // When f() is true the call returns without writing anything.
        if (proxyState.f()) {
            return;
        }

        // Outside the f() case this method always throws after g(), so uid is only set when copy
        // creates the row with the source's uid; copy never calls this setter, and
        // createDetachedCopy calls it on a plain UserCache, which does not reach this throw.
        proxyState.a().g();
        throw new RealmException("Primary key field 'uid' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$nickname() {
        proxyState.a().g();
        // String getters read with k and cast to String, while the int and long getters read with
        // f; only the column index differs between fields.
        return (java.lang.String) proxyState.b().k(columnInfo.nicknameIndex);
    }

    public void realmSet$nickname(String value) {
        // There are two write paths. While f() is true, the value goes straight to the row's table
        // b() at row position c() with a trailing true, and only if c() is also true; otherwise
        // g() is called and the row itself is written.
        if (proxyState.f()) {
            // If c() is false in this branch the value is dropped and the method still returns, so
            // nothing is written and no exception is raised.
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                // Null takes the three-argument table call that carries no value; a non-null
                // string uses the four-argument form.
                if (value == null) {
                    row.b().a(columnInfo.nicknameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.nicknameIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        // Null is written with c(index) and returns early, so the a(index, value) call below is
        // only reached with a non-null string.
        if (value == null) {
            proxyState.b().c(columnInfo.nicknameIndex);
            return;
        }
        proxyState.b().a(columnInfo.nicknameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.descriptionIndex);
    }

    public void realmSet$description(String value) {
        // Same two-path write as nickname, against descriptionIndex; null is accepted on both
        // paths.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.descriptionIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.descriptionIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.descriptionIndex);
            return;
        }
        proxyState.b().a(columnInfo.descriptionIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$sex() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.sexIndex);
    }

    public void realmSet$sex(int value) {
        // Int setters lack the null branch the String setters have, since a Java int can't be
        // null; the value is passed to the same a(...) overloads on the table or on the row.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.sexIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.sexIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$cityId() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.cityIdIndex);
    }

    public void realmSet$cityId(int value) {
        // Same int pattern as sex, on cityIdIndex; copy, update and createDetachedCopy all set
        // this field right after sex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.cityIdIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.cityIdIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$provinceId() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.provinceIdIndex);
    }

    public void realmSet$provinceId(int value) {
        // Same int pattern as cityId, on provinceIdIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.provinceIdIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.provinceIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$cityName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.cityNameIndex);
    }

    public void realmSet$cityName(String value) {
        // Same nullable-String pattern as nickname, on cityNameIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.cityNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.cityNameIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.cityNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.cityNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$provinceName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.provinceNameIndex);
    }

    public void realmSet$provinceName(String value) {
        // Same nullable-String pattern as nickname, on provinceNameIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.provinceNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.provinceNameIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.provinceNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.provinceNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$avatar() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.avatarIndex);
    }

    public void realmSet$avatar(String value) {
        // Same nullable-String pattern as nickname, on avatarIndex; a null stored here shows as
        // the text "null" in toString.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.avatarIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.avatarIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.avatarIndex);
            return;
        }
        proxyState.b().a(columnInfo.avatarIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$storeName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.storeNameIndex);
    }

    public void realmSet$storeName(String value) {
        // Same nullable-String pattern as nickname, on storeNameIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.storeNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.storeNameIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.storeNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.storeNameIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$storeId() {
        // Read as long, unlike the int fields; storeId and uid are the two long fields, and both
        // are INTEGER in the schema builder, so only the Java type sets the width.
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.storeIdIndex);
    }

    public void realmSet$storeId(long value) {
        // The long value is passed unchanged to the a(...) overloads, the same calls the int
        // setters use.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.storeIdIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.storeIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$backgroundImage() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.backgroundImageIndex);
    }

    public void realmSet$backgroundImage(String value) {
        // Same nullable-String pattern as nickname, on backgroundImageIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.backgroundImageIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.backgroundImageIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.backgroundImageIndex);
            return;
        }
        proxyState.b().a(columnInfo.backgroundImageIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$userType() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.userTypeIndex);
    }

    public void realmSet$userType(int value) {
        // Same int pattern as sex, on userTypeIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.userTypeIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.userTypeIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$storeMemberId() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.storeMemberIdIndex);
    }

    public void realmSet$storeMemberId(int value) {
        // Same int pattern as sex, on storeMemberIdIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.storeMemberIdIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.storeMemberIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$deviceId() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.deviceIdIndex);
    }

    public void realmSet$deviceId(String value) {
        // Same nullable-String pattern as nickname, on deviceIdIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.deviceIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.deviceIdIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.deviceIdIndex);
            return;
        }
        proxyState.b().a(columnInfo.deviceIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$wechatNickname() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.wechatNicknameIndex);
    }

    public void realmSet$wechatNickname(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.wechatNicknameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.wechatNicknameIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.wechatNicknameIndex);
            return;
        }
        proxyState.b().a(columnInfo.wechatNicknameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mobile() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.mobileIndex);
    }

    public void realmSet$mobile(String value) {
        // Same nullable-String pattern as nickname, on mobileIndex; copy, update and
        // createDetachedCopy set this field last before handling the images list.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.mobileIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.mobileIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.mobileIndex);
            return;
        }
        proxyState.b().a(columnInfo.mobileIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<UserImage> realmGet$images() {
        // g() runs before the cache check, so even a cached list is returned only after that call
        // on the realm.
        proxyState.a().g();
        if (imagesList != null) {
            return imagesList;
        }

        // Built once from n(imagesIndex) and the owning realm, then kept in imagesList; a second
        // proxy on the same row builds its own RealmList object.
        OsList osList = proxyState.b().n(columnInfo.imagesIndex);
        imagesList = new RealmList<UserImage>(UserImage.class, osList, proxyState.a());
        return imagesList;
    }

    public void realmSet$images(RealmList<UserImage> value) {
        if (proxyState.f()) {
            // The f() path goes on only when c() is true and "images" is not in proxyState.d(); in
            // every other f() case the method returns at once and the stored list is left
            // unchanged.
            if (proxyState.c() && !proxyState.d().contains("images")) {
                // Unmanaged elements are copied into the realm before being linked.
                if (value != null && !value.b()) {
                    Realm realm = (Realm) proxyState.a();
                    RealmList<UserImage> original = value;
                    // value now refers to a new RealmList, so the caller's list object is left as
                    // it was; null items and managed items are carried over as they are.
                    value = new RealmList<UserImage>();
                    for (UserImage item : original) {
                        if (item == null || RealmObject.isManaged(item)) {
                            value.a(item);
                        } else {
                            value.a(realm.a((UserImage) item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        // Both paths meet here: g() on the realm, then the OsList for imagesIndex taken from the
        // row.
        proxyState.a().g();
        OsList osList = proxyState.b().n(columnInfo.imagesIndex);
        // osList.a() runs before the null test, so passing null still goes through it and then
        // links nothing.
        osList.a();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Each element must pass both isManaged and isValid, or IllegalArgumentException is
            // thrown.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // The element's realm must be the very same object as this proxy's realm, compared
            // with !=; an equal but distinct realm instance is refused.
            if (((RealmObjectProxy) linkedObject).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The element's row position c() is what gets added. An exception on one element
            // leaves the earlier ones added: with three elements and an unmanaged second one, only
            // the first is linked.
            osList.b(((RealmObjectProxy) linkedObject).d().b().c());
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$fromStatus() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.fromStatusIndex);
    }

    public void realmSet$fromStatus(int value) {
        // The eight from and to status setters share the int pattern of sex; copy, update and
        // createDetachedCopy set them after the images list and before remarkName, in FIELD_NAMES
        // order.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.fromStatusIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.fromStatusIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$fromWatchStatus() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.fromWatchStatusIndex);
    }

    public void realmSet$fromWatchStatus(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.fromWatchStatusIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.fromWatchStatusIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$fromAllowStatus() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.fromAllowStatusIndex);
    }

    public void realmSet$fromAllowStatus(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.fromAllowStatusIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.fromAllowStatusIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$fromSubscribeStatus() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.fromSubscribeStatusIndex);
    }

    public void realmSet$fromSubscribeStatus(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.fromSubscribeStatusIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.fromSubscribeStatusIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$remarkName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.remarkNameIndex);
    }

    public void realmSet$remarkName(String value) {
        // Same nullable-String pattern as nickname, on remarkNameIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.remarkNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.remarkNameIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.remarkNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.remarkNameIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$toStatus() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.toStatusIndex);
    }

    public void realmSet$toStatus(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.toStatusIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.toStatusIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$toWatchStatus() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.toWatchStatusIndex);
    }

    public void realmSet$toWatchStatus(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.toWatchStatusIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.toWatchStatusIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$toAllowStatus() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.toAllowStatusIndex);
    }

    public void realmSet$toAllowStatus(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.toAllowStatusIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.toAllowStatusIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$toSubscribeStatus() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.toSubscribeStatusIndex);
    }

    public void realmSet$toSubscribeStatus(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.toSubscribeStatusIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.toSubscribeStatusIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$verifyType() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.verifyTypeIndex);
    }

    public void realmSet$verifyType(int value) {
        // Same int pattern as sex, on verifyTypeIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.verifyTypeIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.verifyTypeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$verifyDesc() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.verifyDescIndex);
    }

    public void realmSet$verifyDesc(String value) {
        // Same nullable-String pattern as nickname, on verifyDescIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.verifyDescIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.verifyDescIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.verifyDescIndex);
            return;
        }
        proxyState.b().a(columnInfo.verifyDescIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$subscriber() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.subscriberIndex);
    }

    public void realmSet$subscriber(String value) {
        // Same nullable-String pattern as nickname, on subscriberIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.subscriberIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.subscriberIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.subscriberIndex);
            return;
        }
        proxyState.b().a(columnInfo.subscriberIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$subscribed() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.subscribedIndex);
    }

    public void realmSet$subscribed(String value) {
        // Same nullable-String pattern as nickname, on subscribedIndex; it is the last scalar
        // field before the userTags list.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.subscribedIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.subscribedIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.subscribedIndex);
            return;
        }
        proxyState.b().a(columnInfo.subscribedIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<UserTag> realmGet$userTags() {
        // Mirrors realmGet$images with userTagsIndex and UserTag: g() first, then the cached list
        // or a new one built from n(userTagsIndex) and the owning realm.
        proxyState.a().g();
        if (userTagsList != null) {
            return userTagsList;
        }

        OsList osList = proxyState.b().n(columnInfo.userTagsIndex);
        userTagsList = new RealmList<UserTag>(UserTag.class, osList, proxyState.a());
        return userTagsList;
    }

    public void realmSet$userTags(RealmList<UserTag> value) {
        if (proxyState.f()) {
            // Same gate as realmSet$images but keyed on "userTags" in proxyState.d(), so one list
            // can be skipped while the other is written.
            if (proxyState.c() && !proxyState.d().contains("userTags")) {
                // Unmanaged elements are copied into the realm before being linked.
                if (value != null && !value.b()) {
                    // The cast to Realm throws ClassCastException if the owning realm is not a
                    // Realm.
                    Realm realm = (Realm) proxyState.a();
                    RealmList<UserTag> original = value;
                    value = new RealmList<UserTag>();
                    for (UserTag item : original) {
                        if (item == null || RealmObject.isManaged(item)) {
                            value.a(item);
                        } else {
                            value.a(realm.a((UserTag) item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        proxyState.a().g();
        OsList osList = proxyState.b().n(columnInfo.userTagsIndex);
        // As in realmSet$images, osList.a() runs before the null test, so null still goes through
        // it and then links nothing.
        osList.a();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Tags from a different realm instance are refused even if they are managed and valid;
            // earlier tags in value stay added.
            if (((RealmObjectProxy) linkedObject).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            osList.b(((RealmObjectProxy) linkedObject).d().b().c());
        }
    }

    /**
     * Declares the 32 properties in FIELD_NAMES order under the class name "BusinessmanProfile".
     * uid is the only property passed true in the first two flags; String properties pass false as
     * the last flag and integer properties pass true, the same split as String setters accepting
     * null and int setters not.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessmanProfile");
        builder.a("uid", RealmFieldType.INTEGER, true, true, true);
        builder.a("nickname", RealmFieldType.STRING, false, false, false);
        builder.a("description", RealmFieldType.STRING, false, false, false);
        builder.a("sex", RealmFieldType.INTEGER, false, false, true);
        builder.a("cityId", RealmFieldType.INTEGER, false, false, true);
        builder.a("provinceId", RealmFieldType.INTEGER, false, false, true);
        builder.a("cityName", RealmFieldType.STRING, false, false, false);
        builder.a("provinceName", RealmFieldType.STRING, false, false, false);
        builder.a("avatar", RealmFieldType.STRING, false, false, false);
        builder.a("storeName", RealmFieldType.STRING, false, false, false);
        builder.a("storeId", RealmFieldType.INTEGER, false, false, true);
        builder.a("backgroundImage", RealmFieldType.STRING, false, false, false);
        builder.a("userType", RealmFieldType.INTEGER, false, false, true);
        builder.a("storeMemberId", RealmFieldType.INTEGER, false, false, true);
        builder.a("deviceId", RealmFieldType.STRING, false, false, false);
        builder.a("wechatNickname", RealmFieldType.STRING, false, false, false);
        builder.a("mobile", RealmFieldType.STRING, false, false, false);
        // List properties name their target classes, "BusinessmanProfileImage" and
        // "BusinessmanProfileUserTag", the same labels toString prints next to the list sizes.
        builder.a("images", RealmFieldType.LIST, "BusinessmanProfileImage");
        builder.a("fromStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("fromWatchStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("fromAllowStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("fromSubscribeStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("remarkName", RealmFieldType.STRING, false, false, false);
        builder.a("toStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("toWatchStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("toAllowStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("toSubscribeStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("verifyType", RealmFieldType.INTEGER, false, false, true);
        builder.a("verifyDesc", RealmFieldType.STRING, false, false, false);
        builder.a("subscriber", RealmFieldType.STRING, false, false, false);
        builder.a("subscribed", RealmFieldType.STRING, false, false, false);
        builder.a("userTags", RealmFieldType.LIST, "BusinessmanProfileUserTag");
        // builder.a() with no arguments ends the chain and gives the schema info stored in
        // expectedObjectSchemaInfo.
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a fresh column info by looking up "BusinessmanProfile" in the given schema;
     * nothing is cached here.
     */
    public static BusinessmanProfileColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BusinessmanProfileColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // The table name is the class name "BusinessmanProfile" with the "class_" prefix, the same
        // class name used by the schema builder and the column-info lookup.
        return "class_BusinessmanProfile";
    }

    @SuppressWarnings("cast")
    public static UserCache copyOrUpdate(Realm realm, UserCache newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object already held by a realm whose c field differs from realm.c is refused with
        // IllegalArgumentException; the message treats that as a thread mismatch.
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy) newObject).d().a() != null && ((RealmObjectProxy) newObject).d().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // If the object's realm has the same i() string as the target realm, the object is
        // returned unchanged and nothing is copied.
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy) newObject).d().a() != null && ((RealmObjectProxy) newObject).d().a().i().equals(realm.i())) {
            return newObject;
        }
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.f.get();
        // The cache maps source objects to proxies already produced in this pass; a hit returns
        // that proxy, so shared or cyclic references are not copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserCache) cachedRealmObject;
        }

        UserCache realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            // With update on, the source uid is looked up in the UserCache table; a result of -1
            // turns update off and falls through to copy, and any other value is used as the row
            // to bind the proxy to.
            Table table = realm.d(UserCache.class);
            long pkColumnIndex = table.b(table.e(), ((BusinessmanProfileRealmProxyInterface) newObject).realmGet$uid());
            if (pkColumnIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is filled with the realm, the found row and the UserCache column
                    // info before the proxy is constructed, because a() reads them from it; the
                    // finally block calls f() even if construction throws.
                    realmObjectContext.a(realm, table.f(pkColumnIndex), realm.m().c(UserCache.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.BusinessmanProfileRealmProxy();
                    // The proxy is cached before update runs, so list items whose own links lead
                    // back to this source get this proxy instead of a new copy.
                    cache.put(newObject, (RealmObjectProxy) realmObject);
                } finally {
                    realmObjectContext.f();
                }
            }
        }

        // Example: update true and uid 7 found goes to update; update true with uid 7 absent goes
        // to copy with update still true, so list items are copied with update; update false goes
        // straight to copy.
        return (canUpdate) ? update(realm, realmObject, newObject, cache) : copy(realm, newObject, update, cache);
    }

    public static UserCache copy(Realm realm, UserCache newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A cached proxy for newObject is returned at once, the same rule copyOrUpdate applies
        // before reaching here.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserCache) cachedRealmObject;
        }

        // The row is created with the source's uid, which is why realmSet$uid is never called on
        // the copy; the result is cached at once so items that lead back to the source resolve to
        // it.
        UserCache realmObject = realm.a(UserCache.class, ((BusinessmanProfileRealmProxyInterface) newObject).realmGet$uid(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        BusinessmanProfileRealmProxyInterface realmObjectSource = (BusinessmanProfileRealmProxyInterface) newObject;
        BusinessmanProfileRealmProxyInterface realmObjectCopy = (BusinessmanProfileRealmProxyInterface) realmObject;

        // Scalar fields are copied one by one through the setters, so each write goes through the
        // proxy's row path, with g() called on the realm before it.
        realmObjectCopy.realmSet$nickname(realmObjectSource.realmGet$nickname());
        realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectCopy.realmSet$sex(realmObjectSource.realmGet$sex());
        realmObjectCopy.realmSet$cityId(realmObjectSource.realmGet$cityId());
        realmObjectCopy.realmSet$provinceId(realmObjectSource.realmGet$provinceId());
        realmObjectCopy.realmSet$cityName(realmObjectSource.realmGet$cityName());
        realmObjectCopy.realmSet$provinceName(realmObjectSource.realmGet$provinceName());
        realmObjectCopy.realmSet$avatar(realmObjectSource.realmGet$avatar());
        realmObjectCopy.realmSet$storeName(realmObjectSource.realmGet$storeName());
        realmObjectCopy.realmSet$storeId(realmObjectSource.realmGet$storeId());
        realmObjectCopy.realmSet$backgroundImage(realmObjectSource.realmGet$backgroundImage());
        realmObjectCopy.realmSet$userType(realmObjectSource.realmGet$userType());
        realmObjectCopy.realmSet$storeMemberId(realmObjectSource.realmGet$storeMemberId());
        realmObjectCopy.realmSet$deviceId(realmObjectSource.realmGet$deviceId());
        realmObjectCopy.realmSet$wechatNickname(realmObjectSource.realmGet$wechatNickname());
        realmObjectCopy.realmSet$mobile(realmObjectSource.realmGet$mobile());

        RealmList<UserImage> imagesList = realmObjectSource.realmGet$images();
        // A null source list leaves the new object's list as created; otherwise the target list is
        // cleared and filled in source order.
        if (imagesList != null) {
            RealmList<UserImage> imagesRealmList = realmObjectCopy.realmGet$images();
            imagesRealmList.clear();
            for (int i = 0; i < imagesList.size(); i++) {
                UserImage imagesItem = imagesList.b(i);
                UserImage cacheimages = (UserImage) cache.get(imagesItem);
                // Items already in the cache are linked directly; the rest go through
                // BusinessmanProfileImageRealmProxy.copyOrUpdate with the same update flag and the
                // same cache.
                if (cacheimages != null) {
                    imagesRealmList.a(cacheimages);
                } else {
                    imagesRealmList.a(BusinessmanProfileImageRealmProxy.copyOrUpdate(realm, imagesItem, update, cache));
                }
            }
        }

        realmObjectCopy.realmSet$fromStatus(realmObjectSource.realmGet$fromStatus());
        realmObjectCopy.realmSet$fromWatchStatus(realmObjectSource.realmGet$fromWatchStatus());
        realmObjectCopy.realmSet$fromAllowStatus(realmObjectSource.realmGet$fromAllowStatus());
        realmObjectCopy.realmSet$fromSubscribeStatus(realmObjectSource.realmGet$fromSubscribeStatus());
        realmObjectCopy.realmSet$remarkName(realmObjectSource.realmGet$remarkName());
        realmObjectCopy.realmSet$toStatus(realmObjectSource.realmGet$toStatus());
        realmObjectCopy.realmSet$toWatchStatus(realmObjectSource.realmGet$toWatchStatus());
        realmObjectCopy.realmSet$toAllowStatus(realmObjectSource.realmGet$toAllowStatus());
        realmObjectCopy.realmSet$toSubscribeStatus(realmObjectSource.realmGet$toSubscribeStatus());
        realmObjectCopy.realmSet$verifyType(realmObjectSource.realmGet$verifyType());
        realmObjectCopy.realmSet$verifyDesc(realmObjectSource.realmGet$verifyDesc());
        realmObjectCopy.realmSet$subscriber(realmObjectSource.realmGet$subscriber());
        realmObjectCopy.realmSet$subscribed(realmObjectSource.realmGet$subscribed());

        RealmList<UserTag> userTagsList = realmObjectSource.realmGet$userTags();
        // Same handling as images: a null source list leaves the target untouched, otherwise it is
        // cleared and each tag comes from the cache or from
        // BusinessmanProfileUserTagRealmProxy.copyOrUpdate.
        if (userTagsList != null) {
            RealmList<UserTag> userTagsRealmList = realmObjectCopy.realmGet$userTags();
            userTagsRealmList.clear();
            for (int i = 0; i < userTagsList.size(); i++) {
                UserTag userTagsItem = userTagsList.b(i);
                UserTag cacheuserTags = (UserTag) cache.get(userTagsItem);
                if (cacheuserTags != null) {
                    userTagsRealmList.a(cacheuserTags);
                } else {
                    userTagsRealmList.a(BusinessmanProfileUserTagRealmProxy.copyOrUpdate(realm, userTagsItem, update, cache));
                }
            }
        }

        // The returned object is the proxy created for the new row, already registered in the
        // cache under newObject.
        return realmObject;
    }

    public static UserCache createDetachedCopy(UserCache realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth past maxDepth or a null object gives null; with maxDepth 2, objects at depth 3
        // are never built.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserCache standaloneObject;
        if (cachedObject == null) {
            // A first visit creates a plain UserCache and records it with the current depth.
            standaloneObject = new UserCache();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // A repeat visit at the same or a deeper depth returns the earlier copy untouched. A
            // shallower visit reuses it, lowers the recorded depth and fills it again, since
            // starting higher leaves room for more list levels: an object first met at depth 2
            // with maxDepth 2 has null lists, and meeting it at depth 0 fills them.
            if (currentDepth >= cachedObject.a) {
                return (UserCache) cachedObject.b;
            }
            standaloneObject = (UserCache) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        BusinessmanProfileRealmProxyInterface standaloneInterface = (BusinessmanProfileRealmProxyInterface) standaloneObject;
        BusinessmanProfileRealmProxyInterface realmInterface = (BusinessmanProfileRealmProxyInterface) realmObject;
        // standaloneObject is a plain UserCache, so these setters are its own and not this
        // proxy's; realmSet$uid here does not reach the primary-key throw.
        standaloneInterface.realmSet$uid(realmInterface.realmGet$uid());
        standaloneInterface.realmSet$nickname(realmInterface.realmGet$nickname());
        standaloneInterface.realmSet$description(realmInterface.realmGet$description());
        standaloneInterface.realmSet$sex(realmInterface.realmGet$sex());
        standaloneInterface.realmSet$cityId(realmInterface.realmGet$cityId());
        standaloneInterface.realmSet$provinceId(realmInterface.realmGet$provinceId());
        standaloneInterface.realmSet$cityName(realmInterface.realmGet$cityName());
        standaloneInterface.realmSet$provinceName(realmInterface.realmGet$provinceName());
        standaloneInterface.realmSet$avatar(realmInterface.realmGet$avatar());
        standaloneInterface.realmSet$storeName(realmInterface.realmGet$storeName());
        standaloneInterface.realmSet$storeId(realmInterface.realmGet$storeId());
        standaloneInterface.realmSet$backgroundImage(realmInterface.realmGet$backgroundImage());
        standaloneInterface.realmSet$userType(realmInterface.realmGet$userType());
        standaloneInterface.realmSet$storeMemberId(realmInterface.realmGet$storeMemberId());
        standaloneInterface.realmSet$deviceId(realmInterface.realmGet$deviceId());
        standaloneInterface.realmSet$wechatNickname(realmInterface.realmGet$wechatNickname());
        standaloneInterface.realmSet$mobile(realmInterface.realmGet$mobile());

        // At maxDepth the list is set to null rather than copied. With maxDepth 0 both lists of
        // the top object are null; with maxDepth 1 the images are copied, each by
        // BusinessmanProfileImageRealmProxy.createDetachedCopy at depth 1.
        if (currentDepth == maxDepth) {
            standaloneInterface.realmSet$images(null);
        } else {
            RealmList<UserImage> managedimagesList = realmInterface.realmGet$images();
            RealmList<UserImage> standaloneimagesList = new RealmList<UserImage>();
            // The empty list is attached before it is filled, so the object already holds it while
            // its items are built.
            standaloneInterface.realmSet$images(standaloneimagesList);
            int nextDepth = currentDepth + 1;
            int size = managedimagesList.size();
            for (int i = 0; i < size; i++) {
                // Items share the same cache, so an image reachable twice in the graph becomes one
                // detached object; a null result from the child is still added to the list.
                UserImage item = BusinessmanProfileImageRealmProxy.createDetachedCopy(managedimagesList.b(i), nextDepth, maxDepth, cache);
                standaloneimagesList.a(item);
            }
        }

        standaloneInterface.realmSet$fromStatus(realmInterface.realmGet$fromStatus());
        standaloneInterface.realmSet$fromWatchStatus(realmInterface.realmGet$fromWatchStatus());
        standaloneInterface.realmSet$fromAllowStatus(realmInterface.realmGet$fromAllowStatus());
        standaloneInterface.realmSet$fromSubscribeStatus(realmInterface.realmGet$fromSubscribeStatus());
        standaloneInterface.realmSet$remarkName(realmInterface.realmGet$remarkName());
        standaloneInterface.realmSet$toStatus(realmInterface.realmGet$toStatus());
        standaloneInterface.realmSet$toWatchStatus(realmInterface.realmGet$toWatchStatus());
        standaloneInterface.realmSet$toAllowStatus(realmInterface.realmGet$toAllowStatus());
        standaloneInterface.realmSet$toSubscribeStatus(realmInterface.realmGet$toSubscribeStatus());
        standaloneInterface.realmSet$verifyType(realmInterface.realmGet$verifyType());
        standaloneInterface.realmSet$verifyDesc(realmInterface.realmGet$verifyDesc());
        standaloneInterface.realmSet$subscriber(realmInterface.realmGet$subscriber());
        standaloneInterface.realmSet$subscribed(realmInterface.realmGet$subscribed());

        // Same depth rule as images: null at maxDepth, otherwise each tag is detached one level
        // deeper with the shared cache.
        if (currentDepth == maxDepth) {
            standaloneInterface.realmSet$userTags(null);
        } else {
            RealmList<UserTag> manageduserTagsList = realmInterface.realmGet$userTags();
            RealmList<UserTag> standaloneuserTagsList = new RealmList<UserTag>();
            standaloneInterface.realmSet$userTags(standaloneuserTagsList);
            int nextDepth = currentDepth + 1;
            int size = manageduserTagsList.size();
            for (int i = 0; i < size; i++) {
                UserTag item = BusinessmanProfileUserTagRealmProxy.createDetachedCopy(manageduserTagsList.b(i), nextDepth, maxDepth, cache);
                standaloneuserTagsList.a(item);
            }
        }

        return standaloneObject;
    }

    static UserCache update(Realm realm, UserCache realmObject, UserCache newObject, Map<RealmModel, RealmObjectProxy> cache) {
        BusinessmanProfileRealmProxyInterface realmObjectTarget = (BusinessmanProfileRealmProxyInterface) realmObject;
        BusinessmanProfileRealmProxyInterface realmObjectSource = (BusinessmanProfileRealmProxyInterface) newObject;
        // Scalars are written onto the existing proxy; uid is skipped because the row was found by
        // that value.
        realmObjectTarget.realmSet$nickname(realmObjectSource.realmGet$nickname());
        realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectTarget.realmSet$sex(realmObjectSource.realmGet$sex());
        realmObjectTarget.realmSet$cityId(realmObjectSource.realmGet$cityId());
        realmObjectTarget.realmSet$provinceId(realmObjectSource.realmGet$provinceId());
        realmObjectTarget.realmSet$cityName(realmObjectSource.realmGet$cityName());
        realmObjectTarget.realmSet$provinceName(realmObjectSource.realmGet$provinceName());
        realmObjectTarget.realmSet$avatar(realmObjectSource.realmGet$avatar());
        realmObjectTarget.realmSet$storeName(realmObjectSource.realmGet$storeName());
        realmObjectTarget.realmSet$storeId(realmObjectSource.realmGet$storeId());
        realmObjectTarget.realmSet$backgroundImage(realmObjectSource.realmGet$backgroundImage());
        realmObjectTarget.realmSet$userType(realmObjectSource.realmGet$userType());
        realmObjectTarget.realmSet$storeMemberId(realmObjectSource.realmGet$storeMemberId());
        realmObjectTarget.realmSet$deviceId(realmObjectSource.realmGet$deviceId());
        realmObjectTarget.realmSet$wechatNickname(realmObjectSource.realmGet$wechatNickname());
        realmObjectTarget.realmSet$mobile(realmObjectSource.realmGet$mobile());
        RealmList<UserImage> imagesList = realmObjectSource.realmGet$images();
        RealmList<UserImage> imagesRealmList = realmObjectTarget.realmGet$images();
        // Unlike copy, the target list is cleared before the null check, so a null source list
        // leaves the stored images empty.
        imagesRealmList.clear();
        if (imagesList != null) {
            for (int i = 0; i < imagesList.size(); i++) {
                UserImage imagesItem = imagesList.b(i);
                UserImage cacheimages = (UserImage) cache.get(imagesItem);
                if (cacheimages != null) {
                    imagesRealmList.a(cacheimages);
                } else {
                    // Items not yet cached are merged with update fixed to true, whatever flag
                    // copyOrUpdate was given.
                    imagesRealmList.a(BusinessmanProfileImageRealmProxy.copyOrUpdate(realm, imagesItem, true, cache));
                }
            }
        }
        realmObjectTarget.realmSet$fromStatus(realmObjectSource.realmGet$fromStatus());
        realmObjectTarget.realmSet$fromWatchStatus(realmObjectSource.realmGet$fromWatchStatus());
        realmObjectTarget.realmSet$fromAllowStatus(realmObjectSource.realmGet$fromAllowStatus());
        realmObjectTarget.realmSet$fromSubscribeStatus(realmObjectSource.realmGet$fromSubscribeStatus());
        realmObjectTarget.realmSet$remarkName(realmObjectSource.realmGet$remarkName());
        realmObjectTarget.realmSet$toStatus(realmObjectSource.realmGet$toStatus());
        realmObjectTarget.realmSet$toWatchStatus(realmObjectSource.realmGet$toWatchStatus());
        realmObjectTarget.realmSet$toAllowStatus(realmObjectSource.realmGet$toAllowStatus());
        realmObjectTarget.realmSet$toSubscribeStatus(realmObjectSource.realmGet$toSubscribeStatus());
        realmObjectTarget.realmSet$verifyType(realmObjectSource.realmGet$verifyType());
        realmObjectTarget.realmSet$verifyDesc(realmObjectSource.realmGet$verifyDesc());
        realmObjectTarget.realmSet$subscriber(realmObjectSource.realmGet$subscriber());
        realmObjectTarget.realmSet$subscribed(realmObjectSource.realmGet$subscribed());
        RealmList<UserTag> userTagsList = realmObjectSource.realmGet$userTags();
        RealmList<UserTag> userTagsRealmList = realmObjectTarget.realmGet$userTags();
        // Same rule as images: the stored tags are cleared first, so a null source list empties
        // them.
        userTagsRealmList.clear();
        if (userTagsList != null) {
            for (int i = 0; i < userTagsList.size(); i++) {
                UserTag userTagsItem = userTagsList.b(i);
                UserTag cacheuserTags = (UserTag) cache.get(userTagsItem);
                if (cacheuserTags != null) {
                    userTagsRealmList.a(cacheuserTags);
                } else {
                    // Tags not yet cached are likewise merged with update set to true.
                    userTagsRealmList.a(BusinessmanProfileUserTagRealmProxy.copyOrUpdate(realm, userTagsItem, true, cache));
                }
            }
        }
        // The proxy passed in is returned, now holding the source's values.
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns "Invalid object" before any getter runs, since the getters
        // read the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BusinessmanProfile = proxy[");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickname:");
        // A null String is shown as the text "null"; a non-null value is fetched twice, once for
        // the test and once to append.
        stringBuilder.append(realmGet$nickname() != null ? realmGet$nickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sex:");
        stringBuilder.append(realmGet$sex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityId:");
        stringBuilder.append(realmGet$cityId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{provinceId:");
        stringBuilder.append(realmGet$provinceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityName:");
        stringBuilder.append(realmGet$cityName() != null ? realmGet$cityName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{provinceName:");
        stringBuilder.append(realmGet$provinceName() != null ? realmGet$provinceName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatar:");
        stringBuilder.append(realmGet$avatar() != null ? realmGet$avatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeName:");
        stringBuilder.append(realmGet$storeName() != null ? realmGet$storeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeId:");
        stringBuilder.append(realmGet$storeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backgroundImage:");
        stringBuilder.append(realmGet$backgroundImage() != null ? realmGet$backgroundImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userType:");
        stringBuilder.append(realmGet$userType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeMemberId:");
        stringBuilder.append(realmGet$storeMemberId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceId:");
        stringBuilder.append(realmGet$deviceId() != null ? realmGet$deviceId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wechatNickname:");
        stringBuilder.append(realmGet$wechatNickname() != null ? realmGet$wechatNickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mobile:");
        stringBuilder.append(realmGet$mobile() != null ? realmGet$mobile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{images:");
        // Lists show only their size, for example "{images:RealmList<BusinessmanProfileImage>[3]}"
        // for three linked images; the items themselves are not printed.
        stringBuilder.append("RealmList<BusinessmanProfileImage>[").append(realmGet$images().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromStatus:");
        stringBuilder.append(realmGet$fromStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromWatchStatus:");
        stringBuilder.append(realmGet$fromWatchStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromAllowStatus:");
        stringBuilder.append(realmGet$fromAllowStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromSubscribeStatus:");
        stringBuilder.append(realmGet$fromSubscribeStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remarkName:");
        stringBuilder.append(realmGet$remarkName() != null ? realmGet$remarkName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toStatus:");
        stringBuilder.append(realmGet$toStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toWatchStatus:");
        stringBuilder.append(realmGet$toWatchStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toAllowStatus:");
        stringBuilder.append(realmGet$toAllowStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toSubscribeStatus:");
        stringBuilder.append(realmGet$toSubscribeStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verifyType:");
        stringBuilder.append(realmGet$verifyType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verifyDesc:");
        stringBuilder.append(realmGet$verifyDesc() != null ? realmGet$verifyDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subscriber:");
        stringBuilder.append(realmGet$subscriber() != null ? realmGet$subscriber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subscribed:");
        stringBuilder.append(realmGet$subscribed() != null ? realmGet$subscribed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userTags:");
        stringBuilder.append("RealmList<BusinessmanProfileUserTag>[").append(realmGet$userTags().size()).append("]");
        stringBuilder.append("}");
        // Fields are joined by commas inside "proxy[" and "]", with no comma after userTags,
        // giving for instance "BusinessmanProfile = proxy[{uid:7},{nickname:null},...]".
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses the realm's i() string, the table name from the row's table and the row
        // position c(); field values are left out, so editing fields does not change it.
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        // The usual 17 and 31 scheme; a null string adds 0 at its step.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row position is folded into an int by xoring its two halves: row 5 gives 5, and
        // row 4294967297 gives 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means only another proxy of this exact class can match, never a plain
        // UserCache.
        if (o == null || getClass() != o.getClass()) return false;

        BusinessmanProfileRealmProxy aUserCache = (BusinessmanProfileRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aUserCache.proxyState.a().i();
        // Null realm strings match only each other; the same null handling applies to the table
        // names below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aUserCache.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies with the same realm string and table are equal only when their row positions
        // match, whatever their fields hold, the same parts hashCode uses, so equal proxies hash
        // equally.
        if (proxyState.b().c() != aUserCache.proxyState.b().c()) return false;

        return true;
    }

}
