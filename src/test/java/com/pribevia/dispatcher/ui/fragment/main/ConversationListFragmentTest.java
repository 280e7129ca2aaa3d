/*
 * Robolectric tests of the first tab of MainActivity, found under the fragment tag "main_tab_0".
 * @Before logs in to both the app and the chat service, and each test receives its messages before
 * openTab builds the activity, so they are already there at the list's first load. row polls until
 * the adapter holds the position and a holder is bound for it. It looks the list up again on every
 * call. Thread.sleep(5) between messages gives the later one a later time so it sorts to the top.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CashierActivity;
import com.pribevia.dispatcher.ui.activity.ConversationActivity;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The conversations tab, the first tab of MainActivity: the chats of the logged-in user with their
 * unread counts, opening one, pinning and deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * activity is null until openTab; list and row must only be called after it.
     */
    private MainActivity activity;

    @Before
    public void logIn() {
        AppTestSupport.logIn();
        AppTestSupport.chatLogIn();
    }

    private void openTab() {
        activity = AppTestSupport.build(MainActivity.class).setup().get();
    }

    private RecyclerView list() {
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView()
                .findViewById(R.id.rv_conversations);
    }

    private View row(final int position) {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // A count above the position is not enough: a holder exists only once layout has
                // bound that row, and row would otherwise get null.
                return list().getAdapter().getItemCount() > position && list().findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aReceivedMessageShowsWithItsSenderAndUnreadCountAndOpensTheChat() {
        // A single received message is expected to show its sender and text, an unread badge of
        // "1", and main_tab_message_unread formatted with 1 as the first tab's title.
        AppTestSupport.receiveText("lq_7", "老王", "今天有货吗");
        openTab();
        View row = row(0);
        assertEquals("老王", text(row, R.id.tv_item_name));
        assertEquals("今天有货吗", text(row, R.id.tv_item_msg));
        assertEquals("1", text(row, R.id.tv_msg_unread));
        assertEquals(activity.getString(R.string.main_tab_message_unread, 1),
                ((TabLayout) activity.findViewById(R.id.tabs_main)).getTabAt(0).getText().toString());
        AppTestSupport.click(row.findViewById(R.id.view_item_content));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the conversation's id under TARGET_ID.
        assertEquals("lq_7", chat.getStringExtra("TARGET_ID"));
    }
    @Test
    public void aPinnedChatGoesFirstAndADeletedOneLeavesTheList() throws InterruptedException {
        AppTestSupport.receiveText("lq_7", "老王", "早");
        // Without the pause both messages could share a millisecond, leaving their order undefined
        // and the row(0) assertion unreliable.
        Thread.sleep(5);
        AppTestSupport.receiveText("lq_8", "小李", "晚上好");
        openTab();
        assertEquals("小李", text(row(0), R.id.tv_item_name));

        // Row 1 holds the older chat; pinning it must lift it above the newer one, and the two
        // rows' stick labels swap to cancel_stick and stick.
        AppTestSupport.click(row(1).findViewById(R.id.tv_stick));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "老王".equals(text(row(0), R.id.tv_item_name));
            }
        });
        assertEquals(activity.getString(R.string.cancel_stick), text(row(0), R.id.tv_stick));
        assertEquals(activity.getString(R.string.stick), text(row(1), R.id.tv_stick));

        // Each chat's notification id is kept in the user's preferences under its id until the chat goes.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(
                UserPreferences.getCurrent().getFileName(), Context.MODE_PRIVATE);
        assertTrue(prefs.contains("lq_7"));
        // Deleting the pinned chat must leave one row, remove the conversation from EMClient's
        // chat manager and drop its id from the preferences.
        AppTestSupport.click(row(0).findViewById(R.id.tv_delete));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return list().getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("小李", text(row(0), R.id.tv_item_name));
        assertNull(EMClient.getInstance().chatManager().getConversation("lq_7"));
        assertFalse(prefs.contains("lq_7"));
    }
    @Test
    public void aMerchantsChatPinnedOnTheServerGoesFirst() throws InterruptedException {
        // The merchant's chat id is "lq_" followed by the id of the account just created on the
        // test server.
        final String merchantChat = "lq_" + AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(),
                AppTestSupport.PASSWORD, "老李批发");
        // The extra attribute isMerchant=1 goes with the message; the test waits until
        // EMClientHelper reports type 4 for that chat, so the type is settled before the next
        // message arrives and the tab opens.
        AppTestSupport.receiveText(merchantChat, "老李批发", "新到一批苹果", "isMerchant", "1");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return EMClientHelper.getUserType(merchantChat) == 4;
            }
        });
        Thread.sleep(5);
        AppTestSupport.receiveText("lq_8", "小李", "晚上好");
        openTab();
        assertEquals("小李", text(row(0), R.id.tv_item_name));

        // Pinning the merchant's chat must bring it to row 0, as with an ordinary chat.
        AppTestSupport.click(row(1).findViewById(R.id.tv_stick));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "老李批发".equals(text(row(0), R.id.tv_item_name));
            }
        });
        assertEquals(activity.getString(R.string.cancel_stick), text(row(0), R.id.tv_stick));
    }

    @Test
    public void theAddMenuOfAnApprovedStoreOpensTheCashier() {
        // This logs in again after @Before, with a fresh account, so the store opened next belongs
        // to the user the tab shows.
        AppTestSupport.logIn(AppTestSupport.newAccount("Shop"));
        AppTestSupport.openStore("晨光水果店");
        openTab();
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        Toolbar toolbar = (Toolbar) tab.getView().findViewById(R.id.toolbar);
        // performIdentifierAction returns true only if the menu has an item with that id and
        // handled it, so a missing add item fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_add, 0));
        // The action dialog is found in the tab's child fragment manager under
        // ActionDialogFragment's simple name; the test polls because it is not there at once.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return tab.getChildFragmentManager().findFragmentByTag(ActionDialogFragment.class.getSimpleName()) != null;
            }
        });
        DialogFragment dialog = (DialogFragment) tab.getChildFragmentManager()
                .findFragmentByTag(ActionDialogFragment.class.getSimpleName());
        RecyclerView actions = (RecyclerView) dialog.getDialog().findViewById(R.id.list);
        // The cashier is expected as the first action, at adapter position 0.
        TextView cashier = (TextView) actions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_text);
        assertEquals(activity.getString(R.string.action_cashier), cashier.getText().toString());
        AppTestSupport.click(cashier);
        assertEquals(CashierActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnApprovedStoreThereIsNoAddMenu() {
        openTab();
        Toolbar toolbar = (Toolbar) activity.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView()
                .findViewById(R.id.toolbar);
        // The default login from @Before opens no store, and the toolbar must then have no items
        // at all.
        assertEquals(0, toolbar.getMenu().size());
    }
}
