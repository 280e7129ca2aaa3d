/*
 * Drives the settings screen of a chat with a merchant under Robolectric, against the test server.
 * Setup creates a merchant account on the server, logs a new buyer into the app and the chat
 * service, and delivers a text from the merchant carrying the isMerchant attribute. It then opens
 * the chat and waits until the chat's info is stored in the current user's Realm, because the
 * settings screen and every assertion read that stored BusinessmanConversation. openSettings
 * reaches the screen through the chat's menu. Each test toggles pinning, blocking or following,
 * waits for the stored record to change, and then checks what a send produces.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.BusinessmanConversation;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import java.util.List;

/**
 * The settings of a chat with another businessman, opened from the chat's menu: pinning the chat
 * on the server, and blocking him, after which the chat keeps what one writes from him.
 */
@RunWith(RobolectricTestRunner.class)
public class B2bConversationSettingActivityTest {

    /**
     * Applied once for the whole class, so every test talks to the same server from
     * AppTestSupport.serverRule.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * The merchant's chat id, "lq_" followed by his account id. parseLqUserId turns it back into
     * the numeric id that the stored chat and the settings intent use.
     */
    private String merchantChat;
    /**
     * The chat opened in setup; openSettings selects the menu item on this instance.
     */
    private ConversationActivity chat;

    @Before
    public void chatWithAMerchant() {
        // The server account that receives the chats; only its generated id is kept.
        long merchant = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(),
                AppTestSupport.PASSWORD, "老李批发");
        // A new buyer account for each test. storedChat reads the Realm of this logged-in user.
        AppTestSupport.logIn(AppTestSupport.newAccount("Buyer"));
        AppTestSupport.chatLogIn();
        merchantChat = "lq_" + merchant;
        // The isMerchant attribute matters here: the wait that follows polls EMClientHelper until
        // it reports user type 4 for this chat id.
        AppTestSupport.receiveText(merchantChat, "老李批发", "新到一批苹果", "isMerchant", "1");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return EMClientHelper.getUserType(merchantChat) == 4;
            }
        });
        // The chat is opened only after the type is recorded, so it is built with that type
        // already known.
        chat = openChat();
        // The chat fetches and stores its info (the settings screen reads it).
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return storedChat() != null;
            }
        });
    }

    private ConversationActivity openChat() {
        return AppTestSupport.build(ConversationActivity.class,
                ActivityIntents.conversationWithTargetIntent(merchantChat)).setup().get();
    }

    /**
     * Looks the merchant up by his numeric id in the current user's Realm. It returns a detached
     * copy, so the result stays usable after the Realm is closed in finally. It returns null while
     * nothing is stored yet, which is what the setup wait polls for.
     */
    private BusinessmanConversation storedChat() {
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            BusinessmanConversation stored = realm.where(BusinessmanConversation.class)
                    .equalTo("toUserId", EMClientHelper.parseLqUserId(merchantChat)).findFirst();
            return stored == null ? null : realm.copyFromRealm(stored);
        } finally {
            realm.close();
        }
    }

    /**
     * Opens settings the way the user does. Selecting the menu item makes the chat start an
     * intent. That intent must target the settings activity and carry BUSINESSMAN_UID equal to the
     * merchant's numeric id; a missing extra reads as 0 and fails. The same intent then builds the
     * screen.
     */
    private B2bConversationSettingActivity openSettings() {
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.action_businessman_profile));
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(B2bConversationSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(EMClientHelper.parseLqUserId(merchantChat), settings.getLongExtra("BUSINESSMAN_UID", 0));
        B2bConversationSettingActivity shown = AppTestSupport.build(B2bConversationSettingActivity.class, settings)
                .setup().get();
        // Runs the work posted to the main looper, so the screen has applied the stored chat to
        // its views before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void pinningTheChatIsKeptFromTheServersAnswer() {
        final B2bConversationSettingActivity settings = openSettings();
        final SwitchCompat stick = (SwitchCompat) settings.findViewById(R.id.sw_stick);
        assertFalse(stick.isChecked());
        // The click goes through the server: the wait polls the stored record until isStick is
        // true. The looper is idled afterwards so the switch can reflect the stored value before
        // the final check.
        AppTestSupport.click(stick);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return storedChat().isStick();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stick.isChecked());
    }

    @Test
    public void aBlockedMerchantGetsNothingMoreFromTheChat() {
        B2bConversationSettingActivity settings = openSettings();
        AppTestSupport.click(settings.findViewById(R.id.view_block));
        // Blocking asks for confirmation in an AlertDialog; only the positive button starts the
        // request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        AppTestSupport.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The wait ends when the stored from-status is 1, and the reopened chat reads that
                // value.
                return storedChat().getFromStatus() == 1;
            }
        });

        // The chat, opened again, reads the block from the stored chat and keeps the text.
        ConversationActivity reopened = openChat();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) reopened.findViewById(R.id.edt_message)).setText("还有货吗");
        AppTestSupport.click(reopened.findViewById(R.id.btn_send));
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(merchantChat).getAllMessages();
        // After the send, two messages are appended in order. The typed text becomes the second to
        // last and is left with FAIL status. The last is a notice whose text is
        // msg_active_shielding. The indexes depend on that order.
        EMMessage kept = messages.get(messages.size() - 2);
        assertEquals("还有货吗", ((EMTextMessageBody) kept.getBody()).getMessage());
        assertEquals(EMMessage.Status.FAIL, kept.status());
        EMMessage notice = messages.get(messages.size() - 1);
        assertEquals(reopened.getString(R.string.msg_active_shielding), ((EMTextMessageBody) notice.getBody()).getMessage());
    }
    @Test
    public void aFollowedMerchantGetsWhatOneWrites() {
        // Blocks until the repository's observable emits its first item, so the follow has
        // finished before the chat is opened again.
        DataRepository.getInstance().follow(EMClientHelper.parseLqUserId(merchantChat), true).toBlocking().first();
        ConversationActivity reopened = openChat();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return storedChat() != null;
            }
        });
        ((EditText) reopened.findViewById(R.id.edt_message)).setText("还有货吗");
        AppTestSupport.click(reopened.findViewById(R.id.btn_send));
        // The contrast with the blocked case: here the typed text is the last message, with
        // SUCCESS status, and no notice follows it.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(merchantChat).getLastMessage();
        assertEquals("还有货吗", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
    }
}
