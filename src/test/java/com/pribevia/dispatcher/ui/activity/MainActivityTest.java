/*
 * Drives MainActivity under Robolectric against a test server that is set up once for the class,
 * with a per-test rule from AppTestSupport and a user logged in before each test. Each test hands
 * the activity an action intent from ActivityIntents, either as the starting intent or later
 * through newIntent. It then checks the selected tab, the tab fragments found by their
 * "main_tab_N" tags, the next started activity, or the login kept in AppPreferences. The
 * account-switch test relies on the controller handing out a new activity instance after the
 * rebuild, so it polls for that before asserting.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.fragment.main.BusinessCircleFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The actions other screens send to MainActivity: switch tab, open a conversation, switch account
 * and sign out; and the hand-over to LoginOrRegisterActivity without a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Static, so one server serves every test in the class.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Runs before each test so MainActivity finds a current user; the last test clears it again to
     * reach the hand-over path.
     */
    @Before
    public void logIn() {
        AppTestSupport.logIn();
    }

    private static TabLayout tabs(MainActivity activity) {
        return (TabLayout) activity.findViewById(R.id.tabs_main);
    }

    @Test
    public void switchTabShowsTheBusinessCircle() {
        ActivityController<MainActivity> controller = AppTestSupport.build(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Delivered after setup, so the running activity handles the action through its new-intent
        // path rather than during creation.
        controller.newIntent(ActivityIntents.switchMainTabIntent(1));
        assertEquals(1, tabs(activity).getSelectedTabPosition());
        // Tab fragments carry the tag "main_tab_" plus their index, so index 1 gives "main_tab_1".
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        assertTrue(shown instanceof BusinessCircleFragment);
        assertTrue(shown.isVisible());
        // Tab 0 was shown at start and must now be hidden, not only covered.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("main_tab_0").isVisible());
    }

    @Test
    public void openConversationStartsTheChatWithItsExtras() {
        Bundle args = new Bundle();
        args.putString("TARGET_ID", "lq_42");
        args.putString("HX_NICKNAME", "Friend");
        // Here the action comes in the starting intent, so it is handled while the activity is
        // created.
        MainActivity activity = AppTestSupport.build(MainActivity.class,
                ActivityIntents.openConversationIntent(args)).setup().get();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lq_42", chat.getStringExtra("TARGET_ID"));
        assertEquals("Friend", chat.getStringExtra("HX_NICKNAME"));
        // Opening the chat leaves the tab selection at its default, 0.
        assertEquals(0, tabs(activity).getSelectedTabPosition());
    }

    @Test
    public void signOutClearsTheUserAndOpensLoginOrRegister() {
        ActivityController<MainActivity> controller = AppTestSupport.build(MainActivity.class).setup();
        // newIntent comes before get, so the activity checked is the one that handled the
        // sign-out.
        controller.newIntent(ActivityIntents.signOutIntent());
        MainActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        assertFalse(AppPreferences.getInstance().isLoggedIn());
        assertEquals(LoginOrRegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchAccountRebuildsTheTabsForTheOtherAccount() {
        final ActivityController<MainActivity> controller = AppTestSupport.build(MainActivity.class).setup();
        final MainActivity before = controller.get();
        // The second account logs in before the switch intent arrives, so the rebuilt tabs read
        // its uid.
        long other = AppTestSupport.logIn(AppTestSupport.newAccount("Other"));
        controller.newIntent(ActivityIntents.switchAccountIntent());
        // The switch leaves a new activity behind the controller; waiting on a changed instance
        // keeps the asserts off the old one.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return controller.get() != before;
            }
        });
        assertTrue(before.isDestroyed());
        Fragment after = controller.get().getSupportFragmentManager().findFragmentByTag("main_tab_0");
        assertTrue(after.isVisible());
        assertEquals(other, AppPreferences.getInstance().getCurrentLoginUid());
    }

    @Test
    public void withoutALoggedInUserItHandsOverToLoginOrRegister() {
        // Setting the uid to 0 is how this test clears the login before the activity is built.
        AppPreferences.getInstance().setCurrentLoginUid(0);
        MainActivity activity = AppTestSupport.build(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(LoginOrRegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
