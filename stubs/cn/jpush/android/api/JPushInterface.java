// Stand-in for the JPush SDK 2.x/3.0 (cn.jpush.android.api.JPushInterface): push with no push server. init gives the
// installation a registration id once (kept in shared preferences) and then broadcasts it to the app's receivers
// (action and category as JPush sends them); alias and tags are accepted at once (response code 0). No push message
// or notification ever arrives, so there is none to clear.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE);
    }

    /**
     * This stub does nothing; JPush's setDebugMode switches its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        SharedPreferences preferences = preferences(context);
        if (preferences.getString("registration_id", null) != null) {
            return;
        }
        String registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        preferences.edit().putString("registration_id", registrationId).apply();
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID)
                .addCategory(context.getPackageName())
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    /** Empty until init has registered the installation. */
    public static String getRegistrationID(Context context) {
        return preferences(context).getString("registration_id", "");
    }

    public static void resumePush(Context context) {
    }

    /** Push is never stopped: the program has no call that stops it. */
    public static boolean isPushStopped(Context context) {
        return false;
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        // The callback runs at once on the caller's thread with code 0; JPush calls it later,
        // after its server answers, and may report a failure code.
        callback.gotResult(0, alias, null);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(0, null, tags);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(0, alias, tags);
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }

    public static void clearAllNotifications(Context context) {
    }
}
