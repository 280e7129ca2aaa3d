/*
 * Sends push broadcasts to the app the way the push SDK delivers them and checks their effects.
 * The registration id reaches BusinessService through a started service intent, and the user's
 * prefs mark it uploaded. A logout notice clears the token's validity, and opening that notice
 * starts MainActivity in a new task. An app_msg notice is stored as an unread text in the chat
 * made from its app_id, and only while the token is valid. Storing happens off the main looper, so
 * those checks wait with waitFor.
 */
package com.pribevia.dispatcher.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.service.BusinessService;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.MainActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the push service tells the app, as the manifest's JPushReceiver gets it: the device's
 * registration id (uploaded for the logged-in user), a logout notice, its notification opened, and
 * an official account's message (kept in the account's chat).
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * Adds the app's package as the category, as the push SDK's broadcasts carry it, then idles
     * the main looper so the receiver has run before this returns.
     */
    private static void broadcast(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent.addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The payload is a JSON string under EXTRA_EXTRA; its "type" field selects what the receiver
     * does.
     */
    private static Intent notification(String action, String extras) {
        return new Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }

    @Test
    public void theRegistrationIdOfTheLoggedInUserIsUploaded() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Pushed"));
        // Right after login the upload flag is still false; idling lets the SDK's handover start
        // the upload service.
        assertFalse(AppPreferences.getInstance().getCurrentUserPrefs().isUploadRegistrationId());
        // The push SDK, started with the app, hands its registration id over.
        shadowOf(Looper.getMainLooper()).idle();

        // Other services may have been started first; they are skipped until the upload action,
        // and running out of started services fails at assertNotNull.
        Intent upload;
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(upload);
        } while (!"com.pribevia.dispatcher.ACTION_UPLOAD_REGISTRATION_ID".equals(upload.getAction()));
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()),
                upload.getStringExtra("REGISTRATION_ID"));
        // Robolectric does not run started services by itself, so BusinessService is built and
        // given the intent here. The upload then answers asynchronously, hence the wait.
        Robolectric.buildService(BusinessService.class, upload).create().startCommand(0, 1);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppPreferences.getInstance().getCurrentUserPrefs().isUploadRegistrationId();
            }
        });
    }

    @Test
    public void aLogoutNoticeEndsTheLoginAndItsNotificationOpensTheMainScreen() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Kicked"));
        // Made valid first, so the test shows the logout notice is what clears it.
        AppPreferences.getInstance().getCurrentUserPrefs().setTokenValid(true);
        broadcast(notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"logout\"}"));
        assertFalse(AppPreferences.getInstance().getCurrentUserPrefs().isTokenValid());

        // The opened notice starts MainActivity from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        broadcast(notification(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"logout\"}"));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void anOfficialAccountsMessageIsKeptUnreadInItsChat() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Follower"));
        AppTestSupport.chatLogIn();
        // A valid token is required for the notice to be kept (see the next test).
        AppPreferences.getInstance().getCurrentUserPrefs().setTokenValid(true);
        broadcast(appMessage("push-m1", 5, "本周促销"));
        // The account's chat id comes from app_id 5 through toAppUsername; the conversation exists
        // only once the message is stored.
        final String chat = EMClientHelper.toAppUsername(5);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return EMClient.getInstance().chatManager().getConversation(chat) != null;
            }
        });
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chat);
        // The body is the payload's content, the nickname attribute comes from app_name, and the
        // message counts as unread.
        assertEquals("本周促销", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        assertEquals("门店助手", conversation.getLastMessage().getStringAttribute("nickname", ""));
        assertEquals(1, conversation.getUnreadMsgCount());
    }

    @Test
    public void withoutAValidLoginANotificationIsDropped() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Expired"));
        AppTestSupport.chatLogIn();
        // With the token invalid, push-m2 (app 6) is expected to be dropped.
        AppPreferences.getInstance().getCurrentUserPrefs().setTokenValid(false);
        broadcast(appMessage("push-m2", 6, "对账单"));
        // Messages are kept in order on one background queue: once a later one is kept, the
        // dropped one would have been too.
        AppPreferences.getInstance().getCurrentUserPrefs().setTokenValid(true);
        // Waiting for app 7's chat shows the queue has passed push-m2, so a missing chat for app 6
        // means it was dropped, not merely late.
        broadcast(appMessage("push-m3", 7, "新品通知"));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return EMClient.getInstance().chatManager().getConversation(EMClientHelper.toAppUsername(7)) != null;
            }
        });
        assertNull(EMClient.getInstance().chatManager().getConversation(EMClientHelper.toAppUsername(6)));
    }

    /**
     * Builds the app_msg payload by concatenation; id and text go in unescaped, so they must hold
     * no quotes or backslashes.
     */
    private static Intent appMessage(String id, long appId, String text) {
        return notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"type\":\"app_msg\",\"msg_id\":\"" + id + "\",\"msg_type\":\"txt\",\"app_id\":" + appId
                        + ",\"app_name\":\"门店助手\",\"avatar\":\"\",\"content\":\"" + text
                        + "\",\"send_time\":1700000000}");
    }
}
