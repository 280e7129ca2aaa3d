/*
 * Receives JPush broadcasts and dispatches them by intent action in onReceive. Registration and
 * connection events upload the registration id and start background sync services for a logged-in
 * user. Arriving notifications are handled by the "type" field of their JSON extra in
 * processNotification, and opened notifications are routed in processClickNotification. Every
 * broadcast's extras are first flattened into a log line by buildExtrasText. Login state and the
 * token-valid and registration-uploaded flags in the preferences gate most branches, and a
 * "logout" notification clears those flags.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.api2.PushMessage;
import com.pribevia.dispatcher.data.json.GsonHolder;
import com.pribevia.dispatcher.event.IdCountEvent;
import com.pribevia.dispatcher.event.LoginLostEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.service.PublishFeedIntentService;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.BackgroundQueue;
import com.pribevia.dispatcher.RxBus;
import timber.log.Timber;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * 拼接当前消息有关的额外数据
     */
    private String buildExtrasText(Bundle bundle) {
        // Each key is read with the getter that matches its type: the notification id as an int,
        // the connection flag as a boolean, the extra as JSON with one line per inner key, and
        // everything else as a string. For example, an extra of {"type":"logout"} adds the line
        // key:<extra key>, value: [type - logout].
        StringBuilder buffer = new StringBuilder();
        for (String key : bundle.keySet()) {
            // 推送的通知ID
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                buffer.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                buffer.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) { // 系统保留的其他附加信息
                // An empty extra is skipped with continue, so no JSON parsing is attempted on it.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Timber.i("This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        buffer.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Timber.e("Get message extra JSON error!");
                }
            } else {
                buffer.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return buffer.toString();
    }

    /**
     * Reacts to a tapped notification according to the "type" in its JSON extra. Only "logout"
     * acts, by bringing up the main screen; the order types fall through with no action.
     */
    private void processClickNotification(Context context, Bundle bundle) {
        int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            final JSONObject json = new JSONObject(extras);
            final String type = json.getString("type");
            switch (type) {
                case "app_msg":
                    break;
                case "logout": {
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // receiver context rather than an activity. CLEAR_TOP removes any activities
                    // stacked above an existing main screen.
                    context.startActivity(ActivityIntents.mainIntent()
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
                case "newOrder":
                case "commentOrder":
                case "finishOrder":
                case "applyReturnGoods":
                case "WholesaleShipped":
                    break;
            }
        } catch (JSONException e) {
            // An extra that does not parse, or that has no "type" key (getString throws in that
            // case), ends up here, and the notification is removed from the tray.
            Timber.e(e, "processClickNotificationMessage error = %1$s", e.getLocalizedMessage());
            JPushInterface.clearNotificationById(context, notificationId);
        }
    }

    /**
     * Called from onReceive only while the user is logged in with a valid token. It acts on the
     * "type" of the JSON extra.
     */
    private void processNotification(Context context, Bundle bundle) {
        final int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        final String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
        final String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            final JSONObject json = new JSONObject(extras);
            final String type = json.getString("type");
            switch (type) {
                case "logout": {
                    // Clearing tokenValid makes onReceive remove later notifications instead of
                    // processing them. Clearing uploadRegistrationId lets the next registration or
                    // connection event upload the id again.
                    UserPreferences.getCurrent().setTokenValid(false);
                    UserPreferences.getCurrent().setUploadRegistrationId(false);
                    RxBus.getInstance().post(new LoginLostEvent(context.getString(R.string.msg_login_state_lose)));
                }
                break;
                case "app_msg": {
                    // An app_msg notification is removed from the tray at once. Its content is
                    // instead saved by the queued task below.
                    JPushInterface.clearNotificationById(context, notificationId);
                    // runAtFront places the parse-and-save ahead of other queued work. extras is
                    // final so that the Runnable can capture it.
                    BackgroundQueue.getInstance().runAtFront(new Runnable() {
                        @Override
                        public void run() {
                            PushMessage pushMessage = GsonHolder.getGson().fromJson(extras, PushMessage.class);
                            EMClientHelper.saveServiceMessage(true, pushMessage, pushMessage.app_id);
                            // After the message is saved, an IdCountEvent of 1 is posted for the
                            // same app_id.
                            RxBus.getInstance().post(new IdCountEvent(pushMessage.app_id, 1));
                        }
                    });
                }
                break;
                // Any other type leaves the notification as it is.
                default: {
                }
            }
        } catch (JSONException e) {
            Timber.e(e, "processNotificationMessage error = %1$s", e.getLocalizedMessage());
            JPushInterface.clearNotificationById(context, notificationId);
        }
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
        // The message defaults to an empty string when the broadcast carries none.
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE, "");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();
        Timber.d("onReceive - %1$s, extras: %2$s", intent.getAction(), buildExtrasText(bundle));
        final AppPreferences preferences = AppPreferences.getInstance();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            final String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Timber.d("接收Registration Id : %1$s", regId);
            // 用户已登陆上报registrationId
            if (preferences.isLoggedIn() && !preferences.getCurrentUserPrefs().isUploadRegistrationId()) {
                SyncTrigger.uploadRegistrationId(regId);
            }
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            final boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Timber.d("%1$s connected state change to %2$s", intent.getAction(), connected);
            // 连接成功执行数据同步
            if (connected && preferences.isLoggedIn()) {
                final String regId = JPushInterface.getRegistrationID(context);
                // The registration id can be empty here. In that case both the upload and the
                // subscription are skipped, but the services below still start.
                if (!TextUtils.isEmpty(regId)) {
                    UserPreferences userPreferences = preferences.getCurrentUserPrefs();
                    if (!userPreferences.isUploadRegistrationId()) {
                        SyncTrigger.uploadRegistrationId(regId);
                    } else if (!SyncTrigger.isDefaultOfficialAccountSubscribed()) {
                        SyncTrigger.subscribeDefaultOfficialAccount();
                    }
                }
                // The card-cashier upload starts only when DeviceDiagnostics.isDevelopState() or
                // DeviceUtils.isSunmiP1() returns true.
                if (DeviceDiagnostics.isDevelopState() || DeviceUtils.isSunmiP1()) {
                    BusinessIntentService.startUploadFuyouCardCashierData();
                }
                PublishFeedIntentService.enqueuePublish();
                BusinessIntentService.startLikeBusinessFeed();
                BusinessIntentService.startUploadPrintSettings();
                BusinessIntentService.startFetchUserConfig();
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Timber.d("接收到推送下来的自定义消息: %1$s", bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            final int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Timber.d("接收到推送下来的通知，通知ID: %1$d", notificationId);
            // For a logged-out user or an invalidated token, the notification is removed from the
            // tray instead of being processed.
            if (preferences.isLoggedIn() && preferences.getCurrentUserPrefs().isTokenValid()) {
                processNotification(context, bundle);
            } else {
                JPushInterface.clearNotificationById(context, notificationId);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Timber.d("用户点击打开了通知");
            processClickNotification(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich-push callbacks are only logged.
            Timber.d("用户收到到RICH PUSH CALLBACK: %1$s", bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else {
            Timber.d("Unhandled intent - %1$s", intent.getAction());
        }
    }

}
