/*
 * Robolectric tests of ForgetPasswordActivity against the AppTestSupport test server. requestCode
 * sends the SMS request from the form and waits until the server holds a code for that number.
 * submit fills in the code and both passwords, then presses submit. loginCode checks the outcome
 * by logging in through DataRepository rather than through a screen. Each test makes its own
 * account, so a changed password never reaches another test.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The forgotten password: an SMS code to the account's number, then the new password twice. A
 * wrong code leaves the old password in place; two different passwords are not sent at all.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private static final ApiServer server = AppTestSupport.server();

    private static ForgetPasswordActivity requestCode(final String mobile) {
        ForgetPasswordActivity activity = AppTestSupport.build(ForgetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phone_number)).setText(mobile);
        AppTestSupport.click(activity.findViewById(R.id.btn_send_security_code));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The server keeps the last SMS code sent to each number; a non-null code means
                // the request reached it.
                return server.accounts.lastSmsCode(mobile) != null;
            }
        });
        return activity;
    }

    private static void submit(ForgetPasswordActivity activity, String code, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.edt_security_code)).setText(code);
        ((EditText) activity.findViewById(R.id.edt_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.edt_new_password_confirm)).setText(confirm);
        AppTestSupport.click(activity.findViewById(R.id.btn_submit));
    }

    /**
     * Blocks until the login reply arrives and returns its code, which these tests take as success
     * when it is 0.
     */
    private static int loginCode(String mobile, String password) {
        return DataRepository.getInstance().login(mobile, password, "").toBlocking().first().code;
    }

    @Test
    public void theSmsCodeSetsANewPassword() {
        String mobile = AppTestSupport.newAccount("Forgetful");
        final ForgetPasswordActivity activity = requestCode(mobile);
        submit(activity, server.accounts.lastSmsCode(mobile), "changed99", "changed99");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // Both sides are checked: the new password logs in, and the original one from
        // AppTestSupport.PASSWORD no longer does.
        assertEquals(0, loginCode(mobile, "changed99"));
        assertNotEquals(0, loginCode(mobile, AppTestSupport.PASSWORD));
    }

    @Test
    public void aWrongCodeOrDifferentPasswordsChangeNothing() {
        String mobile = AppTestSupport.newAccount("Careful");
        final ForgetPasswordActivity activity = requestCode(mobile);

        // Chooses a code that always differs from the real one: "111111" if the server sent
        // "000000", otherwise "000000".
        submit(activity, "000000".equals(server.accounts.lastSmsCode(mobile)) ? "111111" : "000000", "changed99", "changed99");
        // Any toast is taken as the reply to the wrong code, and the screen must still be open
        // after it.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertFalse(activity.isFinishing());

        // This time the code is right but the passwords differ. The toast is read straight after
        // the click with no wait, so the mismatch has to be caught on the click itself, before any
        // request.
        submit(activity, server.accounts.lastSmsCode(mobile), "changed99", "changed98");
        assertEquals(activity.getString(R.string.entered_passwords_differ), ShadowToast.getTextOfLatestToast());

        // Neither attempt changed anything, so the original password still logs in.
        assertEquals(0, loginCode(mobile, AppTestSupport.PASSWORD));
    }
}
