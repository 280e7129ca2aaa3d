/*
 * Turns IM messages into system notifications. init has to run first: it keeps the application
 * context, fetches the NotificationManager and, on Android 8 and up, creates the channel every
 * notification is posted to. notifyMessages hands each message to notifyMessage, which picks the
 * conversation id, drops muted groups, and posts or replaces that conversation's notification.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.UserPreferences;

import java.util.List;

/**
 * Tells the user about chat messages that arrive while the app is in the background: one system
 * notification per conversation, showing its latest message, that opens the conversation; none for
 * a muted group.
 */
public class PrintHelper {

    private static final String CHANNEL_ID = "messages";

    private Context context;
    private NotificationManager notificationManager;

    /**
     * Both fields stay null until this runs, and notifyMessage uses them without a check.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void notifyMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            notifyMessage(message);
        }
    }

    public void notifyMessage(EMMessage message) {
        // A one-to-one message is filed under its sender and any other chat type under its
        // recipient, the group id for a group: a message from u1 to group g7 is filed under g7.
        String conversationId = EMMessage.ChatType.Chat == message.getChatType() ? message.getFrom() : message.getTo();
        // A group the user muted (its do-not-notify switch in the group profile) raises none.
        if (EMMessage.ChatType.Chat != message.getChatType()
                && UserPreferences.getCurrent().getNotNotifyGroups().contains(conversationId)) {
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        // The text is EMClientHelper's summary of the whole conversation rather than of this
        // message alone, and empty when no conversation is found.
        CharSequence text = conversation != null ? EMClientHelper.buildConversationSummary(conversation) : "";
        String nickname = message.getStringAttribute("nickname", "");

        Bundle args = new Bundle();
        args.putString("TARGET_ID", conversationId);
        args.putString("HX_NICKNAME", nickname);
        // One id per conversation, kept in the user's preferences under the conversation id (which
        // deleting the conversation removes), so its notification is replaced by the next message
        // instead of piling up.
        int notificationId = UserPreferences.getCurrent().getOrInitInt(conversationId);
        // Using the notification id as request code gives each conversation its own PendingIntent,
        // and FLAG_UPDATE_CURRENT swaps in the newest extras when that conversation notifies
        // again.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
                ActivityIntents.openConversationIntent(args), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // An empty nickname falls back to the app name as title; auto-cancel dismisses the
        // notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(nickname.isEmpty() ? context.getString(R.string.app_name) : nickname)
                .setContentText(text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(contentIntent);
        notificationManager.notify(notificationId, builder.build());
    }
}
