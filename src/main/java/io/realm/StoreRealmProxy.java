/*
 * Maps the StoreInfo2 model onto a 56-property "Store" object schema and supplies the schema
 * description, the column lookup, row-backed accessors and the copy routines built on them.
 * createSchemaInfo builds the schema once into a static field. StoreColumnInfo resolves each
 * property name to a long index, and every accessor passes that index to the row it gets from
 * proxyState. Accessors can run only after a() has filled columnInfo and proxyState from the
 * context returned by BaseRealm.f.get(). Setters branch on proxyState.f(); copyOrUpdate, copy and
 * update move values field by field into an object of this kind, and createDetachedCopy moves them
 * the other way into a new plain StoreInfo2.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.StoreInfo2;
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

/**
 * Extends StoreInfo2 so an instance can stand wherever the model type is expected, and implements
 * the realmGet$/realmSet$ accessors that the copy routines below reach through StoreRealmInterface
 * casts, sending every read and write to the row held by proxyState.
 */
public class StoreRealmProxy extends StoreInfo2
    implements RealmObjectProxy, StoreRealmInterface {

    /**
     * Holds one long column index per persisted property, 56 in all, the same count passed to
     * super. A property added to createSchemaInfo also needs a field here, a line in the
     * constructor and a line in copy; a field left out of the constructor keeps the long default
     * of 0.
     */
    static final class StoreColumnInfo extends ColumnInfo {
        /**
         * Each field receives the value that addColumnDetails returns for the property of the same
         * name; the accessors read these fields on every call instead of resolving names again.
         */
        long idIndex;
        long storeUrlIndex;
        long appStoreUrlIndex;
        long qrCodeStoreUrlIndex;
        long inviteOpenStoreUrlIndex;
        long inviteOpenStoreArticleUrlIndex;
        long facePayUrlIndex;
        long headUrlIndex;
        long taskUrlIndex;
        long memberCardUrlIndex;
        long fanManageUrlIndex;
        long paymentModeUrlIndex;
        long purchaseUrlIndex;
        long printerHelpUrlIndex;
        long recommendInfoIndex;
        long cateIdIndex;
        long cateNameIndex;
        long storeTypeIndex;
        long storeNameIndex;
        long ownerNameIndex;
        long telIndex;
        long provinceIndex;
        long cityIndex;
        long areaIndex;
        long idImagesIndex;
        long addressIndex;
        long storeBannerIndex;
        long storeLogoIndex;
        long descriptionIndex;
        long gradeNameIndex;
        long xiaoquLimitIndex;
        long goodsLimitIndex;
        long resetXiaoquIndex;
        long statusIndex;
        long bindedPhoneIndex;
        long publishedNoticeIndex;
        long bindedUserIndex;
        long serviceTypeIndex;
        long templateStoreIdsIndex;
        long logisticsFreePriceIndex;
        long logisticsSwitchIndex;
        long selfPickupIndex;
        long shopHoursIndex;
        long idTypeIndex;
        long idCardSnIndex;
        long memberCardTypeIndex;
        long paymentModeIndex;
        long radiusIndex;
        long comeFromIndex;
        long iboxSnIndex;
        long iboxMerchantIndex;
        long bankSlStatusIndex;
        long rejectReasonIndex;
        long clerkCountIndex;
        long storeQrcodeUrlIndex;
        long payQrcodeUrlIndex;

        /**
         * Resolves all 56 indices against the object schema registered under "Store", the same
         * name createSchemaInfo gives its builder. The calls run in the same order as the
         * properties in createSchemaInfo and the entries of fieldNames, which keeps the three
         * lists easy to compare when one of them changes.
         */
        StoreColumnInfo(OsSchemaInfo schemaInfo) {
            // The 56 here equals both the number of index fields above and the number of
            // addColumnDetails calls below; keep all three equal when a property is added or
            // removed.
            super(56);
            // Looks the object schema up by the name "Store"; every addColumnDetails call below
            // reads from this one objectSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Store");
            // id is the one property createSchemaInfo marks as primary key, indexed and required;
            // realmGet$id reads its long through this index.
            this.idIndex = this.addColumnDetails("id", objectSchemaInfo);
            this.storeUrlIndex = this.addColumnDetails("storeUrl", objectSchemaInfo);
            this.appStoreUrlIndex = this.addColumnDetails("appStoreUrl", objectSchemaInfo);
            this.qrCodeStoreUrlIndex = this.addColumnDetails("qrCodeStoreUrl", objectSchemaInfo);
            this.inviteOpenStoreUrlIndex = this.addColumnDetails("inviteOpenStoreUrl", objectSchemaInfo);
            this.inviteOpenStoreArticleUrlIndex = this.addColumnDetails("inviteOpenStoreArticleUrl", objectSchemaInfo);
            this.facePayUrlIndex = this.addColumnDetails("facePayUrl", objectSchemaInfo);
            this.headUrlIndex = this.addColumnDetails("headUrl", objectSchemaInfo);
            this.taskUrlIndex = this.addColumnDetails("taskUrl", objectSchemaInfo);
            this.memberCardUrlIndex = this.addColumnDetails("memberCardUrl", objectSchemaInfo);
            this.fanManageUrlIndex = this.addColumnDetails("fanManageUrl", objectSchemaInfo);
            this.paymentModeUrlIndex = this.addColumnDetails("paymentModeUrl", objectSchemaInfo);
            this.purchaseUrlIndex = this.addColumnDetails("purchaseUrl", objectSchemaInfo);
            this.printerHelpUrlIndex = this.addColumnDetails("printerHelpUrl", objectSchemaInfo);
            // recommendInfo takes this fifteenth place in all three lists, after printerHelpUrl,
            // even though its accessors appear further down beside comeFrom; only the order in the
            // lists matters for keeping them aligned.
            this.recommendInfoIndex = this.addColumnDetails("recommendInfo", objectSchemaInfo);
            this.cateIdIndex = this.addColumnDetails("cateId", objectSchemaInfo);
            this.cateNameIndex = this.addColumnDetails("cateName", objectSchemaInfo);
            this.storeTypeIndex = this.addColumnDetails("storeType", objectSchemaInfo);
            this.storeNameIndex = this.addColumnDetails("storeName", objectSchemaInfo);
            this.ownerNameIndex = this.addColumnDetails("ownerName", objectSchemaInfo);
            this.telIndex = this.addColumnDetails("tel", objectSchemaInfo);
            this.provinceIndex = this.addColumnDetails("province", objectSchemaInfo);
            this.cityIndex = this.addColumnDetails("city", objectSchemaInfo);
            this.areaIndex = this.addColumnDetails("area", objectSchemaInfo);
            this.idImagesIndex = this.addColumnDetails("idImages", objectSchemaInfo);
            this.addressIndex = this.addColumnDetails("address", objectSchemaInfo);
            this.storeBannerIndex = this.addColumnDetails("storeBanner", objectSchemaInfo);
            this.storeLogoIndex = this.addColumnDetails("storeLogo", objectSchemaInfo);
            this.descriptionIndex = this.addColumnDetails("description", objectSchemaInfo);
            this.gradeNameIndex = this.addColumnDetails("gradeName", objectSchemaInfo);
            this.xiaoquLimitIndex = this.addColumnDetails("xiaoquLimit", objectSchemaInfo);
            this.goodsLimitIndex = this.addColumnDetails("goodsLimit", objectSchemaInfo);
            this.resetXiaoquIndex = this.addColumnDetails("resetXiaoqu", objectSchemaInfo);
            this.statusIndex = this.addColumnDetails("status", objectSchemaInfo);
            this.bindedPhoneIndex = this.addColumnDetails("bindedPhone", objectSchemaInfo);
            this.publishedNoticeIndex = this.addColumnDetails("publishedNotice", objectSchemaInfo);
            this.bindedUserIndex = this.addColumnDetails("bindedUser", objectSchemaInfo);
            this.serviceTypeIndex = this.addColumnDetails("serviceType", objectSchemaInfo);
            this.templateStoreIdsIndex = this.addColumnDetails("templateStoreIds", objectSchemaInfo);
            this.logisticsFreePriceIndex = this.addColumnDetails("logisticsFreePrice", objectSchemaInfo);
            this.logisticsSwitchIndex = this.addColumnDetails("logisticsSwitch", objectSchemaInfo);
            this.selfPickupIndex = this.addColumnDetails("selfPickup", objectSchemaInfo);
            this.shopHoursIndex = this.addColumnDetails("shopHours", objectSchemaInfo);
            this.idTypeIndex = this.addColumnDetails("idType", objectSchemaInfo);
            this.idCardSnIndex = this.addColumnDetails("idCardSn", objectSchemaInfo);
            this.memberCardTypeIndex = this.addColumnDetails("memberCardType", objectSchemaInfo);
            this.paymentModeIndex = this.addColumnDetails("paymentMode", objectSchemaInfo);
            this.radiusIndex = this.addColumnDetails("radius", objectSchemaInfo);
            this.comeFromIndex = this.addColumnDetails("comeFrom", objectSchemaInfo);
            this.iboxSnIndex = this.addColumnDetails("iboxSn", objectSchemaInfo);
            this.iboxMerchantIndex = this.addColumnDetails("iboxMerchant", objectSchemaInfo);
            this.bankSlStatusIndex = this.addColumnDetails("bankSlStatus", objectSchemaInfo);
            this.rejectReasonIndex = this.addColumnDetails("rejectReason", objectSchemaInfo);
            this.clerkCountIndex = this.addColumnDetails("clerkCount", objectSchemaInfo);
            this.storeQrcodeUrlIndex = this.addColumnDetails("storeQrcodeUrl", objectSchemaInfo);
            this.payQrcodeUrlIndex = this.addColumnDetails("payQrcodeUrl", objectSchemaInfo);
        }

        /**
         * Overwrites each of the 56 indices in dst with the value held by src and leaves src
         * unchanged; a field missing from this list would keep dst's old index after the copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is another ColumnInfo
            // subclass, so this copy only works between two StoreColumnInfo objects.
            StoreColumnInfo src = (StoreColumnInfo) rawSrc;
            StoreColumnInfo dst = (StoreColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.storeUrlIndex = src.storeUrlIndex;
            dst.appStoreUrlIndex = src.appStoreUrlIndex;
            dst.qrCodeStoreUrlIndex = src.qrCodeStoreUrlIndex;
            dst.inviteOpenStoreUrlIndex = src.inviteOpenStoreUrlIndex;
            dst.inviteOpenStoreArticleUrlIndex = src.inviteOpenStoreArticleUrlIndex;
            dst.facePayUrlIndex = src.facePayUrlIndex;
            dst.headUrlIndex = src.headUrlIndex;
            dst.taskUrlIndex = src.taskUrlIndex;
            dst.memberCardUrlIndex = src.memberCardUrlIndex;
            dst.fanManageUrlIndex = src.fanManageUrlIndex;
            dst.paymentModeUrlIndex = src.paymentModeUrlIndex;
            dst.purchaseUrlIndex = src.purchaseUrlIndex;
            dst.printerHelpUrlIndex = src.printerHelpUrlIndex;
            dst.recommendInfoIndex = src.recommendInfoIndex;
            dst.cateIdIndex = src.cateIdIndex;
            dst.cateNameIndex = src.cateNameIndex;
            dst.storeTypeIndex = src.storeTypeIndex;
            dst.storeNameIndex = src.storeNameIndex;
            dst.ownerNameIndex = src.ownerNameIndex;
            dst.telIndex = src.telIndex;
            dst.provinceIndex = src.provinceIndex;
            dst.cityIndex = src.cityIndex;
            dst.areaIndex = src.areaIndex;
            dst.idImagesIndex = src.idImagesIndex;
            dst.addressIndex = src.addressIndex;
            dst.storeBannerIndex = src.storeBannerIndex;
            dst.storeLogoIndex = src.storeLogoIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.gradeNameIndex = src.gradeNameIndex;
            dst.xiaoquLimitIndex = src.xiaoquLimitIndex;
            dst.goodsLimitIndex = src.goodsLimitIndex;
            dst.resetXiaoquIndex = src.resetXiaoquIndex;
            dst.statusIndex = src.statusIndex;
            dst.bindedPhoneIndex = src.bindedPhoneIndex;
            dst.publishedNoticeIndex = src.publishedNoticeIndex;
            dst.bindedUserIndex = src.bindedUserIndex;
            dst.serviceTypeIndex = src.serviceTypeIndex;
            dst.templateStoreIdsIndex = src.templateStoreIdsIndex;
            dst.logisticsFreePriceIndex = src.logisticsFreePriceIndex;
            dst.logisticsSwitchIndex = src.logisticsSwitchIndex;
            dst.selfPickupIndex = src.selfPickupIndex;
            dst.shopHoursIndex = src.shopHoursIndex;
            dst.idTypeIndex = src.idTypeIndex;
            dst.idCardSnIndex = src.idCardSnIndex;
            dst.memberCardTypeIndex = src.memberCardTypeIndex;
            dst.paymentModeIndex = src.paymentModeIndex;
            dst.radiusIndex = src.radiusIndex;
            dst.comeFromIndex = src.comeFromIndex;
            dst.iboxSnIndex = src.iboxSnIndex;
            dst.iboxMerchantIndex = src.iboxMerchantIndex;
            dst.bankSlStatusIndex = src.bankSlStatusIndex;
            dst.rejectReasonIndex = src.rejectReasonIndex;
            dst.clerkCountIndex = src.clerkCountIndex;
            dst.storeQrcodeUrlIndex = src.storeQrcodeUrlIndex;
            dst.payQrcodeUrlIndex = src.payQrcodeUrlIndex;
        }
    }

    /**
     * Built once when the class is initialised, before the static block below runs, and returned
     * as is by getSchemaInfo, so every caller shares this one object; createSchemaInfo does not
     * read fieldNames, so that order causes no problem.
     */
    private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();
    /**
     * Assigned only in the static block below and never reassigned.
     */
    private static final List<String> fieldNames;

    static {
        // The 56 names are added in schema order, so position k here names the same property as
        // the k-th addPersistedProperty call; for example, position 0 is "id" and position 55 is
        // "payQrcodeUrl".
        List<String> names = new ArrayList<>();
        names.add("id");
        names.add("storeUrl");
        names.add("appStoreUrl");
        names.add("qrCodeStoreUrl");
        names.add("inviteOpenStoreUrl");
        names.add("inviteOpenStoreArticleUrl");
        names.add("facePayUrl");
        names.add("headUrl");
        names.add("taskUrl");
        names.add("memberCardUrl");
        names.add("fanManageUrl");
        names.add("paymentModeUrl");
        names.add("purchaseUrl");
        names.add("printerHelpUrl");
        names.add("recommendInfo");
        names.add("cateId");
        names.add("cateName");
        names.add("storeType");
        names.add("storeName");
        names.add("ownerName");
        names.add("tel");
        names.add("province");
        names.add("city");
        names.add("area");
        names.add("idImages");
        names.add("address");
        names.add("storeBanner");
        names.add("storeLogo");
        names.add("description");
        names.add("gradeName");
        names.add("xiaoquLimit");
        names.add("goodsLimit");
        names.add("resetXiaoqu");
        names.add("status");
        names.add("bindedPhone");
        names.add("publishedNotice");
        names.add("bindedUser");
        names.add("serviceType");
        names.add("templateStoreIds");
        names.add("logisticsFreePrice");
        names.add("logisticsSwitch");
        names.add("selfPickup");
        names.add("shopHours");
        names.add("idType");
        names.add("idCardSn");
        names.add("memberCardType");
        names.add("paymentMode");
        names.add("radius");
        names.add("comeFrom");
        names.add("iboxSn");
        names.add("iboxMerchant");
        names.add("bankSlStatus");
        names.add("rejectReason");
        names.add("clerkCount");
        names.add("storeQrcodeUrl");
        names.add("payQrcodeUrl");
        // Wrapped with Collections.unmodifiableList, so add or remove on fieldNames throws
        // UnsupportedOperationException; the local list is not referenced anywhere else.
        fieldNames = Collections.unmodifiableList(names);
    }

    /**
     * Assigned only by a() from the context; every accessor reads its index fields, so a() must
     * run before the first get or set.
     */
    private StoreColumnInfo columnInfo;
    /**
     * Also assigned only by a(). Its null check is what lets a() skip a second binding, and every
     * accessor, as well as equals, hashCode and d(), dereferences it.
     */
    private ProxyState<StoreInfo2> proxyState;

    StoreRealmProxy() {
        this.proxyState.g();
    }

    // Binds this proxy to the object context prepared for the current thread.
    @Override
    public void a() {
        // A repeated call returns here and keeps the columnInfo and proxyState from the first
        // binding, even if the context now holds other values.
        if (this.proxyState != null) {
            return;
        }

        // The object from BaseRealm.f.get() is cast to RealmObjectContext; any other type makes
        // this throw ClassCastException before either field is assigned.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // The ColumnInfo from context.c() must be a StoreColumnInfo, or the cast throws; this is
        // the source of the index fields used by all accessors.
        this.columnInfo = (StoreColumnInfo) context.c();
        this.proxyState = new ProxyState<StoreInfo2>(this);
        // The values from context.a(), b(), d() and e() are passed one per call to proxyState.a
        // overloads, in that order, after the ProxyState has been created around this proxy.
        this.proxyState.a(context.a());
        this.proxyState.a(context.b());
        this.proxyState.a(context.d());
        this.proxyState.a(context.e());
    }

    /**
     * Calls proxyState.a().g() first, as each getter in this class does, then reads the long at
     * idIndex from the row that proxyState.b() returns. No cast is needed because the id column is
     * INTEGER and the Java type is long.
     */
    @Override
    public long realmGet$id() {
        proxyState.a().g();
        return proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * Never writes to the id column. The proxyState.f() path returns with value ignored, and the
     * other path calls proxyState.a().g() and then throws RealmException, which is why copy and
     * update leave id out of their field lists.
     */
    @Override
    public void realmSet$id(long value) {
        // While the object is still being built the primary key is left untouched.
        if (proxyState.f()) {
            return;
        }
        proxyState.a().g();
        // The throw comes after proxyState.a().g(), so anything that call raises is seen before
        // the RealmException.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads the String at storeUrlIndex through proxyState.b().k. storeUrl is registered as a
     * STRING that is not required, so a null result is possible, and toString prints it as the
     * word null.
     */
    @Override
    public String realmGet$storeUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.storeUrlIndex);
    }

    /**
     * Chooses one of two write paths based on proxyState.f(). On the first, a false proxyState.c()
     * drops the value; otherwise the write goes through the row's b() together with row.c() and a
     * trailing true. On the second, proxyState.a().g() runs first. On both paths a null value goes
     * to a call that takes no value argument, so no null String is passed on.
     */
    @Override
    public void realmSet$storeUrl(String value) {
        // During construction values are only written when default values are accepted.
        if (proxyState.f()) {
            // Returning here leaves the row untouched, and no proxyState.a().g() call is made on
            // this path.
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                // The row position comes from row.c() and the column from storeUrlIndex; both
                // calls on this path end with the literal true, which the two calls on the other
                // path do not have.
                row.b().a(columnInfo.storeUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.storeUrlIndex, row.c(), value, true);
            }
            return;
        }
        // Reached only when proxyState.f() is false; this g() call comes before both branches
        // below.
        proxyState.a().g();
        if (value == null) {
            // On this path a null value goes to proxyState.b().c with only the index, while the
            // non-null case below passes the String itself.
            proxyState.b().c(columnInfo.storeUrlIndex);
        } else {
            proxyState.b().a(columnInfo.storeUrlIndex, value);
        }
    }

    /**
     * Reads appStoreUrlIndex the same way realmGet$storeUrl reads its column; the column is a
     * non-required STRING, so null is a valid result.
     */
    @Override
    public String realmGet$appStoreUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.appStoreUrlIndex);
    }

    /**
     * Same two-path write as realmSet$storeUrl, at appStoreUrlIndex. For example, with
     * proxyState.f() true and proxyState.c() false, realmSet$appStoreUrl("x") returns at once
     * without touching the row.
     */
    @Override
    public void realmSet$appStoreUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.appStoreUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.appStoreUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.appStoreUrlIndex);
        } else {
            proxyState.b().a(columnInfo.appStoreUrlIndex, value);
        }
    }

    /**
     * Returns the String at qrCodeStoreUrlIndex after the same proxyState.a().g() call that each
     * getter makes; null is possible because the column is not required.
     */
    @Override
    public String realmGet$qrCodeStoreUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.qrCodeStoreUrlIndex);
    }

    /**
     * Writes qrCodeStoreUrl. On the second path, the value "q" leads to proxyState.a().g() and
     * then proxyState.b().a(qrCodeStoreUrlIndex, "q"), while null leads to
     * proxyState.b().c(qrCodeStoreUrlIndex).
     */
    @Override
    public void realmSet$qrCodeStoreUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.qrCodeStoreUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.qrCodeStoreUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.qrCodeStoreUrlIndex);
        } else {
            proxyState.b().a(columnInfo.qrCodeStoreUrlIndex, value);
        }
    }

    /**
     * Nothing is held on the proxy itself: each call reads inviteOpenStoreUrlIndex again from the
     * row that proxyState.b() returns.
     */
    @Override
    public String realmGet$inviteOpenStoreUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.inviteOpenStoreUrlIndex);
    }

    /**
     * Writes inviteOpenStoreUrl using the shared two-path pattern; on the proxyState.f() path the
     * Row is fetched once, so row.b() and row.c() come from the same object.
     */
    @Override
    public void realmSet$inviteOpenStoreUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.inviteOpenStoreUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.inviteOpenStoreUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.inviteOpenStoreUrlIndex);
        } else {
            proxyState.b().a(columnInfo.inviteOpenStoreUrlIndex, value);
        }
    }

    /**
     * Reads inviteOpenStoreArticleUrlIndex, the index StoreColumnInfo resolved for
     * "inviteOpenStoreArticleUrl"; this getter and its setter must use the same index field to
     * stay paired.
     */
    @Override
    public String realmGet$inviteOpenStoreArticleUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.inviteOpenStoreArticleUrlIndex);
    }

    /**
     * Setter for that same column. On the proxyState.f() path nothing is written unless
     * proxyState.c() is true, and neither path checks the string's content or length.
     */
    @Override
    public void realmSet$inviteOpenStoreArticleUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.inviteOpenStoreArticleUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.inviteOpenStoreArticleUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.inviteOpenStoreArticleUrlIndex);
        } else {
            proxyState.b().a(columnInfo.inviteOpenStoreArticleUrlIndex, value);
        }
    }

    /**
     * Returns the facePayUrl String as stored; no trimming or default value is applied between the
     * row and the caller.
     */
    @Override
    public String realmGet$facePayUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.facePayUrlIndex);
    }

    /**
     * Passes facePayUrl to the row unchanged. An empty string takes the non-null branch; only a
     * null reference takes the calls without a value argument.
     */
    @Override
    public void realmSet$facePayUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.facePayUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.facePayUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.facePayUrlIndex);
        } else {
            proxyState.b().a(columnInfo.facePayUrlIndex, value);
        }
    }

    /**
     * Reads headUrlIndex. Calling this before a() has bound the proxy fails, because proxyState
     * and columnInfo are still null.
     */
    @Override
    public String realmGet$headUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.headUrlIndex);
    }

    /**
     * Writes headUrl. Like each String setter here, it reaches the row only after either the
     * proxyState.c() check or the proxyState.a().g() call, never both.
     */
    @Override
    public void realmSet$headUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.headUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.headUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.headUrlIndex);
        } else {
            proxyState.b().a(columnInfo.headUrlIndex, value);
        }
    }

    /**
     * Returns taskUrl from the bound row; toString calls this twice per dump, once for its null
     * test and once to append the value.
     */
    @Override
    public String realmGet$taskUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.taskUrlIndex);
    }

    /**
     * Writes taskUrl; copy and update pass the source's taskUrl here unchanged, null included,
     * rather than skipping empty values.
     */
    @Override
    public void realmSet$taskUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.taskUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.taskUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.taskUrlIndex);
        } else {
            proxyState.b().a(columnInfo.taskUrlIndex, value);
        }
    }

    /**
     * Reads memberCardUrlIndex; the property is a non-required STRING, so callers should expect
     * null.
     */
    @Override
    public String realmGet$memberCardUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.memberCardUrlIndex);
    }

    /**
     * Writes memberCardUrl through the same branches as realmSet$storeUrl; the column index comes
     * from columnInfo, which a() must have filled first.
     */
    @Override
    public void realmSet$memberCardUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.memberCardUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.memberCardUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.memberCardUrlIndex);
        } else {
            proxyState.b().a(columnInfo.memberCardUrlIndex, value);
        }
    }

    /**
     * Returns the text at fanManageUrlIndex after proxyState.a().g(), the order that every getter
     * in this class follows.
     */
    @Override
    public String realmGet$fanManageUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.fanManageUrlIndex);
    }

    /**
     * Two paths as elsewhere: when proxyState.f() is true, the write carries row.c() and a
     * trailing true; otherwise non-null text goes through the two-argument proxyState.b().a.
     */
    @Override
    public void realmSet$fanManageUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.fanManageUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.fanManageUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.fanManageUrlIndex);
        } else {
            proxyState.b().a(columnInfo.fanManageUrlIndex, value);
        }
    }

    /**
     * Reads paymentModeUrlIndex, which is a separate column from paymentModeIndex, the one read by
     * realmGet$paymentMode.
     */
    @Override
    public String realmGet$paymentModeUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.paymentModeUrlIndex);
    }

    /**
     * Writes paymentModeUrl only; paymentMode has its own setter and column, so setting one never
     * changes the other.
     */
    @Override
    public void realmSet$paymentModeUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.paymentModeUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.paymentModeUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.paymentModeUrlIndex);
        } else {
            proxyState.b().a(columnInfo.paymentModeUrlIndex, value);
        }
    }

    /**
     * Reads purchaseUrlIndex and returns the String as is; null is a legal result for this
     * non-required property.
     */
    @Override
    public String realmGet$purchaseUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.purchaseUrlIndex);
    }

    /**
     * Writes purchaseUrl. When the proxyState.f() path returns, none of the lines below it run, so
     * proxyState.a().g() is skipped for writes made on that path.
     */
    @Override
    public void realmSet$purchaseUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.purchaseUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.purchaseUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.purchaseUrlIndex);
        } else {
            proxyState.b().a(columnInfo.purchaseUrlIndex, value);
        }
    }

    /**
     * Reads printerHelpUrlIndex, the last of the URL-named columns that come before recommendInfo
     * in schema order.
     */
    @Override
    public String realmGet$printerHelpUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.printerHelpUrlIndex);
    }

    /**
     * Writes printerHelpUrl. On the proxyState.f() path with proxyState.c() true and value null,
     * row.b().a(printerHelpUrlIndex, row.c(), true) is the only write call made.
     */
    @Override
    public void realmSet$printerHelpUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.printerHelpUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.printerHelpUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.printerHelpUrlIndex);
        } else {
            proxyState.b().a(columnInfo.printerHelpUrlIndex, value);
        }
    }

    /**
     * Reads the long at cateIdIndex through f(), the same call realmGet$id uses; cateId is a
     * required INTEGER, so there is no null case and the long is returned without a cast.
     */
    @Override
    public long realmGet$cateId() {
        proxyState.a().g();
        return proxyState.b().f(columnInfo.cateIdIndex);
    }

    /**
     * The long reaches the row on either path, with no null branch, because the parameter is
     * primitive and the schema marks cateId as required; with proxyState.f() true and
     * proxyState.c() false, the value is dropped.
     */
    @Override
    public void realmSet$cateId(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.cateIdIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.cateIdIndex, value);
    }

    /**
     * Reads cateNameIndex; cateName and cateId are independent columns, and nothing in this class
     * keeps them consistent with each other.
     */
    @Override
    public String realmGet$cateName() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.cateNameIndex);
    }

    /**
     * Writes cateName alone; setting cateId does not change it and setting cateName does not
     * change cateId, so changing both takes two calls.
     */
    @Override
    public void realmSet$cateName(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.cateNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.cateNameIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.cateNameIndex);
        } else {
            proxyState.b().a(columnInfo.cateNameIndex, value);
        }
    }

    /**
     * The long from f() is narrowed with (int), which keeps its low 32 bits. A value written
     * through realmSet$storeType fits and reads back unchanged, while a stored 4294967297 would
     * read back as 1.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$storeType() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.storeTypeIndex);
    }

    /**
     * Passes the int to the row on either write path; there is no null case and no range check, so
     * a negative value such as -1 is passed on as given.
     */
    @Override
    public void realmSet$storeType(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.storeTypeIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.storeTypeIndex, value);
    }

    /**
     * Reads storeNameIndex; storeName is a non-required, non-indexed STRING, so null may be
     * returned.
     */
    @Override
    public String realmGet$storeName() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.storeNameIndex);
    }

    /**
     * Writes storeName using the standard String branches; empty or whitespace-only text is passed
     * to the row exactly as given.
     */
    @Override
    public void realmSet$storeName(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.storeNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.storeNameIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.storeNameIndex);
        } else {
            proxyState.b().a(columnInfo.storeNameIndex, value);
        }
    }

    /**
     * Reads ownerNameIndex after proxyState.a().g() and returns the String unchanged.
     */
    @Override
    public String realmGet$ownerName() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.ownerNameIndex);
    }

    /**
     * Writes ownerName. On the second path, proxyState.a().g() is called before the null test, so
     * it runs for null and non-null values alike.
     */
    @Override
    public void realmSet$ownerName(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.ownerNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.ownerNameIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.ownerNameIndex);
        } else {
            proxyState.b().a(columnInfo.ownerNameIndex, value);
        }
    }

    /**
     * Reads telIndex. tel is stored as a STRING, so leading zeros or separators in it come back
     * exactly as written.
     */
    @Override
    public String realmGet$tel() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.telIndex);
    }

    /**
     * Writes tel as text with no format check; null takes the call without a value argument on
     * whichever path is active.
     */
    @Override
    public void realmSet$tel(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.telIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.telIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.telIndex);
        } else {
            proxyState.b().a(columnInfo.telIndex, value);
        }
    }

    /**
     * Reads provinceIndex; province, city and area are three separate STRING columns, each read on
     * its own.
     */
    @Override
    public String realmGet$province() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.provinceIndex);
    }

    /**
     * Writes province only; city and area have their own setters, and nothing here requires the
     * three to be set together.
     */
    @Override
    public void realmSet$province(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.provinceIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.provinceIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.provinceIndex);
        } else {
            proxyState.b().a(columnInfo.provinceIndex, value);
        }
    }

    /**
     * Reads cityIndex and returns the value as stored, null included.
     */
    @Override
    public String realmGet$city() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.cityIndex);
    }

    /**
     * Writes city using the same branches as realmSet$province. On the second path with "c", the
     * calls are proxyState.a().g() and then proxyState.b().a(cityIndex, "c").
     */
    @Override
    public void realmSet$city(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.cityIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.cityIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.cityIndex);
        } else {
            proxyState.b().a(columnInfo.cityIndex, value);
        }
    }

    /**
     * Reads areaIndex, the third of the location columns after province and city in schema order.
     */
    @Override
    public String realmGet$area() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.areaIndex);
    }

    /**
     * Writes area. On the proxyState.f() path, a false proxyState.c() returns before the Row is
     * even fetched.
     */
    @Override
    public void realmSet$area(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.areaIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.areaIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.areaIndex);
        } else {
            proxyState.b().a(columnInfo.areaIndex, value);
        }
    }

    /**
     * Reads idImagesIndex as a single String; this class does not split it into parts.
     */
    @Override
    public String realmGet$idImages() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.idImagesIndex);
    }

    /**
     * Writes idImages as one String value; the column is a single STRING, so several items have to
     * be joined by the caller before this call.
     */
    @Override
    public void realmSet$idImages(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.idImagesIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.idImagesIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.idImagesIndex);
        } else {
            proxyState.b().a(columnInfo.idImagesIndex, value);
        }
    }

    /**
     * Reads addressIndex; the whole address is held in one non-required STRING column.
     */
    @Override
    public String realmGet$address() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.addressIndex);
    }

    /**
     * Writes address. Null and non-null values take different row calls, and both branches use the
     * same addressIndex.
     */
    @Override
    public void realmSet$address(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.addressIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.addressIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.addressIndex);
        } else {
            proxyState.b().a(columnInfo.addressIndex, value);
        }
    }

    /**
     * Reads storeBannerIndex and returns the stored String without conversion.
     */
    @Override
    public String realmGet$storeBanner() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.storeBannerIndex);
    }

    /**
     * Writes storeBanner. When proxyState.f() is true, the write uses the Row's own b() together
     * with row.c(), instead of the two-argument call used on the other path.
     */
    @Override
    public void realmSet$storeBanner(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.storeBannerIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.storeBannerIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.storeBannerIndex);
        } else {
            proxyState.b().a(columnInfo.storeBannerIndex, value);
        }
    }

    /**
     * Reads storeLogoIndex; like the other text getters, it performs no conversion.
     */
    @Override
    public String realmGet$storeLogo() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.storeLogoIndex);
    }

    /**
     * Writes storeLogo. Trace for proxyState.f() false and value null: proxyState.a().g(), then
     * proxyState.b().c(storeLogoIndex), and then the method returns.
     */
    @Override
    public void realmSet$storeLogo(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.storeLogoIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.storeLogoIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.storeLogoIndex);
        } else {
            proxyState.b().a(columnInfo.storeLogoIndex, value);
        }
    }

    /**
     * Reads descriptionIndex and returns the text whole; toString appends it in full as well.
     */
    @Override
    public String realmGet$description() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.descriptionIndex);
    }

    /**
     * Writes description using the standard two-path String logic; no length limit is applied
     * here.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.descriptionIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.descriptionIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.descriptionIndex);
        } else {
            proxyState.b().a(columnInfo.descriptionIndex, value);
        }
    }

    /**
     * Reads gradeNameIndex and returns it as text, with no mapping to a number anywhere in this
     * class.
     */
    @Override
    public String realmGet$gradeName() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.gradeNameIndex);
    }

    /**
     * Writes gradeName; null is accepted on both paths because the STRING column is registered as
     * not required.
     */
    @Override
    public void realmSet$gradeName(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.gradeNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.gradeNameIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.gradeNameIndex);
        } else {
            proxyState.b().a(columnInfo.gradeNameIndex, value);
        }
    }

    /**
     * Reads xiaoquLimitIndex. The property is a STRING column, so the value arrives as text, and
     * any numeric use requires parsing by the caller.
     */
    @Override
    public String realmGet$xiaoquLimit() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.xiaoquLimitIndex);
    }

    /**
     * Writes xiaoquLimit as text; a value such as "10" is passed on as a two-character String, not
     * as a number.
     */
    @Override
    public void realmSet$xiaoquLimit(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.xiaoquLimitIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.xiaoquLimitIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.xiaoquLimitIndex);
        } else {
            proxyState.b().a(columnInfo.xiaoquLimitIndex, value);
        }
    }

    /**
     * Reads goodsLimitIndex; like xiaoquLimit, this is a STRING column, not an INTEGER one.
     */
    @Override
    public String realmGet$goodsLimit() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.goodsLimitIndex);
    }

    /**
     * Writes goodsLimit as a String; null takes the call without a value argument on whichever
     * path proxyState.f() selects.
     */
    @Override
    public void realmSet$goodsLimit(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.goodsLimitIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.goodsLimitIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.goodsLimitIndex);
        } else {
            proxyState.b().a(columnInfo.goodsLimitIndex, value);
        }
    }

    /**
     * Reads resetXiaoquIndex and returns the String as stored.
     */
    @Override
    public String realmGet$resetXiaoqu() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.resetXiaoquIndex);
    }

    /**
     * Writes resetXiaoqu; the branches match those of the other non-required STRING setters in
     * this class.
     */
    @Override
    public void realmSet$resetXiaoqu(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.resetXiaoquIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.resetXiaoquIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.resetXiaoquIndex);
        } else {
            proxyState.b().a(columnInfo.resetXiaoquIndex, value);
        }
    }

    /**
     * Narrows the long read by f() at statusIndex to int. status is a required INTEGER, so this
     * getter has no null branch.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$status() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.statusIndex);
    }

    /**
     * Writes status as an int on either path, without checking it against any set of allowed
     * values; for example, 99 is passed on as 99.
     */
    @Override
    public void realmSet$status(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.statusIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.statusIndex, value);
    }

    /**
     * Reads bindedPhone as an int narrowed from the stored long, not as text, in contrast to tel.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$bindedPhone() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.bindedPhoneIndex);
    }

    /**
     * Writes the int bindedPhone. With proxyState.f() true the call is row.b().a(bindedPhoneIndex,
     * row.c(), value, true); otherwise it is proxyState.b().a(bindedPhoneIndex, value).
     */
    @Override
    public void realmSet$bindedPhone(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.bindedPhoneIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.bindedPhoneIndex, value);
    }

    /**
     * Reads publishedNotice as an int from its required INTEGER column.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$publishedNotice() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.publishedNoticeIndex);
    }

    /**
     * Writes publishedNotice. The primitive parameter rules out null, so the proxyState.c() check
     * is the one condition tested on the proxyState.f() path.
     */
    @Override
    public void realmSet$publishedNotice(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.publishedNoticeIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.publishedNoticeIndex, value);
    }

    /**
     * Reads bindedUser as an int; the (int) cast matches the int parameter of realmSet$bindedUser.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$bindedUser() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.bindedUserIndex);
    }

    /**
     * Writes bindedUser with the same shape as the other int setters: no null branch and one row
     * call per path.
     */
    @Override
    public void realmSet$bindedUser(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.bindedUserIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.bindedUserIndex, value);
    }

    /**
     * Reads serviceTypeIndex. serviceType is text, unlike storeType, which is read from an INTEGER
     * column.
     */
    @Override
    public String realmGet$serviceType() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.serviceTypeIndex);
    }

    /**
     * Writes serviceType as a String, splitting off null in the same way as the other text
     * setters.
     */
    @Override
    public void realmSet$serviceType(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.serviceTypeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.serviceTypeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.serviceTypeIndex);
        } else {
            proxyState.b().a(columnInfo.serviceTypeIndex, value);
        }
    }

    /**
     * Reads templateStoreIds as a single String; this class does not parse any list of ids it may
     * contain.
     */
    @Override
    public String realmGet$templateStoreIds() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.templateStoreIdsIndex);
    }

    /**
     * Writes templateStoreIds as one text value; an empty string and null take different row
     * calls.
     */
    @Override
    public void realmSet$templateStoreIds(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.templateStoreIdsIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.templateStoreIdsIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.templateStoreIdsIndex);
        } else {
            proxyState.b().a(columnInfo.templateStoreIdsIndex, value);
        }
    }

    /**
     * Reads the double through i(), which both DOUBLE getters call, and returns it with no
     * rounding.
     */
    @Override
    public double realmGet$logisticsFreePrice() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.logisticsFreePriceIndex);
    }

    /**
     * Writes the double on either path with no rounding or range check. logisticsFreePrice is
     * required, so the setter has no null branch.
     */
    @Override
    public void realmSet$logisticsFreePrice(double value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.logisticsFreePriceIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.logisticsFreePriceIndex, value);
    }

    /**
     * Reads logisticsSwitch as a String, not a boolean; interpreting the text is up to callers.
     */
    @Override
    public String realmGet$logisticsSwitch() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.logisticsSwitchIndex);
    }

    /**
     * Writes logisticsSwitch as text, using the standard null handling on both paths.
     */
    @Override
    public void realmSet$logisticsSwitch(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.logisticsSwitchIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.logisticsSwitchIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.logisticsSwitchIndex);
        } else {
            proxyState.b().a(columnInfo.logisticsSwitchIndex, value);
        }
    }

    /**
     * Reads selfPickup as an int narrowed from the stored long.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$selfPickup() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.selfPickupIndex);
    }

    /**
     * Writes selfPickup. Any int is passed on without checks, on whichever path proxyState.f()
     * selects.
     */
    @Override
    public void realmSet$selfPickup(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.selfPickupIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.selfPickupIndex, value);
    }

    /**
     * Reads shopHours as one String; no time parsing is done here.
     */
    @Override
    public String realmGet$shopHours() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.shopHoursIndex);
    }

    /**
     * Writes shopHours as given; its format is not checked.
     */
    @Override
    public void realmSet$shopHours(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.shopHoursIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.shopHoursIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.shopHoursIndex);
        } else {
            proxyState.b().a(columnInfo.shopHoursIndex, value);
        }
    }

    /**
     * Reads idTypeIndex as text; this is a separate column from the numeric id read by
     * realmGet$id.
     */
    @Override
    public String realmGet$idType() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.idTypeIndex);
    }

    /**
     * Writes idType, an ordinary settable STRING, unlike id, whose setter never writes to the row.
     */
    @Override
    public void realmSet$idType(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.idTypeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.idTypeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.idTypeIndex);
        } else {
            proxyState.b().a(columnInfo.idTypeIndex, value);
        }
    }

    /**
     * Reads idCardSnIndex and returns the String as stored.
     */
    @Override
    public String realmGet$idCardSn() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.idCardSnIndex);
    }

    /**
     * Writes idCardSn. Example with proxyState.f() false and "s": proxyState.a().g(), then
     * proxyState.b().a(idCardSnIndex, "s").
     */
    @Override
    public void realmSet$idCardSn(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.idCardSnIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.idCardSnIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.idCardSnIndex);
        } else {
            proxyState.b().a(columnInfo.idCardSnIndex, value);
        }
    }

    /**
     * Reads memberCardType as text; it is a different column from memberCardUrl.
     */
    @Override
    public String realmGet$memberCardType() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.memberCardTypeIndex);
    }

    /**
     * Writes memberCardType; null goes to the call without a value argument, and any other String
     * is passed on unchanged.
     */
    @Override
    public void realmSet$memberCardType(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.memberCardTypeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.memberCardTypeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.memberCardTypeIndex);
        } else {
            proxyState.b().a(columnInfo.memberCardTypeIndex, value);
        }
    }

    /**
     * Reads paymentModeIndex and returns the String, null included.
     */
    @Override
    public String realmGet$paymentMode() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.paymentModeIndex);
    }

    /**
     * Writes paymentMode; proxyState.a().g() runs only on the second path, where it comes before
     * the null test.
     */
    @Override
    public void realmSet$paymentMode(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.paymentModeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.paymentModeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.paymentModeIndex);
        } else {
            proxyState.b().a(columnInfo.paymentModeIndex, value);
        }
    }

    /**
     * Reads radius as a double through i(); it is the second DOUBLE property after
     * logisticsFreePrice.
     */
    @Override
    public double realmGet$radius() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.radiusIndex);
    }

    /**
     * Writes radius with no sign or range check, so a negative value is passed to the row as
     * given.
     */
    @Override
    public void realmSet$radius(double value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.radiusIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.radiusIndex, value);
    }

    /**
     * Reads comeFromIndex and returns it as text.
     */
    @Override
    public String realmGet$comeFrom() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.comeFromIndex);
    }

    /**
     * Writes comeFrom, splitting off null in the standard way on both paths.
     */
    @Override
    public void realmSet$comeFrom(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.comeFromIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.comeFromIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.comeFromIndex);
        } else {
            proxyState.b().a(columnInfo.comeFromIndex, value);
        }
    }

    /**
     * Reads recommendInfoIndex. Although its accessors sit here, recommendInfo is the fifteenth
     * property in the schema, the column info and fieldNames.
     */
    @Override
    public String realmGet$recommendInfo() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.recommendInfoIndex);
    }

    /**
     * Writes recommendInfo; copy, update and toString handle it at its schema position, between
     * printerHelpUrl and cateId, not at the position of these accessors.
     */
    @Override
    public void realmSet$recommendInfo(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.recommendInfoIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.recommendInfoIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.recommendInfoIndex);
        } else {
            proxyState.b().a(columnInfo.recommendInfoIndex, value);
        }
    }

    /**
     * Reads iboxSnIndex and returns the String as stored.
     */
    @Override
    public String realmGet$iboxSn() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.iboxSnIndex);
    }

    /**
     * Writes iboxSn using the same branches as the other text columns.
     */
    @Override
    public void realmSet$iboxSn(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.iboxSnIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.iboxSnIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.iboxSnIndex);
        } else {
            proxyState.b().a(columnInfo.iboxSnIndex, value);
        }
    }

    /**
     * Reads iboxMerchantIndex and returns the String as stored.
     */
    @Override
    public String realmGet$iboxMerchant() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.iboxMerchantIndex);
    }

    /**
     * Writes iboxMerchant. On the proxyState.f() path with proxyState.c() false, the value is
     * dropped without any error.
     */
    @Override
    public void realmSet$iboxMerchant(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.iboxMerchantIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.iboxMerchantIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.iboxMerchantIndex);
        } else {
            proxyState.b().a(columnInfo.iboxMerchantIndex, value);
        }
    }

    /**
     * Reads bankSlStatus as text; it is separate from the int status column.
     */
    @Override
    public String realmGet$bankSlStatus() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.bankSlStatusIndex);
    }

    /**
     * Writes bankSlStatus as a String; null and non-null values take different row calls.
     */
    @Override
    public void realmSet$bankSlStatus(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.bankSlStatusIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.bankSlStatusIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.bankSlStatusIndex);
        } else {
            proxyState.b().a(columnInfo.bankSlStatusIndex, value);
        }
    }

    /**
     * Reads rejectReasonIndex and returns the stored text or null.
     */
    @Override
    public String realmGet$rejectReason() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.rejectReasonIndex);
    }

    /**
     * Writes rejectReason using the standard two-path logic for text columns.
     */
    @Override
    public void realmSet$rejectReason(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.rejectReasonIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.rejectReasonIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.rejectReasonIndex);
        } else {
            proxyState.b().a(columnInfo.rejectReasonIndex, value);
        }
    }

    /**
     * Reads clerkCount as an int narrowed from the stored long; a count written through the int
     * setter reads back unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$clerkCount() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.clerkCountIndex);
    }

    /**
     * Writes clerkCount without checking for negatives, so -1 is passed on as -1.
     */
    @Override
    public void realmSet$clerkCount(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.clerkCountIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.clerkCountIndex, value);
    }

    /**
     * Reads storeQrcodeUrlIndex, a different column from qrCodeStoreUrl despite the similar name.
     */
    @Override
    public String realmGet$storeQrcodeUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.storeQrcodeUrlIndex);
    }

    /**
     * Writes storeQrcodeUrl only; qrCodeStoreUrl is not touched by this call.
     */
    @Override
    public void realmSet$storeQrcodeUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.storeQrcodeUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.storeQrcodeUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.storeQrcodeUrlIndex);
        } else {
            proxyState.b().a(columnInfo.storeQrcodeUrlIndex, value);
        }
    }

    /**
     * Reads payQrcodeUrl, the last of the 56 properties in schema order.
     */
    @Override
    public String realmGet$payQrcodeUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.payQrcodeUrlIndex);
    }

    /**
     * Writes payQrcodeUrl, the last field handled by copy, update, createDetachedCopy and
     * toString.
     */
    @Override
    public void realmSet$payQrcodeUrl(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.payQrcodeUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.payQrcodeUrlIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.payQrcodeUrlIndex);
        } else {
            proxyState.b().a(columnInfo.payQrcodeUrlIndex, value);
        }
    }

    /**
     * Describes the "Store" object to the schema builder as 56 properties, each given as a name
     * and a RealmFieldType followed by the primary-key, indexed and required flags, in that order.
     * Only id has the first two flags set. The 9 INTEGER and 2 DOUBLE properties are required and
     * the 45 STRING ones are not, which matches the null branches that only the String setters
     * carry.
     */
    private static OsObjectSchemaInfo createSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Store");
        // id is the property whose value copy passes to realm.a at creation and whose getter
        // supplies the key for copyOrUpdate's table lookup.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("storeUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appStoreUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("qrCodeStoreUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("inviteOpenStoreUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("inviteOpenStoreArticleUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("facePayUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("headUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("taskUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("memberCardUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fanManageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("paymentModeUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("purchaseUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("printerHelpUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("recommendInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cateId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("cateName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("storeType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("storeName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ownerName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tel", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("province", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("city", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("area", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("idImages", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("address", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("storeBanner", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("storeLogo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("gradeName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("xiaoquLimit", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("goodsLimit", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("resetXiaoqu", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("bindedPhone", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("publishedNotice", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("bindedUser", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("serviceType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("templateStoreIds", RealmFieldType.STRING, false, false, false);
        // logisticsFreePrice is one of the two DOUBLE properties, and both are required; their
        // getters call i() and their setters have no null path.
        builder.addPersistedProperty("logisticsFreePrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("logisticsSwitch", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("selfPickup", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("shopHours", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("idType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("idCardSn", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("memberCardType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("paymentMode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("radius", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("comeFrom", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("iboxSn", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("iboxMerchant", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bankSlStatus", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rejectReason", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("clerkCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("storeQrcodeUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("payQrcodeUrl", RealmFieldType.STRING, false, false, false);
        // The builder's a() produces the object that ends up in the static schemaInfo field.
        return builder.a();
    }

    /**
     * Returns the shared static instance, so each caller gets the same object rather than a newly
     * built schema.
     */
    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * The returned name is "Store", the name used by createSchemaInfo and StoreColumnInfo, with
     * "class_" in front of it.
     */
    public static String getTableName() {
        return "class_Store";
    }

    /**
     * Builds a new StoreColumnInfo on each call, resolving all 56 indices against the given
     * OsSchemaInfo; this is the type that a() expects context.c() to hold.
     */
    public static StoreColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StoreColumnInfo(schemaInfo);
    }

    // Returns the proxy state of this object.
    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    /**
     * Two objects are equal only when both are StoreRealmProxy instances and they agree on path,
     * tableName and the long from proxyState.b().c(); field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass() must match exactly, a plain StoreInfo2 or any other subclass is never
        // equal to a proxy, even with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        StoreRealmProxy aStore = (StoreRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aStore.proxyState.a().i();
        // Comparison that tolerates null: two null paths count as equal, but a null and a non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        // tableName comes from k() on the row's b() and is compared with the same null-tolerant
        // test as path.
        String tableName = proxyState.b().b().k();
        String otherTableName = aStore.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The two longs are compared with !=, the last check before equality is reported.
        if (proxyState.b().c() != aStore.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Combines the same three values that equals compares, so equal proxies get equal hashes; a
     * change to one of the two methods has to be made in the other as well.
     */
    @Override
    public int hashCode() {
        String path = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        // Example with path and tableName null and rowIndex 5: start at 17, then 31*17+0=527, then
        // 31*527+0=16337, then 31*16337+5=506452.
        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long into an int by XORing its high half into its low half; for example,
        // rowIndex 4294967298 becomes 4294967298 ^ 1 = 4294967299, and the int cast keeps 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Returns a StoreInfo2 for realm built from object: the same instance when the checks below
     * let it through, an earlier result from cache, an existing row refreshed by update, or a new
     * row filled by copy. With update false, the table is never searched and copy runs directly.
     */
    public static StoreInfo2 copyOrUpdate(Realm realm, StoreInfo2 object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // Only objects that are RealmObjectProxy instances with a non-null d().a() go through
        // these checks; a plain StoreInfo2 goes straight to the cache lookup.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm realm1 = ((RealmObjectProxy) object).d().a();
            // The c fields of the two instances are compared with !=, and a mismatch aborts with
            // IllegalArgumentException before anything is cached or written.
            if (realm1.c != realm.c) {
                throw new IllegalArgumentException(
                    "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // When the i() values of both instances are equal, object is returned unchanged, with
            // no cache entry made and nothing copied.
            if (realm1.i().equals(realm.i())) {
                return object;
            }
        }
        // Fetched before the cache check, although only the update branch below uses it.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // A hit returns the earlier result for this exact source, so within one cache map each
        // source object maps to a single target.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StoreInfo2) cachedRealmObject;
        } else {
            StoreInfo2 realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                // The lookup key is the source's realmGet$id, searched in the column whose index
                // table.e() returns.
                Table table = realm.d(StoreInfo2.class);
                long pkColumnIndex = table.e();
                long rowIndex = table.b(pkColumnIndex, ((StoreRealmInterface) object).realmGet$id());
                // -1 means that no row has this primary key yet.
                if (rowIndex == -1L) {
                    // Falling back to copy here turns a missing id into an insert; for example,
                    // update true with id 42 absent ends in the copy branch.
                    canUpdate = false;
                } else {
                    // The finally makes objectContext.f() run even if the code between set and f
                    // throws, so every set is followed by f on each exit.
                    try {
                        objectContext.set(realm, table.f(rowIndex), realm.m().c(StoreInfo2.class), false, Collections.<String> emptyList());
                        realmObject = new StoreRealmProxy();
                        // The result is cached under the source before update runs, so a repeated
                        // source within the same cache map finds it.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            // canUpdate is true only when update was true and the id lookup found a row; copy
            // still receives the original update flag.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new object through realm.a with the source's id, registers it in cache under
     * newObject, then copies the 55 remaining fields one setter at a time. A cache hit for
     * newObject returns the earlier result and creates nothing.
     */
    public static StoreInfo2 copy(Realm realm, StoreInfo2 newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StoreInfo2) cachedRealmObject;
        } else {
            // id is supplied at creation because realmSet$id on a proxy of this class throws
            // whenever proxyState.f() is false; the setters below run on the object that realm.a
            // returns.
            StoreInfo2 realmObject = realm.a(StoreInfo2.class, ((StoreRealmInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before the fields are copied, so the map already points at the new object if
            // a later call meets the same source.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            StoreRealmInterface realmObjectSource = (StoreRealmInterface) newObject;
            StoreRealmInterface realmObjectCopy = (StoreRealmInterface) realmObject;

            // Each line reads one getter of the source and passes the value to the matching
            // setter, in schema order after id; null Strings reach the setters' null branches, and
            // numbers are passed as they are.
            realmObjectCopy.realmSet$storeUrl(realmObjectSource.realmGet$storeUrl());
            realmObjectCopy.realmSet$appStoreUrl(realmObjectSource.realmGet$appStoreUrl());
            realmObjectCopy.realmSet$qrCodeStoreUrl(realmObjectSource.realmGet$qrCodeStoreUrl());
            realmObjectCopy.realmSet$inviteOpenStoreUrl(realmObjectSource.realmGet$inviteOpenStoreUrl());
            realmObjectCopy.realmSet$inviteOpenStoreArticleUrl(realmObjectSource.realmGet$inviteOpenStoreArticleUrl());
            realmObjectCopy.realmSet$facePayUrl(realmObjectSource.realmGet$facePayUrl());
            realmObjectCopy.realmSet$headUrl(realmObjectSource.realmGet$headUrl());
            realmObjectCopy.realmSet$taskUrl(realmObjectSource.realmGet$taskUrl());
            realmObjectCopy.realmSet$memberCardUrl(realmObjectSource.realmGet$memberCardUrl());
            realmObjectCopy.realmSet$fanManageUrl(realmObjectSource.realmGet$fanManageUrl());
            realmObjectCopy.realmSet$paymentModeUrl(realmObjectSource.realmGet$paymentModeUrl());
            realmObjectCopy.realmSet$purchaseUrl(realmObjectSource.realmGet$purchaseUrl());
            realmObjectCopy.realmSet$printerHelpUrl(realmObjectSource.realmGet$printerHelpUrl());
            realmObjectCopy.realmSet$recommendInfo(realmObjectSource.realmGet$recommendInfo());
            realmObjectCopy.realmSet$cateId(realmObjectSource.realmGet$cateId());
            realmObjectCopy.realmSet$cateName(realmObjectSource.realmGet$cateName());
            realmObjectCopy.realmSet$storeType(realmObjectSource.realmGet$storeType());
            realmObjectCopy.realmSet$storeName(realmObjectSource.realmGet$storeName());
            realmObjectCopy.realmSet$ownerName(realmObjectSource.realmGet$ownerName());
            realmObjectCopy.realmSet$tel(realmObjectSource.realmGet$tel());
            realmObjectCopy.realmSet$province(realmObjectSource.realmGet$province());
            realmObjectCopy.realmSet$city(realmObjectSource.realmGet$city());
            realmObjectCopy.realmSet$area(realmObjectSource.realmGet$area());
            realmObjectCopy.realmSet$idImages(realmObjectSource.realmGet$idImages());
            realmObjectCopy.realmSet$address(realmObjectSource.realmGet$address());
            realmObjectCopy.realmSet$storeBanner(realmObjectSource.realmGet$storeBanner());
            realmObjectCopy.realmSet$storeLogo(realmObjectSource.realmGet$storeLogo());
            realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
            realmObjectCopy.realmSet$gradeName(realmObjectSource.realmGet$gradeName());
            realmObjectCopy.realmSet$xiaoquLimit(realmObjectSource.realmGet$xiaoquLimit());
            realmObjectCopy.realmSet$goodsLimit(realmObjectSource.realmGet$goodsLimit());
            realmObjectCopy.realmSet$resetXiaoqu(realmObjectSource.realmGet$resetXiaoqu());
            realmObjectCopy.realmSet$status(realmObjectSource.realmGet$status());
            realmObjectCopy.realmSet$bindedPhone(realmObjectSource.realmGet$bindedPhone());
            realmObjectCopy.realmSet$publishedNotice(realmObjectSource.realmGet$publishedNotice());
            realmObjectCopy.realmSet$bindedUser(realmObjectSource.realmGet$bindedUser());
            realmObjectCopy.realmSet$serviceType(realmObjectSource.realmGet$serviceType());
            realmObjectCopy.realmSet$templateStoreIds(realmObjectSource.realmGet$templateStoreIds());
            realmObjectCopy.realmSet$logisticsFreePrice(realmObjectSource.realmGet$logisticsFreePrice());
            realmObjectCopy.realmSet$logisticsSwitch(realmObjectSource.realmGet$logisticsSwitch());
            realmObjectCopy.realmSet$selfPickup(realmObjectSource.realmGet$selfPickup());
            realmObjectCopy.realmSet$shopHours(realmObjectSource.realmGet$shopHours());
            realmObjectCopy.realmSet$idType(realmObjectSource.realmGet$idType());
            realmObjectCopy.realmSet$idCardSn(realmObjectSource.realmGet$idCardSn());
            realmObjectCopy.realmSet$memberCardType(realmObjectSource.realmGet$memberCardType());
            realmObjectCopy.realmSet$paymentMode(realmObjectSource.realmGet$paymentMode());
            realmObjectCopy.realmSet$radius(realmObjectSource.realmGet$radius());
            realmObjectCopy.realmSet$comeFrom(realmObjectSource.realmGet$comeFrom());
            realmObjectCopy.realmSet$iboxSn(realmObjectSource.realmGet$iboxSn());
            realmObjectCopy.realmSet$iboxMerchant(realmObjectSource.realmGet$iboxMerchant());
            realmObjectCopy.realmSet$bankSlStatus(realmObjectSource.realmGet$bankSlStatus());
            realmObjectCopy.realmSet$rejectReason(realmObjectSource.realmGet$rejectReason());
            realmObjectCopy.realmSet$clerkCount(realmObjectSource.realmGet$clerkCount());
            realmObjectCopy.realmSet$storeQrcodeUrl(realmObjectSource.realmGet$storeQrcodeUrl());
            realmObjectCopy.realmSet$payQrcodeUrl(realmObjectSource.realmGet$payQrcodeUrl());
            // The returned object is the one from realm.a, not newObject, so callers have to
            // switch to it to work with the stored values.
            return realmObject;
        }
    }

    /**
     * Builds a plain StoreInfo2 holding realmObject's current values, using cache so that each
     * source gets one copy and stopping past maxDepth. Returns null when currentDepth exceeds
     * maxDepth or realmObject is null; for example, currentDepth 0 with maxDepth 0 still produces
     * a copy, while currentDepth 1 with maxDepth 0 returns null.
     */
    public static StoreInfo2 createDetachedCopy(StoreInfo2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StoreInfo2 standaloneObject;
        // First encounter: a new StoreInfo2 is created and cached together with currentDepth
        // before any field is copied.
        if (cachedObject == null) {
            standaloneObject = new StoreInfo2();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            // a: depth at which the cached copy was made; b: the cached copy.
            if (currentDepth >= cachedObject.a) {
                // Example: a copy cached at depth 2 and met again at depth 2 or 3 is returned
                // untouched, with no fields copied again.
                return (StoreInfo2) cachedObject.b;
            }
            // When met at a lower depth, for example 1 after 3, the same object is reused, its
            // recorded depth drops to 1, and every field is copied again below.
            standaloneObject = (StoreInfo2) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // When the target came from new StoreInfo2 above, its realmSet$ calls go to StoreInfo2's
        // own methods rather than the row-backed setters of this class.
        StoreRealmInterface standaloneObjectProxy = (StoreRealmInterface) standaloneObject;
        StoreRealmInterface realmObjectSourceProxy = (StoreRealmInterface) realmObject;

        // id is copied here, unlike in copy and update, because the target was created with new
        // StoreInfo2 rather than being a proxy of this class, whose realmSet$id throws.
        standaloneObjectProxy.realmSet$id(realmObjectSourceProxy.realmGet$id());
        standaloneObjectProxy.realmSet$storeUrl(realmObjectSourceProxy.realmGet$storeUrl());
        standaloneObjectProxy.realmSet$appStoreUrl(realmObjectSourceProxy.realmGet$appStoreUrl());
        standaloneObjectProxy.realmSet$qrCodeStoreUrl(realmObjectSourceProxy.realmGet$qrCodeStoreUrl());
        standaloneObjectProxy.realmSet$inviteOpenStoreUrl(realmObjectSourceProxy.realmGet$inviteOpenStoreUrl());
        standaloneObjectProxy.realmSet$inviteOpenStoreArticleUrl(realmObjectSourceProxy.realmGet$inviteOpenStoreArticleUrl());
        standaloneObjectProxy.realmSet$facePayUrl(realmObjectSourceProxy.realmGet$facePayUrl());
        standaloneObjectProxy.realmSet$headUrl(realmObjectSourceProxy.realmGet$headUrl());
        standaloneObjectProxy.realmSet$taskUrl(realmObjectSourceProxy.realmGet$taskUrl());
        standaloneObjectProxy.realmSet$memberCardUrl(realmObjectSourceProxy.realmGet$memberCardUrl());
        standaloneObjectProxy.realmSet$fanManageUrl(realmObjectSourceProxy.realmGet$fanManageUrl());
        standaloneObjectProxy.realmSet$paymentModeUrl(realmObjectSourceProxy.realmGet$paymentModeUrl());
        standaloneObjectProxy.realmSet$purchaseUrl(realmObjectSourceProxy.realmGet$purchaseUrl());
        standaloneObjectProxy.realmSet$printerHelpUrl(realmObjectSourceProxy.realmGet$printerHelpUrl());
        standaloneObjectProxy.realmSet$recommendInfo(realmObjectSourceProxy.realmGet$recommendInfo());
        standaloneObjectProxy.realmSet$cateId(realmObjectSourceProxy.realmGet$cateId());
        standaloneObjectProxy.realmSet$cateName(realmObjectSourceProxy.realmGet$cateName());
        standaloneObjectProxy.realmSet$storeType(realmObjectSourceProxy.realmGet$storeType());
        standaloneObjectProxy.realmSet$storeName(realmObjectSourceProxy.realmGet$storeName());
        standaloneObjectProxy.realmSet$ownerName(realmObjectSourceProxy.realmGet$ownerName());
        standaloneObjectProxy.realmSet$tel(realmObjectSourceProxy.realmGet$tel());
        standaloneObjectProxy.realmSet$province(realmObjectSourceProxy.realmGet$province());
        standaloneObjectProxy.realmSet$city(realmObjectSourceProxy.realmGet$city());
        standaloneObjectProxy.realmSet$area(realmObjectSourceProxy.realmGet$area());
        standaloneObjectProxy.realmSet$idImages(realmObjectSourceProxy.realmGet$idImages());
        standaloneObjectProxy.realmSet$address(realmObjectSourceProxy.realmGet$address());
        standaloneObjectProxy.realmSet$storeBanner(realmObjectSourceProxy.realmGet$storeBanner());
        standaloneObjectProxy.realmSet$storeLogo(realmObjectSourceProxy.realmGet$storeLogo());
        standaloneObjectProxy.realmSet$description(realmObjectSourceProxy.realmGet$description());
        standaloneObjectProxy.realmSet$gradeName(realmObjectSourceProxy.realmGet$gradeName());
        standaloneObjectProxy.realmSet$xiaoquLimit(realmObjectSourceProxy.realmGet$xiaoquLimit());
        standaloneObjectProxy.realmSet$goodsLimit(realmObjectSourceProxy.realmGet$goodsLimit());
        standaloneObjectProxy.realmSet$resetXiaoqu(realmObjectSourceProxy.realmGet$resetXiaoqu());
        standaloneObjectProxy.realmSet$status(realmObjectSourceProxy.realmGet$status());
        standaloneObjectProxy.realmSet$bindedPhone(realmObjectSourceProxy.realmGet$bindedPhone());
        standaloneObjectProxy.realmSet$publishedNotice(realmObjectSourceProxy.realmGet$publishedNotice());
        standaloneObjectProxy.realmSet$bindedUser(realmObjectSourceProxy.realmGet$bindedUser());
        standaloneObjectProxy.realmSet$serviceType(realmObjectSourceProxy.realmGet$serviceType());
        standaloneObjectProxy.realmSet$templateStoreIds(realmObjectSourceProxy.realmGet$templateStoreIds());
        standaloneObjectProxy.realmSet$logisticsFreePrice(realmObjectSourceProxy.realmGet$logisticsFreePrice());
        standaloneObjectProxy.realmSet$logisticsSwitch(realmObjectSourceProxy.realmGet$logisticsSwitch());
        standaloneObjectProxy.realmSet$selfPickup(realmObjectSourceProxy.realmGet$selfPickup());
        standaloneObjectProxy.realmSet$shopHours(realmObjectSourceProxy.realmGet$shopHours());
        standaloneObjectProxy.realmSet$idType(realmObjectSourceProxy.realmGet$idType());
        standaloneObjectProxy.realmSet$idCardSn(realmObjectSourceProxy.realmGet$idCardSn());
        standaloneObjectProxy.realmSet$memberCardType(realmObjectSourceProxy.realmGet$memberCardType());
        standaloneObjectProxy.realmSet$paymentMode(realmObjectSourceProxy.realmGet$paymentMode());
        standaloneObjectProxy.realmSet$radius(realmObjectSourceProxy.realmGet$radius());
        standaloneObjectProxy.realmSet$comeFrom(realmObjectSourceProxy.realmGet$comeFrom());
        standaloneObjectProxy.realmSet$iboxSn(realmObjectSourceProxy.realmGet$iboxSn());
        standaloneObjectProxy.realmSet$iboxMerchant(realmObjectSourceProxy.realmGet$iboxMerchant());
        standaloneObjectProxy.realmSet$bankSlStatus(realmObjectSourceProxy.realmGet$bankSlStatus());
        standaloneObjectProxy.realmSet$rejectReason(realmObjectSourceProxy.realmGet$rejectReason());
        standaloneObjectProxy.realmSet$clerkCount(realmObjectSourceProxy.realmGet$clerkCount());
        standaloneObjectProxy.realmSet$storeQrcodeUrl(realmObjectSourceProxy.realmGet$storeQrcodeUrl());
        standaloneObjectProxy.realmSet$payQrcodeUrl(realmObjectSourceProxy.realmGet$payQrcodeUrl());

        // Returns the same object that is stored in cache, so a later call for this source at an
        // equal or greater depth gets this instance.
        return standaloneObject;
    }

    /**
     * Copies the 55 fields other than id from newObject onto realmObject and returns realmObject.
     * id is left out because realmObject already has the row found by that id, and realmSet$id
     * would throw on it whenever proxyState.f() is false.
     */
    static StoreInfo2 update(Realm realm, StoreInfo2 realmObject, StoreInfo2 newObject, Map<RealmModel, RealmObjectProxy> cache) {
        StoreRealmInterface realmObjectTarget = (StoreRealmInterface) realmObject;
        StoreRealmInterface realmObjectSource = (StoreRealmInterface) newObject;
        // Every field is written, with no field skipped for being null or zero; a null storeUrl in
        // the source goes to the target setter's null branch.
        realmObjectTarget.realmSet$storeUrl(realmObjectSource.realmGet$storeUrl());
        realmObjectTarget.realmSet$appStoreUrl(realmObjectSource.realmGet$appStoreUrl());
        realmObjectTarget.realmSet$qrCodeStoreUrl(realmObjectSource.realmGet$qrCodeStoreUrl());
        realmObjectTarget.realmSet$inviteOpenStoreUrl(realmObjectSource.realmGet$inviteOpenStoreUrl());
        realmObjectTarget.realmSet$inviteOpenStoreArticleUrl(realmObjectSource.realmGet$inviteOpenStoreArticleUrl());
        realmObjectTarget.realmSet$facePayUrl(realmObjectSource.realmGet$facePayUrl());
        realmObjectTarget.realmSet$headUrl(realmObjectSource.realmGet$headUrl());
        realmObjectTarget.realmSet$taskUrl(realmObjectSource.realmGet$taskUrl());
        realmObjectTarget.realmSet$memberCardUrl(realmObjectSource.realmGet$memberCardUrl());
        realmObjectTarget.realmSet$fanManageUrl(realmObjectSource.realmGet$fanManageUrl());
        realmObjectTarget.realmSet$paymentModeUrl(realmObjectSource.realmGet$paymentModeUrl());
        realmObjectTarget.realmSet$purchaseUrl(realmObjectSource.realmGet$purchaseUrl());
        realmObjectTarget.realmSet$printerHelpUrl(realmObjectSource.realmGet$printerHelpUrl());
        realmObjectTarget.realmSet$recommendInfo(realmObjectSource.realmGet$recommendInfo());
        realmObjectTarget.realmSet$cateId(realmObjectSource.realmGet$cateId());
        realmObjectTarget.realmSet$cateName(realmObjectSource.realmGet$cateName());
        realmObjectTarget.realmSet$storeType(realmObjectSource.realmGet$storeType());
        realmObjectTarget.realmSet$storeName(realmObjectSource.realmGet$storeName());
        realmObjectTarget.realmSet$ownerName(realmObjectSource.realmGet$ownerName());
        realmObjectTarget.realmSet$tel(realmObjectSource.realmGet$tel());
        realmObjectTarget.realmSet$province(realmObjectSource.realmGet$province());
        realmObjectTarget.realmSet$city(realmObjectSource.realmGet$city());
        realmObjectTarget.realmSet$area(realmObjectSource.realmGet$area());
        realmObjectTarget.realmSet$idImages(realmObjectSource.realmGet$idImages());
        realmObjectTarget.realmSet$address(realmObjectSource.realmGet$address());
        realmObjectTarget.realmSet$storeBanner(realmObjectSource.realmGet$storeBanner());
        realmObjectTarget.realmSet$storeLogo(realmObjectSource.realmGet$storeLogo());
        realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectTarget.realmSet$gradeName(realmObjectSource.realmGet$gradeName());
        realmObjectTarget.realmSet$xiaoquLimit(realmObjectSource.realmGet$xiaoquLimit());
        realmObjectTarget.realmSet$goodsLimit(realmObjectSource.realmGet$goodsLimit());
        realmObjectTarget.realmSet$resetXiaoqu(realmObjectSource.realmGet$resetXiaoqu());
        realmObjectTarget.realmSet$status(realmObjectSource.realmGet$status());
        realmObjectTarget.realmSet$bindedPhone(realmObjectSource.realmGet$bindedPhone());
        realmObjectTarget.realmSet$publishedNotice(realmObjectSource.realmGet$publishedNotice());
        realmObjectTarget.realmSet$bindedUser(realmObjectSource.realmGet$bindedUser());
        realmObjectTarget.realmSet$serviceType(realmObjectSource.realmGet$serviceType());
        realmObjectTarget.realmSet$templateStoreIds(realmObjectSource.realmGet$templateStoreIds());
        realmObjectTarget.realmSet$logisticsFreePrice(realmObjectSource.realmGet$logisticsFreePrice());
        realmObjectTarget.realmSet$logisticsSwitch(realmObjectSource.realmGet$logisticsSwitch());
        realmObjectTarget.realmSet$selfPickup(realmObjectSource.realmGet$selfPickup());
        realmObjectTarget.realmSet$shopHours(realmObjectSource.realmGet$shopHours());
        realmObjectTarget.realmSet$idType(realmObjectSource.realmGet$idType());
        realmObjectTarget.realmSet$idCardSn(realmObjectSource.realmGet$idCardSn());
        realmObjectTarget.realmSet$memberCardType(realmObjectSource.realmGet$memberCardType());
        realmObjectTarget.realmSet$paymentMode(realmObjectSource.realmGet$paymentMode());
        realmObjectTarget.realmSet$radius(realmObjectSource.realmGet$radius());
        realmObjectTarget.realmSet$comeFrom(realmObjectSource.realmGet$comeFrom());
        realmObjectTarget.realmSet$iboxSn(realmObjectSource.realmGet$iboxSn());
        realmObjectTarget.realmSet$iboxMerchant(realmObjectSource.realmGet$iboxMerchant());
        realmObjectTarget.realmSet$bankSlStatus(realmObjectSource.realmGet$bankSlStatus());
        realmObjectTarget.realmSet$rejectReason(realmObjectSource.realmGet$rejectReason());
        realmObjectTarget.realmSet$clerkCount(realmObjectSource.realmGet$clerkCount());
        realmObjectTarget.realmSet$storeQrcodeUrl(realmObjectSource.realmGet$storeQrcodeUrl());
        realmObjectTarget.realmSet$payQrcodeUrl(realmObjectSource.realmGet$payQrcodeUrl());
        // Returns the argument object itself, which now carries newObject's values.
        return realmObject;
    }

    /**
     * Builds a one-line dump of all 56 fields in schema order, for example "Store =
     * proxy[{id:7},{storeUrl:null},...,{payQrcodeUrl:null}]", with commas only between entries.
     */
    @Override
    public String toString() {
        // Checked first, so an object that RealmObject.isValid rejects yields a fixed text without
        // any getter being called.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Store = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeUrl:");
        // String fields are read twice, once for the null test and once to append, and print the
        // word null when no value is present; numeric fields are appended directly.
        stringBuilder.append(realmGet$storeUrl() != null ? realmGet$storeUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appStoreUrl:");
        stringBuilder.append(realmGet$appStoreUrl() != null ? realmGet$appStoreUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qrCodeStoreUrl:");
        stringBuilder.append(realmGet$qrCodeStoreUrl() != null ? realmGet$qrCodeStoreUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inviteOpenStoreUrl:");
        stringBuilder.append(realmGet$inviteOpenStoreUrl() != null ? realmGet$inviteOpenStoreUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inviteOpenStoreArticleUrl:");
        stringBuilder.append(realmGet$inviteOpenStoreArticleUrl() != null ? realmGet$inviteOpenStoreArticleUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{facePayUrl:");
        stringBuilder.append(realmGet$facePayUrl() != null ? realmGet$facePayUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{headUrl:");
        stringBuilder.append(realmGet$headUrl() != null ? realmGet$headUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{taskUrl:");
        stringBuilder.append(realmGet$taskUrl() != null ? realmGet$taskUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberCardUrl:");
        stringBuilder.append(realmGet$memberCardUrl() != null ? realmGet$memberCardUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fanManageUrl:");
        stringBuilder.append(realmGet$fanManageUrl() != null ? realmGet$fanManageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentModeUrl:");
        stringBuilder.append(realmGet$paymentModeUrl() != null ? realmGet$paymentModeUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purchaseUrl:");
        stringBuilder.append(realmGet$purchaseUrl() != null ? realmGet$purchaseUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printerHelpUrl:");
        stringBuilder.append(realmGet$printerHelpUrl() != null ? realmGet$printerHelpUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommendInfo:");
        stringBuilder.append(realmGet$recommendInfo() != null ? realmGet$recommendInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cateId:");
        stringBuilder.append(realmGet$cateId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cateName:");
        stringBuilder.append(realmGet$cateName() != null ? realmGet$cateName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeType:");
        stringBuilder.append(realmGet$storeType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeName:");
        stringBuilder.append(realmGet$storeName() != null ? realmGet$storeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ownerName:");
        stringBuilder.append(realmGet$ownerName() != null ? realmGet$ownerName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tel:");
        stringBuilder.append(realmGet$tel() != null ? realmGet$tel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{province:");
        stringBuilder.append(realmGet$province() != null ? realmGet$province() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(realmGet$city() != null ? realmGet$city() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{area:");
        stringBuilder.append(realmGet$area() != null ? realmGet$area() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idImages:");
        stringBuilder.append(realmGet$idImages() != null ? realmGet$idImages() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeBanner:");
        stringBuilder.append(realmGet$storeBanner() != null ? realmGet$storeBanner() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeLogo:");
        stringBuilder.append(realmGet$storeLogo() != null ? realmGet$storeLogo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gradeName:");
        stringBuilder.append(realmGet$gradeName() != null ? realmGet$gradeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{xiaoquLimit:");
        stringBuilder.append(realmGet$xiaoquLimit() != null ? realmGet$xiaoquLimit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goodsLimit:");
        stringBuilder.append(realmGet$goodsLimit() != null ? realmGet$goodsLimit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resetXiaoqu:");
        stringBuilder.append(realmGet$resetXiaoqu() != null ? realmGet$resetXiaoqu() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bindedPhone:");
        stringBuilder.append(realmGet$bindedPhone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publishedNotice:");
        stringBuilder.append(realmGet$publishedNotice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bindedUser:");
        stringBuilder.append(realmGet$bindedUser());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceType:");
        stringBuilder.append(realmGet$serviceType() != null ? realmGet$serviceType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{templateStoreIds:");
        stringBuilder.append(realmGet$templateStoreIds() != null ? realmGet$templateStoreIds() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logisticsFreePrice:");
        stringBuilder.append(realmGet$logisticsFreePrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logisticsSwitch:");
        stringBuilder.append(realmGet$logisticsSwitch() != null ? realmGet$logisticsSwitch() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selfPickup:");
        stringBuilder.append(realmGet$selfPickup());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shopHours:");
        stringBuilder.append(realmGet$shopHours() != null ? realmGet$shopHours() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idType:");
        stringBuilder.append(realmGet$idType() != null ? realmGet$idType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idCardSn:");
        stringBuilder.append(realmGet$idCardSn() != null ? realmGet$idCardSn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberCardType:");
        stringBuilder.append(realmGet$memberCardType() != null ? realmGet$memberCardType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentMode:");
        stringBuilder.append(realmGet$paymentMode() != null ? realmGet$paymentMode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{radius:");
        stringBuilder.append(realmGet$radius());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comeFrom:");
        stringBuilder.append(realmGet$comeFrom() != null ? realmGet$comeFrom() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iboxSn:");
        stringBuilder.append(realmGet$iboxSn() != null ? realmGet$iboxSn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iboxMerchant:");
        stringBuilder.append(realmGet$iboxMerchant() != null ? realmGet$iboxMerchant() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bankSlStatus:");
        stringBuilder.append(realmGet$bankSlStatus() != null ? realmGet$bankSlStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rejectReason:");
        stringBuilder.append(realmGet$rejectReason() != null ? realmGet$rejectReason() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clerkCount:");
        stringBuilder.append(realmGet$clerkCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeQrcodeUrl:");
        stringBuilder.append(realmGet$storeQrcodeUrl() != null ? realmGet$storeQrcodeUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{payQrcodeUrl:");
        stringBuilder.append(realmGet$payQrcodeUrl() != null ? realmGet$payQrcodeUrl() : "null");
        stringBuilder.append("}");
        // The closing bracket follows the last entry directly, because no comma is appended after
        // payQrcodeUrl's entry.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
