package com.pribevia.dispatcher.data.realm;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Locale;

/**
 * Moves an app.realm file one schema version at a time, from its stored version up to
 * APP_REALM_VERSION (4).
 */
public class AppRealmMigration implements RealmMigration {

    private static AppRealmMigration instance = new AppRealmMigration();

    private AppRealmMigration() {
    }

    public static AppRealmMigration getInstance() {
        return instance;
    }

    /**
     * No block is an else-if and each one bumps oldVersion, so one call runs every later block. A
     * v0 file goes through all four steps, and the blocks must stay in ascending order.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.m();

        if (oldVersion == 0) {
            RealmObjectSchema userSchema = schema.a("User");
            userSchema.a("storeMemberId", int.class);
            userSchema.a("nickname", String.class);
            userSchema.a("wechatNickname", String.class);
            userSchema.a("sex", int.class);
            userSchema.a("provinceId", int.class);
            userSchema.a("provinceName", String.class);
            userSchema.a("cityId", int.class);
            userSchema.a("cityName", String.class);
            userSchema.a("description", String.class);
            userSchema.a("backgroundImage", String.class);
            userSchema.a("setupPwd", boolean.class);
            // Bumping here lets the v1 block run in this same call.
            oldVersion++;
        }

        if (oldVersion == 1) {
            //用户信息
            RealmObjectSchema userSchema = schema.a("User");
            userSchema.a("verifyType", int.class);
            userSchema.a("verifyDesc", String.class);

            //商家信息
            RealmObjectSchema storeSchema = schema.b("Store");
            // Store rows are keyed by a long id, while StoreSettingStatus and UserConfig below are
            // keyed by storeId.
            storeSchema.a("id", long.class, FieldAttribute.PRIMARY_KEY);
            storeSchema.a("storeUrl", String.class);
            storeSchema.a("appStoreUrl", String.class);
            storeSchema.a("qrCodeStoreUrl", String.class);
            storeSchema.a("inviteOpenStoreUrl", String.class);
            storeSchema.a("inviteOpenStoreArticleUrl", String.class);
            storeSchema.a("facePayUrl", String.class);
            storeSchema.a("headUrl", String.class);
            storeSchema.a("taskUrl", String.class);
            storeSchema.a("memberCardUrl", String.class);
            storeSchema.a("fanManageUrl", String.class);
            storeSchema.a("paymentModeUrl", String.class);
            storeSchema.a("purchaseUrl", String.class);
            storeSchema.a("printerHelpUrl", String.class);
            storeSchema.a("recommendInfo", String.class);
            storeSchema.a("cateId", long.class);
            storeSchema.a("cateName", String.class);
            storeSchema.a("storeType", int.class);
            storeSchema.a("storeName", String.class);
            storeSchema.a("ownerName", String.class);
            storeSchema.a("tel", String.class);
            storeSchema.a("province", String.class);
            storeSchema.a("city", String.class);
            storeSchema.a("area", String.class);
            storeSchema.a("idImages", String.class);
            storeSchema.a("address", String.class);
            storeSchema.a("storeBanner", String.class);
            storeSchema.a("storeLogo", String.class);
            storeSchema.a("description", String.class);
            storeSchema.a("gradeName", String.class);
            storeSchema.a("xiaoquLimit", String.class);
            storeSchema.a("goodsLimit", String.class);
            storeSchema.a("resetXiaoqu", String.class);
            storeSchema.a("status", int.class);
            storeSchema.a("bindedPhone", int.class);
            storeSchema.a("publishedNotice", int.class);
            storeSchema.a("bindedUser", int.class);
            storeSchema.a("serviceType", String.class);
            storeSchema.a("templateStoreIds", String.class);
            storeSchema.a("logisticsFreePrice", double.class);
            storeSchema.a("logisticsSwitch", String.class);
            storeSchema.a("selfPickup", int.class);
            storeSchema.a("shopHours", String.class);
            storeSchema.a("idType", String.class);
            storeSchema.a("idCardSn", String.class);
            storeSchema.a("memberCardType", String.class);
            storeSchema.a("paymentMode", String.class);
            storeSchema.a("radius", double.class);
            storeSchema.a("comeFrom", String.class);
            storeSchema.a("iboxSn", String.class);
            storeSchema.a("iboxMerchant", String.class);
            storeSchema.a("bankSlStatus", String.class);
            storeSchema.a("rejectReason", String.class);
            storeSchema.a("clerkCount", int.class);
            storeSchema.a("storeQrcodeUrl", String.class);
            storeSchema.a("payQrcodeUrl", String.class);

            //商家设置信息
            RealmObjectSchema storeSettingStatusSchema = schema.b("StoreSettingStatus");
            storeSettingStatusSchema.a("storeId", long.class, FieldAttribute.PRIMARY_KEY);
            storeSettingStatusSchema.a("shopHours", boolean.class);
            storeSettingStatusSchema.a("radius", boolean.class);
            storeSettingStatusSchema.a("paymentMode", boolean.class);
            storeSettingStatusSchema.a("logistics", boolean.class);
            storeSettingStatusSchema.a("returnGoodsRule", boolean.class);
            storeSettingStatusSchema.a("selectTemplateGoods", boolean.class);

            // These links from User need both target schemas built above, so they must come after
            // them.
            userSchema.a("store", storeSchema);
            userSchema.a("storeSettingStatus", storeSettingStatusSchema);

            //今日收益信息
            RealmObjectSchema userConfigSchema = schema.b("UserConfig");
            userConfigSchema.a("storeId", long.class, FieldAttribute.PRIMARY_KEY);
            userConfigSchema.a("todayMoney", double.class);
            userConfigSchema.a("safeIconUrl", String.class);
            userConfigSchema.a("returnGoodsRule", String.class);
            userConfigSchema.a("moneyTotalName", String.class);
            userConfigSchema.a("moneyTotalUrl", String.class);
            userConfigSchema.a("accountUrl", String.class);
            userConfigSchema.a("accountName", String.class);
            userConfigSchema.a("amount", String.class);
            userConfigSchema.a("reward", String.class);
            userConfigSchema.a("rule", String.class);
            userConfigSchema.a("pointsTotal", int.class);
            userConfigSchema.a("honestyScoreTotal", int.class);
            userConfigSchema.a("experienceTotal", int.class);
            userConfigSchema.a("levelName", String.class);
            userConfigSchema.a("levelPic", String.class);
            userConfigSchema.a("picNum", int.class);

            oldVersion++;
        }

        if (oldVersion == 2) {
            schema.a("User")
                    .a("timestamp", long.class);

            //重新规划UserConfig，旧的UserConfig先改名为StoreConfig
            schema.a("UserConfig", "StoreConfig");

            // This must follow the rename, because the name UserConfig is only free again after
            // it. The new class is keyed by uid, not storeId, and the storeId-keyed data stays
            // under StoreConfig.
            RealmObjectSchema userConfigSchema = schema.b("UserConfig");
            userConfigSchema.a("uid", long.class, FieldAttribute.PRIMARY_KEY);
            userConfigSchema.a("feedShareEndpoint", String.class);
            userConfigSchema.a("autoPrintSwitch", int.class);
            userConfigSchema.a("printStyle", int.class);

            oldVersion++;
        }

        if (oldVersion == 3) {
            // The fields go onto the uid-keyed UserConfig built in the v2 step, not onto the
            // renamed StoreConfig.
            RealmObjectSchema userConfigSchema = schema.a("UserConfig");
            userConfigSchema.a("recommendExpires", long.class);
            userConfigSchema.a("recommendTimesLimit", int.class);

            oldVersion++;
        }

        // After the last block oldVersion is 4. A target of 5 throws "Migration missing from v4 to
        // v5", so raising APP_REALM_VERSION needs a new block above.
        if (oldVersion < newVersion) {
            throw new IllegalStateException(String.format(Locale.CHINA, "Migration missing from v%1$d to v%2$d", oldVersion, newVersion));
        }
    }
}
