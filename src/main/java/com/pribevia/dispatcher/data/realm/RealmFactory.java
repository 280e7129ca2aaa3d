/*
 * Opens four kinds of Realm file: one app-wide file and three per-user files named from a user id.
 * Every getter builds its configuration through createConfiguration, pairing a file name with its
 * module, migration and schema version, then opens it with Realm.getInstance. The three
 * current-user getters read the uid from AppPreferences' current login. init must run before any
 * getter, because Realm needs its context set first.
 */
package com.pribevia.dispatcher.data.realm;

import android.content.Context;

import com.pribevia.dispatcher.prefs.AppPreferences;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

import java.util.Locale;

public class RealmFactory {

    /**
     * 用户数据库格式 u_[用户ID].realm
     *
     * @see String#format(Locale, String, Object...)
     */
    private static final String USER_REALM_FORMAT = "u_%1$d.realm";

    private static final String APP_REALM_NAME = "app.realm";
    /**
     * Stored app.realm files are migrated up to this value by AppRealmMigration, whose last step
     * ends at 4. Raising it without adding a matching step makes migrate throw.
     */
    private static final long APP_REALM_VERSION = 4;
    private static final long USER_REALM_VERSION = 9;

    // 待派送订单的realm
    private static final String PENDING_ORDER_REALM_FORMAT = "pending_order_%1$d.realm";
    private static final long PENDING_ORDER_REALM_VERSION = 0;

    // 收银订单的realm
    private static final String CASHIER_ORDER_REALM_FORMAT = "cashier_order_%1$d.realm";
    private static final long CASHIER_ORDER_REALM_VERSION = 0;

    /**
     * Each call returns a Realm instance that the caller must close when done.
     */
    public static Realm getAppRealm() {
        RealmConfiguration configuration = createConfiguration(APP_REALM_NAME, AppRealmModule.getInstance(),
                AppRealmMigration.getInstance(), APP_REALM_VERSION);
        return Realm.getInstance(configuration);
    }

    public static Realm getUserRealm(long uid) {
        // Rejects zero and negative ids before the name is built. For example, uid 42 opens
        // u_42.realm.
        if (uid <= 0) {
            throw new IllegalArgumentException("User ID must greater than zero!");
        }

        RealmConfiguration configuration = createConfiguration(String.format(Locale.CHINA, USER_REALM_FORMAT, uid),
                UserRealmModule.getInstance(), DispatcherRealmMigration.getInstance(), USER_REALM_VERSION);

        return Realm.getInstance(configuration);
    }

    /**
     * 通用创建RealmConfiguration方法
     */
    private static RealmConfiguration createConfiguration(String realmName, RealmModuleMarker modelModules,
                                                          RealmMigration realmMigration,
                                                          long realmVersion) {
        return new RealmConfiguration.Builder()
                .name(realmName)
                .modules(modelModules)
                .migration(realmMigration)
                .schemaVersion(realmVersion)
                .build();
    }

    public static void init(Context context) {
        Realm.init(context.getApplicationContext());
    }

    public static Realm getCurrentUserRealm() {
        // Goes through getUserRealm, so a stored uid that is not positive throws here too.
        return getUserRealm(AppPreferences.getInstance().getCurrentLoginUid());
    }

    /**
     * Unlike getUserRealm, this method checks no uid; for example, uid 42 opens
     * pending_order_42.realm.
     */
    public static Realm getPendingOrderRealm() {
        RealmConfiguration configuration = createConfiguration(
                String.format(Locale.CHINA, PENDING_ORDER_REALM_FORMAT, AppPreferences.getInstance().getCurrentLoginUid()),
                PendingOrderRealmModule.getInstance(), PendingOrderRealmMigration.getInstance(), PENDING_ORDER_REALM_VERSION);
        return Realm.getInstance(configuration);
    }

    public static Realm getCashierOrderRealm() {
        RealmConfiguration configuration = createConfiguration(
                String.format(Locale.CHINA, CASHIER_ORDER_REALM_FORMAT, AppPreferences.getInstance().getCurrentLoginUid()),
                CashierOrderRealmModule.getInstance(), CashierOrderRealmMigration.getInstance(), CASHIER_ORDER_REALM_VERSION);
        return Realm.getInstance(configuration);
    }
}
