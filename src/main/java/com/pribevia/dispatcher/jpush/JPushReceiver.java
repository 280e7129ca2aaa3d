/*
 * Receives JPush broadcasts and acts on each by its action. Registration IDs are uploaded through
 * SyncDataIntentService, but only while IdentityManager reports a logged-in user. Notifications
 * that arrive are checked against the stored UserInfo. They may cause a logout event, be cleared,
 * or have their app-account message saved into the Hyphenate chat store. Tapped notifications open
 * the screen that matches the "type" field of their JSON extras. Each screen is started from the
 * receiver context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.pribevia.dispatcher.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.ActivityStack;
import com.pribevia.dispatcher.GBLApplication;
import com.pribevia.dispatcher.IdentityManager;
import com.pribevia.dispatcher.activity.ChatActivity;
import com.pribevia.dispatcher.activity.LoginActivity2;
import com.pribevia.dispatcher.analytics.AnalyticsHelper;
import com.pribevia.dispatcher.analytics.PageIndex;
import com.pribevia.dispatcher.analytics.PageType;
import com.pribevia.dispatcher.busi.order.NewOrderListActivity;
import com.pribevia.dispatcher.event.LogoutEvent;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.wxapi.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

  private static final String TAG = "JPushReceiver";

  /**
   * The action is compared against each JPush constant in turn. Actions that match none are only
   * logged. The extras bundle is read in the log line and in most branches, so incoming intents
   * are expected to carry extras.
   */
  @Override public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    Log.d(TAG,
        "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasString(bundle));

    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
      String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
      Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
      // A new ID that arrives while logged out is not uploaded here. The connection-change branch
      // below can send it later, once the user is logged in.
      if (IdentityManager.getInstance().isLoggedIn(context)){
        SyncDataIntentService.startSendJpushRegistrationId(context, regId);
      }
    } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
      Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
      handleMessageReceived(context, bundle);
    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
      Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
      handleNotificationReceived(context, bundle);
    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
      Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
      handleNotificationOpened(context, bundle);
    } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
      Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
    } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
      // This defaults to false when the extra is absent, so a missing flag never triggers an
      // upload.
      boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
      Log.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
      // The upload is retried only when all of these hold: the device is connected, the user is
      // logged in, the SDK has a non-empty registration ID, and AccountManager says the ID has not
      // been sent.
      if (connected && IdentityManager.getInstance().isLoggedIn(context)){
        String regId = JPushInterface.getRegistrationID(context);
        if (!TextUtils.isEmpty(regId)){
          boolean registrationIdSent = AccountManager.getInstance().isRegistrationSent(context);
          if (!registrationIdSent){
            SyncDataIntentService.startSendJpushRegistrationId(context, regId);
          }
        }
      }
    } else {
      Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
    }
  }

  /**
   * Writes one "\nkey:..., value:..." line per extra for the debug log. The notification ID is
   * read as an int and the connection flag as a boolean, so the typed getters return their real
   * values. Every other key is read with getString.
   */
  private static String buildExtrasString(Bundle bundle) {
    StringBuilder s = new StringBuilder();
    for (String key : bundle.keySet()) {
      if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
        s.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
      } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
        s.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
      } else {
        s.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
      }
    }
    return s.toString();
  }

  private void handleMessageReceived(Context context, Bundle bundle) {

    String title = bundle.getString(JPushInterface.EXTRA_MESSAGE);
    String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

  }

  private void handleNotificationReceived(Context context, Bundle bundle) {
    int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
    String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
    String notificationContent = bundle.getString(JPushInterface.EXTRA_ALERT);
    String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

    // With no stored user, the notification is simply cleared, so it is never shown against a
    // missing account.
    UserInfo userInfo = AccountManager.getInstance().getUserInfo(context);
    if (userInfo == null){
      JPushInterface.clearNotificationById(context, notificationId);
    } else {
      try {
        JSONObject jsonExtra = new JSONObject(extras);
        String messageType = jsonExtra.getString("type");
        switch (messageType) {
          // A logout push only acts when its uid equals the current user's uid. A logout meant for
          // another account is cleared instead of shown.
          case "logout":
            long userId = jsonExtra.getLong("uid");
            if (userInfo.getUid() == userId){
              EventBus.getDefault().post(new LogoutEvent(101));
            }else {
              JPushInterface.clearNotificationById(context, notificationId);
            }
            break;
          // App-account messages are stored in the chat database as soon as they arrive, so they
          // show up even if the notification is never tapped. Types other than these two leave the
          // notification as it is.
          case "app_msg":
            saveOfficialMessage(jsonExtra);
            break;
        }
      }catch (JSONException e){
        Log.e(TAG, e.getLocalizedMessage(), e);
        JPushInterface.clearNotificationById(context, notificationId);
      }
    }



  }


  /**
   * The receiver's context is not an activity, which is why the new-task flag is needed to start
   * ChatActivity.
   */
  private void openChat(Context context, String nickname, String userId){
    Intent i = new Intent(context, ChatActivity.class);
    i.putExtra("extra_nickname", nickname);
    i.putExtra("userId", userId);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(i);
  }


  private void openAppChat(Context context, JSONObject jsonExtra) throws JSONException{
    String appId = jsonExtra.getString("app_id");
    String appName = jsonExtra.getString("app_name");
    // Builds the same "app_" + app_id sender name that saveOfficialMessage uses, so tapping opens
    // the conversation holding the saved message. For example, app_id "42" gives "app_42".
    String easemobUserName = "app_" + appId;
    openChat(context, appName, easemobUserName);
  }

  /**
   * app号发送的消息
   * @param jsonExtra extraContent of jpush msg
   * @throws JSONException
   */
  private void saveOfficialMessage(JSONObject jsonExtra) throws JSONException {
    // Every one of these fields is required. A missing key throws JSONException, which the caller
    // catches before clearing the notification.
    String msgType = jsonExtra.getString("msg_type");
    String msgId = jsonExtra.getString("msg_id");
    String appId = jsonExtra.getString("app_id");
    String nickname = jsonExtra.getString("app_name");
    String avatar = jsonExtra.getString("avatar");
    long sendTime = jsonExtra.getLong("send_time");

    String easemobUserName = "app_"+appId;
    EMTextMessageBody emTextMessageBody;
    // Builds an incoming one-to-one text message that appears to come from the app account. The
    // message id comes from the push payload.
    EMMessage emMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
    emMessage.setChatType(EMMessage.ChatType.Chat);
    emMessage.setMsgId(msgId);
    emMessage.setFrom(easemobUserName);
    // send_time is in seconds and is converted to milliseconds. For example, 1500 becomes 1500000.
    emMessage.setMsgTime(sendTime*1000L);
    emMessage.setLocalTime(System.currentTimeMillis());
    emMessage.setAttribute("msg_type", msgType);

    emMessage.setAttribute("nickname", nickname);
    emMessage.setAttribute("avator", avatar);

    // Whatever msg_type holds, the message gets a text body. "news" shows the first article's
    // title, and an empty articles array makes getJSONObject(0) throw. "image" shows fixed text
    // and keeps the picture URL as an attribute. Unknown types get a fixed notice.
    switch (msgType){
      case "news":
        JSONArray articles = jsonExtra.getJSONArray("articles");
        String firstArticle = articles.getJSONObject(0).getString("title");
        emTextMessageBody = new EMTextMessageBody(firstArticle);
        emMessage.setAttribute("articles", articles);
        break;
      case "txt":
        String content = jsonExtra.getString("content");
        emTextMessageBody = new EMTextMessageBody(content);
        break;
      case "image":
        emTextMessageBody = new EMTextMessageBody("[图片]");
        String picurl = jsonExtra.getString("picurl");
        emMessage.setAttribute("picurl", picurl);
        break;
      default:
        emTextMessageBody = new EMTextMessageBody("您收到当前版本不支持的消息，请升级版本");
        break;
    }
    emMessage.addBody(emTextMessageBody);
    // The message is saved locally and not sent. The local broadcast then lets in-process
    // listeners refresh their conversation views.
    EMClient.getInstance().chatManager().saveMessage(emMessage);
    LocalBroadcastManager.getInstance(GBLApplication.getInstance()).sendBroadcast(new Intent("action_receive_official_msg"));
  }


  /**
   * Asks ActivityStack to finishAllExcept(null) before starting MainActivity. The extra tells
   * MainActivity to switch to the conversation list.
   */
  private void openConversationList(Context context){
    ActivityStack.getInstance().finishAllExcept(null);
    Intent i = new Intent(context, MainActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    i.putExtra("switch_conversation_list", true);
    context.startActivity(i);
  }

  /**
   * Clears every JPush notification, then opens LoginActivity2 in a new task with force_logout set
   * to true.
   */
  private void forceLogout(Context context){
    JPushInterface.clearAllNotifications(context);
    ActivityStack.getInstance().finishAllExcept(null);
    Intent i = new Intent(context, LoginActivity2.class).putExtra("force_logout", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(i);
  }

  private void handleNotificationOpened(Context context, Bundle bundle) {
    // When no user is logged in, any tap leads to the login screen, whatever the notification
    // type.
    if (!IdentityManager.getInstance().isLoggedIn(context)){
      forceLogout(context);
      return;
    }
    int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
    String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
    String notificationContent = bundle.getString(JPushInterface.EXTRA_ALERT);
    String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

    try {
      JSONObject jsonExtra = new JSONObject(extras);
      String messageType = jsonExtra.getString("type");
      switch (messageType){
        case "WholesaleShipped":
          openConversationList(context);
          break;
        case "finishOrder":
        case "commentOrder":
          String username = jsonExtra.getString("username");
          String uid = jsonExtra.getString("uid");
          // Order notifications open a chat with the customer, whose chat name is "lq_" + uid. For
          // example, uid "7" gives "lq_7".
          String easemobUserName = "lq_"+uid;
          openChat(context, username, easemobUserName);
          break;
        case "newOrder":
          AnalyticsHelper.recordPageEvent(context, PageType.PAGE, PageIndex.PAGE_INDEX_MESSAGE_NUM, "0");
          // The raw extras JSON is passed along, so NewOrderListActivity can read the push payload
          // itself.
          context.startActivity(new Intent(context, NewOrderListActivity.class).putExtra("message", "newOrder").putExtra("extras", extras).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
          break;
        case "applyReturnGoods":
          context.startActivity(new Intent(context, NewOrderListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("return_good", true));
          break;
        case "app_msg":
          openAppChat(context, jsonExtra);
          break;
        case "logout":
          forceLogout(context);
          break;
      }
    }catch (JSONException e){
      Log.e(TAG, e.getLocalizedMessage(), e);
      JPushInterface.clearNotificationById(context, notificationId);
    }


  }

}
