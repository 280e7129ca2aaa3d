/*
 * Upgrades the app-wide Realm schema step by step from version 0 to version 4, adding fields to
 * User and creating the Store, StoreSettingStatus and UserConfig classes. Realm calls migrate with
 * the stored version and the configured target. Each if-block handles one version and raises
 * oldVersion by one, so control falls through to the next block. That lets a file several versions
 * behind run every later step in one call. RealmFactory gets the single shared instance through
 * getInstance for app.realm.
 */
package com.pribevia.dispatcher.data.realm;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Locale;

public class AppRealmMigration implements RealmMigration {

    /**
     * Created when the class loads, so getInstance needs no locking and never hands out a second
     * object.
     */
    private static AppRealmMigration instance = new AppRealmMigration();

    private AppRealmMigration() {
    }

    public static AppRealmMigration getInstance() {
        return instance;
    }

    /**
     * Edits classes by name string through the dynamic schema. For example, a file at version 1
     * opened with target 4 runs the blocks for 1, 2 and 3 and leaves oldVersion at 4, so the final
     * check passes.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Version 0 to 1 extends the existing User class. The int and boolean fields are
        // primitives and so cannot hold null, while the String fields can.
        if (oldVersion == 0) {
            RealmObjectSchema userSchema = schema.get("User");
            userSchema.addField("storeMemberId", int.class);
            userSchema.addField("nickname", String.class);
            userSchema.addField("wechatNickname", String.class);
            userSchema.addField("sex", int.class);
            userSchema.addField("provinceId", int.class);
            userSchema.addField("provinceName", String.class);
            userSchema.addField("cityId", int.class);
            userSchema.addField("cityName", String.class);
            userSchema.addField("description", String.class);
            userSchema.addField("backgroundImage", String.class);
            userSchema.addField("setupPwd", boolean.class);
            // Incrementing lets the next block run in the same call. Without it, a version-0 file
            // would skip every later block and reach the final exception.
            oldVersion++;
        }

        // Version 1 to 2 adds verification fields to User and creates three classes, each keyed by
        // a long primary key.
        if (oldVersion == 1) {
            //用户信息
            RealmObjectSchema userSchema = schema.get("User");
            userSchema.addField("verifyType", int.class);
            userSchema.addField("verifyDesc", String.class);

            //商家信息
            RealmObjectSchema storeSchema = schema.create("Store");
            // PRIMARY_KEY keeps id unique across Store rows.
            storeSchema.addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            storeSchema.addField("storeUrl", String.class);
            storeSchema.addField("appStoreUrl", String.class);
            storeSchema.addField("qrCodeStoreUrl", String.class);
            storeSchema.addField("inviteOpenStoreUrl", String.class);
            storeSchema.addField("inviteOpenStoreArticleUrl", String.class);
            storeSchema.addField("facePayUrl", String.class);
            storeSchema.addField("headUrl", String.class);
            storeSchema.addField("taskUrl", String.class);
            storeSchema.addField("memberCardUrl", String.class);
            storeSchema.addField("fanManageUrl", String.class);
            storeSchema.addField("paymentModeUrl", String.class);
            storeSchema.addField("purchaseUrl", String.class);
            storeSchema.addField("printerHelpUrl", String.class);
            storeSchema.addField("recommendInfo", String.class);
            storeSchema.addField("cateId", long.class);
            storeSchema.addField("cateName", String.class);
            storeSchema.addField("storeType", int.class);
            storeSchema.addField("storeName", String.class);
            storeSchema.addField("ownerName", String.class);
            storeSchema.addField("tel", String.class);
            storeSchema.addField("province", String.class);
            storeSchema.addField("city", String.class);
            storeSchema.addField("area", String.class);
            storeSchema.addField("idImages", String.class);
            storeSchema.addField("address", String.class);
            storeSchema.addField("storeBanner", String.class);
            storeSchema.addField("storeLogo", String.class);
            storeSchema.addField("description", String.class);
            storeSchema.addField("gradeName", String.class);
            storeSchema.addField("xiaoquLimit", String.class);
            storeSchema.addField("goodsLimit", String.class);
            storeSchema.addField("resetXiaoqu", String.class);
            storeSchema.addField("status", int.class);
            storeSchema.addField("bindedPhone", int.class);
            storeSchema.addField("publishedNotice", int.class);
            storeSchema.addField("bindedUser", int.class);
            storeSchema.addField("serviceType", String.class);
            storeSchema.addField("templateStoreIds", String.class);
            storeSchema.addField("logisticsFreePrice", double.class);
            storeSchema.addField("logisticsSwitch", String.class);
            storeSchema.addField("selfPickup", int.class);
            storeSchema.addField("shopHours", String.class);
            storeSchema.addField("idType", String.class);
            storeSchema.addField("idCardSn", String.class);
            storeSchema.addField("memberCardType", String.class);
            storeSchema.addField("paymentMode", String.class);
            storeSchema.addField("radius", double.class);
            storeSchema.addField("comeFrom", String.class);
            storeSchema.addField("iboxSn", String.class);
            storeSchema.addField("iboxMerchant", String.class);
            storeSchema.addField("bankSlStatus", String.class);
            storeSchema.addField("rejectReason", String.class);
            storeSchema.addField("clerkCount", int.class);
            storeSchema.addField("storeQrcodeUrl", String.class);
            storeSchema.addField("payQrcodeUrl", String.class);

            //商家设置信息
            RealmObjectSchema storeSettingStatusSchema = schema.create("StoreSettingStatus");
            // storeId is the primary key here too, so each store id has at most one settings row.
            storeSettingStatusSchema.addField("storeId", long.class, FieldAttribute.PRIMARY_KEY);
            storeSettingStatusSchema.addField("shopHours", boolean.class);
            storeSettingStatusSchema.addField("radius", boolean.class);
            storeSettingStatusSchema.addField("paymentMode", boolean.class);
            storeSettingStatusSchema.addField("logistics", boolean.class);
            storeSettingStatusSchema.addField("returnGoodsRule", boolean.class);
            storeSettingStatusSchema.addField("selectTemplateGoods", boolean.class);

            // These links need both classes to exist, which is why the create calls come first.
            // Each link adds a single-object reference on User.
            userSchema.addRealmObjectField("store", storeSchema);
            userSchema.addRealmObjectField("storeSettingStatus", storeSettingStatusSchema);

            //今日收益信息
            RealmObjectSchema userConfigSchema = schema.create("UserConfig");
            // This first UserConfig is keyed by storeId. The version 2 step renames it, and the
            // name UserConfig is then reused for a different class.
            userConfigSchema.addField("storeId", long.class, FieldAttribute.PRIMARY_KEY);
            userConfigSchema.addField("todayMoney", double.class);
            userConfigSchema.addField("safeIconUrl", String.class);
            userConfigSchema.addField("returnGoodsRule", String.class);
            userConfigSchema.addField("moneyTotalName", String.class);
            userConfigSchema.addField("moneyTotalUrl", String.class);
            userConfigSchema.addField("accountUrl", String.class);
            userConfigSchema.addField("accountName", String.class);
            userConfigSchema.addField("amount", String.class);
            userConfigSchema.addField("reward", String.class);
            userConfigSchema.addField("rule", String.class);
            userConfigSchema.addField("pointsTotal", int.class);
            userConfigSchema.addField("honestyScoreTotal", int.class);
            userConfigSchema.addField("experienceTotal", int.class);
            userConfigSchema.addField("levelName", String.class);
            userConfigSchema.addField("levelPic", String.class);
            userConfigSchema.addField("picNum", int.class);

            oldVersion++;
        }

        // Version 2 to 3 adds a long timestamp to User, then splits the config into a store part
        // and a user part.
        if (oldVersion == 2) {
            schema.get("User")
                    .addField("timestamp", long.class);

            //重新规划UserConfig，旧的UserConfig先改名为StoreConfig
            schema.rename("UserConfig", "StoreConfig");

            // Creating UserConfig works only because the rename above freed the name; swapping the
            // two steps would create a class that already exists. Old rows stay under StoreConfig,
            // and the new uid-keyed class starts with no rows.
            RealmObjectSchema userConfigSchema = schema.create("UserConfig");
            userConfigSchema.addField("uid", long.class, FieldAttribute.PRIMARY_KEY);
            userConfigSchema.addField("feedShareEndpoint", String.class);
            userConfigSchema.addField("autoPrintSwitch", int.class);
            userConfigSchema.addField("printStyle", int.class);

            oldVersion++;
        }

        if (oldVersion == 3) {
            // Version 3 to 4: this get returns the uid-keyed UserConfig made in the previous step,
            // not the renamed StoreConfig.
            RealmObjectSchema userConfigSchema = schema.get("UserConfig");
            userConfigSchema.addField("recommendExpires", long.class);
            userConfigSchema.addField("recommendTimesLimit", int.class);

            oldVersion++;
        }

        // Throws only when the target is beyond every block above. For example, with a target of
        // 5, oldVersion ends at 4 and the message reads v4 to v5. Locale.CHINA only fixes how the
        // numbers are formatted.
        if (oldVersion < newVersion) {
            throw new IllegalStateException(String.format(Locale.CHINA, "Migration missing from v%1$d to v%2$d", oldVersion, newVersion));
        }
    }
}
