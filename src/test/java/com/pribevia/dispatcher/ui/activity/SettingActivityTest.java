/*
 * Robolectric tests of SettingActivity for an account logged in fresh before each test. Signing
 * out taps logout and hands the action sheet's choice to onItemSelected, waits for the screen to
 * finish, then builds MainActivity from the ACTION_SIGN_OUT intent it started. That MainActivity
 * must finish at once, leave the app logged out and start the login screen. The rows are checked
 * by the screen each one starts.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.prefs.AppPreferences;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: signing out logs out on the server, clears the token and hands MainActivity the sign
 * out, which leaves the user at LoginOrRegisterActivity; the rows open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    @Before
    public void logIn() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Leaving"));
    }

    @Test
    public void signingOutEndsAtLoginOrRegister() {
        // A logged-in user has a chat session too: it is closed before the server logout.
        AppTestSupport.chatLogIn();
        final SettingActivity settings = AppTestSupport.build(SettingActivity.class).setup().get();
        AppTestSupport.click(settings.findViewById(R.id.tv_logout));
        // The action sheet hands the chosen item back to the screen.
        settings.onItemSelected(R.id.action_item_logout);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return settings.isFinishing();
            }
        });
        Intent signOut = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.pribevia.dispatcher.ACTION_SIGN_OUT", signOut.getAction());

        // MainActivity handles the sign-out action during setup and finishes itself at once.
        MainActivity main = AppTestSupport.build(MainActivity.class, signOut).setup().get();
        assertTrue(main.isFinishing());
        assertFalse(AppPreferences.getInstance().isLoggedIn());
        assertEquals(LoginOrRegisterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsOpenAccountManagementAndAbout() {
        // Each getNextStartedActivity takes the start of the row just tapped off the queue, so the
        // second check cannot see the first row's screen.
        SettingActivity settings = AppTestSupport.build(SettingActivity.class).setup().get();
        AppTestSupport.click(settings.findViewById(R.id.tv_account_management));
        assertEquals(com.pribevia.dispatcher.ui.activity.account.AccountManagementActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.click(settings.findViewById(R.id.tv_about_us));
        assertEquals(AppAboutActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
