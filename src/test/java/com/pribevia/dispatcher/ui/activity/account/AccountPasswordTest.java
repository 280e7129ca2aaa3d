/*
 * Runs the account password screens end to end under Robolectric against the test API server, and
 * checks each outcome by logging in through DataRepository. Each test logs an account in and walks
 * from account management through the mobile number screen and its SMS prompt to the reset or
 * setup activity. There it types the code the server last recorded for the number, then a new
 * password. openPasswordReset and ShadowActivityStarts carry that navigation, and form tells which
 * fragment fills the container, so a test can see whether the code was accepted.
 */
package com.pribevia.dispatcher.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.fragment.account.AccountPwdResetFragment;
import com.pribevia.dispatcher.ui.fragment.account.AccountPwdSetupFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The login password of the account, reached from account management: reset with an SMS code sent
 * to the account's mobile number, or set for the first time by an account made through WeChat once
 * it has a number.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {

    /**
     * A class rule wraps all tests of the class at once rather than each one. Each test therefore
     * makes its own account or number with newAccount or newMobile instead of relying on a fresh
     * server.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Gives the tests the last SMS code the server recorded for a number, which is what they type
     * into the code fields.
     */
    private static final ApiServer server = AppTestSupport.server();

    /** Account management, its mobile row, then the button of the mobile number screen and its SMS prompt. */
    private static AccountPwdResetActivity openPasswordReset(final String mobile) {
        // The management rows fill in asynchronously, so the helper waits until the mobile row
        // exists before clicking it.
        AccountManagementActivity management = AppTestSupport.build(AccountManagementActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) management.findViewById(R.id.rv_management);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return rows.findViewById(R.id.view_bind_mobile_no) != null;
            }
        });
        AppTestSupport.click(rows.findViewById(R.id.view_bind_mobile_no));
        // next() polls until management has started an activity, so the assertion does not race
        // the click.
        Intent page = new ShadowActivityStarts(management).next();
        assertEquals(AccountBindingMobileNoActivity.class.getName(), page.getComponent().getClassName());

        // Robolectric does not launch the started activity. The test builds the next screen itself
        // from the captured intent so its extras reach it.
        AccountBindingMobileNoActivity mobilePage = AppTestSupport.build(AccountBindingMobileNoActivity.class, page)
                .setup().get();
        Button button = (Button) mobilePage.findViewById(R.id.btn_setup_pwd);
        // An account that already has a password sees the reset label here; the WeChat test
        // expects the setup label on the same button.
        assertEquals(mobilePage.getString(R.string.btn_reset_pwd), button.getText().toString());
        AppTestSupport.click(button);
        // The button shows a confirmation dialog, and only its positive button starts the reset
        // screen.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        AppTestSupport.click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent reset = new ShadowActivityStarts(mobilePage).next();
        assertEquals(AccountPwdResetActivity.class.getName(), reset.getComponent().getClassName());

        AccountPwdResetActivity activity = AppTestSupport.build(AccountPwdResetActivity.class, reset).setup().get();
        // The reset screen requests a code once it is created. Waiting until the server holds one
        // lets callers read lastSmsCode straight away.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return server.accounts.lastSmsCode(mobile) != null;
            }
        });
        return activity;
    }

    /**
     * Logs in directly through the repository, blocking on the first emission, and returns the
     * response code. The tests treat 0 as accepted and anything else as refused.
     */
    private static int loginCode(String mobile, String password) {
        return DataRepository.getInstance().login(mobile, password, "").toBlocking().first().code;
    }

    @Test
    public void theSmsCodeSentToTheAccountsMobileResetsItsPassword() {
        String mobile = AppTestSupport.newAccount("Resetting");
        AppTestSupport.logIn(mobile);
        final AccountPwdResetActivity activity = openPasswordReset(mobile);

        ((EditText) activity.findViewById(R.id.pswtext_security_code)).setText(server.accounts.lastSmsCode(mobile));
        // Typing the code is the only trigger; there is no submit button. The test waits for the
        // reset fragment and its view, because edt_password only exists once that fragment is
        // shown.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return form(activity) != null && form(activity).getView() != null;
            }
        });
        ((EditText) activity.findViewById(R.id.edt_password)).setText("newpass88");
        AppTestSupport.click(activity.findViewById(R.id.btn_confirm));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new password now logs in and the shared test password no longer does, so the change
        // reached the server, not just the screen.
        assertEquals(0, loginCode(mobile, "newpass88"));
        assertNotEquals(0, loginCode(mobile, AppTestSupport.PASSWORD));
    }

    @Test
    public void aWrongCodeKeepsTheCodeScreen() {
        String mobile = AppTestSupport.newAccount("Mistyping");
        AppTestSupport.logIn(mobile);
        final AccountPwdResetActivity activity = openPasswordReset(mobile);

        // Picks a code that surely differs from the one sent. If the server happened to send
        // 000000, the test types 111111 instead.
        String wrong = "000000".equals(server.accounts.lastSmsCode(mobile)) ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.pswtext_security_code)).setText(wrong);
        // The refusal shows only as a toast, so the wait ends on the first toast.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // With no reset fragment the screen is still on its code step, and the old password still
        // works.
        assertTrue(form(activity) == null);
        assertFalse(activity.isFinishing());
        assertEquals(0, loginCode(mobile, AppTestSupport.PASSWORD));
    }

    /**
     * A WeChat user who bound a number (made by WeChat, so without a password): account
     * management, its mobile row, the button of the mobile number screen and its SMS prompt.
     */
    @Test
    public void aWechatAccountWithABoundNumberSetsItsFirstPassword() {
        // The number is bound through the repository rather than the screens, so only the password
        // setup path runs through the UI.
        AppTestSupport.logInWithWechat();
        DataRepository repository = DataRepository.getInstance();
        String token = AppPreferences.getInstance().getCurrentUserPrefs().getToken();
        final String mobile = AppTestSupport.newMobile();
        // A code must be requested first so that lastSmsCode has one to hand to the binding call.
        repository.sendSmsSecurityCode(mobile, true).toBlocking().first();
        assertEquals(0, repository.bindingMobileNo2Account(mobile, server.accounts.lastSmsCode(mobile)).toBlocking().first().code);
        // The token is read before binding and used to log in again afterwards, so the screens
        // built next start from a login made after the number was bound.
        repository.tokenLogin(token, "").toBlocking().first();

        AccountManagementActivity management = AppTestSupport.build(AccountManagementActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) management.findViewById(R.id.rv_management);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return rows.findViewById(R.id.view_bind_mobile_no) != null;
            }
        });
        AppTestSupport.click(rows.findViewById(R.id.view_bind_mobile_no));
        Intent page = new ShadowActivityStarts(management).next();
        AccountBindingMobileNoActivity mobilePage = AppTestSupport.build(AccountBindingMobileNoActivity.class, page)
                .setup().get();
        Button button = (Button) mobilePage.findViewById(R.id.btn_setup_pwd);
        // An account without a password sees the setup label, in contrast with the reset label in
        // openPasswordReset.
        assertEquals(mobilePage.getString(R.string.btn_setup_pwd), button.getText().toString());
        AppTestSupport.click(button);
        AppTestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent setup = new ShadowActivityStarts(mobilePage).next();
        assertEquals(AccountPwdSetupActivity.class.getName(), setup.getComponent().getClassName());

        final AccountPwdSetupActivity activity = AppTestSupport.build(AccountPwdSetupActivity.class, setup).setup().get();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return server.accounts.lastSmsCode(mobile) != null;
            }
        });
        ((EditText) activity.findViewById(R.id.pswtext_security_code)).setText(server.accounts.lastSmsCode(mobile));
        // After the code is accepted the setup fragment fills view_container. Its view must exist
        // before the password field and button can be found.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.view_container);
                return shown instanceof AccountPwdSetupFragment && shown.getView() != null;
            }
        });
        // no password typed: nothing is set
        AppTestSupport.click(activity.findViewById(R.id.btn_confirm));
        // The refusal of an empty password is a snackbar carrying toast_new_password_is_not_null,
        // and the screen stays open.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(android.support.design.R.id.snackbar_text) != null;
            }
        });
        assertEquals(activity.getString(R.string.toast_new_password_is_not_null), ((android.widget.TextView)
                activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edt_password)).setText("firstpass1");
        AppTestSupport.click(activity.findViewById(R.id.btn_confirm));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // back on the mobile number screen, which now offers a reset
        shadowOf(mobilePage).receiveResult(setup, Activity.RESULT_OK, null);
        // A final copy of the button, so the anonymous condition can read it.
        final Button shown = button;
        final String reset = mobilePage.getString(R.string.btn_reset_pwd);
        // The label turns to reset asynchronously once the result arrives, so the test polls the
        // text instead of reading it once.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return reset.contentEquals(shown.getText());
            }
        });
        assertEquals(0, loginCode(mobile, "firstpass1"));
    }

    /**
     * Returns the container's fragment only when it is the reset form. It returns null while the
     * code step or any other fragment fills view_container, which is how the tests tell an
     * accepted code from a refused one.
     */
    private static Fragment form(AccountPwdResetActivity activity) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.view_container);
        return shown instanceof AccountPwdResetFragment ? shown : null;
    }

    /** The screens an activity started, oldest first. */
    private static final class ShadowActivityStarts {
        private final Activity activity;

        ShadowActivityStarts(Activity activity) {
            this.activity = activity;
        }

        /**
         * Polls getNextStartedActivity inside the condition, keeping the intent in a one-element
         * array because an anonymous class can only capture final locals. Each call takes one
         * started intent off the activity's queue, so repeated calls return them oldest first.
         */
        Intent next() {
            final Intent[] started = new Intent[1];
            AppTestSupport.waitFor(new AppTestSupport.Condition() {
                @Override
                public boolean holds() {
                    started[0] = shadowOf(activity).getNextStartedActivity();
                    return started[0] != null;
                }
            });
            return started[0];
        }
    }
}
