/*
 * Robolectric tests on AppAboutActivity that need no test server. Each test starts from uid 42
 * with a valid token and with the computation scheduler swapped for the immediate one. It then
 * produces an expired login in one of two ways: by invalidating the token before the screen is
 * built, or by posting a LoginLostEvent on RxBus while the screen is shown. A dialog button is
 * clicked, and the main looper is idled so the posted work runs before the started intent is read.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.event.LoginLostEvent;
import com.pribevia.dispatcher.prefs.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * What BaseAccountActivity gives every screen that needs a login, seen on the About screen: a
 * user whose token is no longer valid is asked to log in again and sent to LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiredLoginTest {

    @Before
    public void loggedInUser() {
        // The bus subscribes on the computation scheduler; here that happens at once.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        // A logged-in user with a valid token; the first test makes the token invalid before any
        // screen exists.
        AppPreferences.getInstance().setCurrentLoginUid(42L);
        AppPreferences.getInstance().getCurrentUserPrefs().setTokenValid(true);
    }

    @After
    public void resetSchedulers() {
        // The scheduler hook is global to RxJava, so it is reset after each test to keep it from
        // reaching other test classes.
        RxJavaHooks.reset();
    }

    @Test
    public void expiredTokenSendsTheUserBackToLogin() {
        AppPreferences.getInstance().getCurrentUserPrefs().setTokenValid(false);

        // The token is already invalid when the screen is set up, so the dialog must appear during
        // setup with no event posted.
        AppAboutActivity activity = Robolectric.buildActivity(AppAboutActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button is the re-login choice; idling the looper runs whatever the click
        // posts before the next intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("RELOGIN", false));
        // The -1 default makes a missing extra fail the check; the value must be the 42 stored
        // before the test.
        assertEquals(42L, next.getLongExtra("last_login_uid", -1L));
    }

    @Test
    public void tokenRejectedWhileOnScreenAsksToLogInAgain() {
        AppAboutActivity activity = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        // A valid token means no dialog at setup, so the dialog checked later can only come from
        // the event.
        assertNull(ShadowDialog.getLatestDialog());

        // The repository posts this when the server rejects the token.
        RxBus.getInstance().post(new LoginLostEvent("登录已失效"));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel leaves the account: the user is logged out and the main screen starts afresh.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A uid of 0 is what these tests read as logged out.
        assertEquals(0L, AppPreferences.getInstance().getCurrentLoginUid());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the About screen and everything beneath it from the
        // task before MainActivity starts.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
