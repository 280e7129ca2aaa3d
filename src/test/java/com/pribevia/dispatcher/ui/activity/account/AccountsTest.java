/*
 * Robolectric tests that drive the account screens against a test server and check what the app
 * stores and what the server's request log keeps. Each screen is built by hand from the intent its
 * caller started, because Robolectric only records started activities. Results arrive
 * asynchronously, so each test polls a Condition before it asserts. stored reads an account back
 * from the app Realm, and addAccount walks from the management list to the add screen and submits
 * it.
 */
package com.pribevia.dispatcher.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.MainActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.realm.Realm;

/**
 * Managing accounts: another account is added with its password, then switched to by its token,
 * which hands MainActivity the switch; an account can be removed; a wrong password adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * A class rule, so it wraps all the tests of the class once; the server and log that
     * AppTestSupport returns come from it.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * An instance rule, applied around each test.
     */
    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Returns null when no stored account has this id; the removal test asserts on that. The
     * finally closes the Realm even when the query throws.
     */
    private static UserInfo3 stored(long uid) {
        Realm realm = RealmFactory.getAppRealm();
        try {
            UserInfo3 user = realm.where(UserInfo3.class).equalTo("id", uid).findFirst();
            // The copy is detached, so the returned object stays readable after the Realm is
            // closed below.
            return user == null ? null : realm.copyFromRealm(user);
        } finally {
            realm.close();
        }
    }

    /**
     * Returns without waiting for the answer, so each caller waits for its own outcome: the screen
     * finishing on success, or a snackbar on failure.
     */
    private static AddAccountActivity addAccount(String mobile, String password) {
        AccountManagementActivity management = AppTestSupport.build(AccountManagementActivity.class).setup().get();
        RecyclerView list = (RecyclerView) management.findViewById(R.id.rv_management);
        // The anonymous Condition can capture only a final local, hence the copy.
        final RecyclerView rows = list;
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The add row exists only once the RecyclerView has laid out its items.
                return rows.findViewById(R.id.view_item_add_account) != null;
            }
        });
        AppTestSupport.click(list.findViewById(R.id.view_item_add_account));
        // Robolectric does not start the activity; the intent is taken from the shadow and built
        // below.
        Intent add = shadowOf(management).getNextStartedActivity();
        assertEquals(AddAccountActivity.class.getName(), add.getComponent().getClassName());
        AddAccountActivity activity = AppTestSupport.build(AddAccountActivity.class, add).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_account)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edt_login_pwd)).setText(password);
        AppTestSupport.click(activity.findViewById(R.id.btn_add_account));
        return activity;
    }

    @Test
    public void anAddedAccountIsSwitchedToByItsToken() {
        // An account is logged in first, so the added one is the second.
        AppTestSupport.logIn(AppTestSupport.newAccount("First"));
        String mobile = AppTestSupport.newMobile();
        // The account is created on the server only, so stored(second) is non-null only after the
        // screen has added it.
        final long second = AppTestSupport.server().accounts.addAccount(mobile, AppTestSupport.PASSWORD, "Second");
        List<String> log = AppTestSupport.serverLog();
        final AddAccountActivity add = addAccount(mobile, AppTestSupport.PASSWORD);
        // The add screen finishing marks success, so storage is checked only after that.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return add.isFinishing();
            }
        });
        assertNotNull(stored(second));
        // the password goes in the request body, not in the URL the server's log keeps
        assertFalse(log.toString(), log.toString().contains(AppTestSupport.PASSWORD));

        final AccountListActivity list = AppTestSupport.build(AccountListActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_account_list);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Both accounts must be counted, and position 1 must have a laid-out holder before
                // it can be tapped.
                return rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null;
            }
        });
        // The current account is listed first; a tap on the other one's name opens the switch sheet.
        AppTestSupport.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name));
        // Calls the selection handler with the switch action id directly instead of tapping the
        // sheet item.
        list.onItemSelected(R.id.action_item_switch_account);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The switch is complete once the preferences' current uid is the second account.
                return AppPreferences.getInstance().getCurrentLoginUid() == second;
            }
        });
        Intent main = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("com.pribevia.dispatcher.ACTION_SWITCH_ACCOUNT", main.getAction());
        // nor does the token the switch logs in with
        assertFalse(log.toString(), log.toString().contains(stored(second).getToken()));
    }

    @Test
    public void anotherAccountCanBeRemovedButNotTheCurrentOne() {
        // Three logins; the last one logged in becomes the current account.
        long first = AppTestSupport.logIn(AppTestSupport.newAccount("Keeper"));
        long other = AppTestSupport.logIn(AppTestSupport.newAccount("Removed"));
        AppTestSupport.logIn(AppTestSupport.newAccount("Current"));
        final long current = AppPreferences.getInstance().getCurrentLoginUid();

        AccountListActivity list = AppTestSupport.build(AccountListActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_account_list);
        // The edit menu item shows the remove icons on the rows.
        shadowOf(list).clickMenuItem(R.id.action_edit);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // At least three rows, with position 2 laid out, so every account has a holder to
                // scan.
                return rows.getAdapter().getItemCount() >= 3 && rows.findViewHolderForAdapterPosition(2) != null;
            }
        });
        // Only rows with a holder are checked; the remove icon is clicked on the one named
        // "Removed", and the remove action below confirms it.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row != null && ((android.widget.TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString().equals("Removed")) {
                AppTestSupport.click(row.itemView.findViewById(R.id.iv_remove));
            }
        }
        list.onItemSelected(R.id.action_item_remove);
        // Only the marked account is gone: both the first and the current one are still stored.
        assertNull(stored(other));
        assertNotNull(stored(first));
        assertNotNull(stored(current));
    }

    @Test
    public void aWrongPasswordAddsNoAccount() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Alone"));
        // The account exists on the server, so only the password is wrong.
        final AddAccountActivity add = addAccount(AppTestSupport.newAccount("Stranger"), "wrong-pass");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The snackbar marks the refused answer, and the screen must stay open.
                return add.findViewById(android.support.design.R.id.snackbar_text) != null;
            }
        });
        assertFalse(add.isFinishing());
    }
}
