package com.pribevia.dispatcher.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.LoginActivity;
import com.pribevia.dispatcher.ui.activity.bindingmobile.AccountOldMobileVerifyActivity;
import com.pribevia.dispatcher.ui.activity.bindingmobile.BindingNewMobile2AccountActivity;
import com.pribevia.dispatcher.ui.fragment.BindingMobileNoSuccessFragment;
import com.pribevia.dispatcher.util.CountDownManager;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/**
 * Checking the number of an account before it logs in (oldMobileVerifyIntent): the code goes to the
 * account's number; one who no longer has it changes to a new number, which the code sent there
 * binds, and logs in with it. The screens use the account's token only while they are open: a
 * number not bound leaves no token behind.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMobileVerifyTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private static final ApiServer server = AppTestSupport.server();

    private String oldMobile;
    private long uid;
    private LoginActivity login;

    /**
     * The login screen, and an account it has just had an answer for (stored with its token, as a
     * login keeps it), not yet logged in.
     */
    @Before
    public void anAccountAtTheLoginScreen() {
        login = AppTestSupport.build(LoginActivity.class).setup().get();
        oldMobile = AppTestSupport.newAccount("Lost phone");
        uid = DataRepository.getInstance().login(oldMobile, AppTestSupport.PASSWORD, "").toBlocking().first().data;
        DataRepository.getInstance().setToken(null);
        assertFalse(AppPreferences.getInstance().isLoggedIn());
    }

    /**
     * The old number's check, then its change-number link: the new number's screen. A screen sends
     * a code only when no count-down from an earlier code runs: the link ends the one the old
     * number's code started.
     */
    private ActivityController<BindingNewMobile2AccountActivity> changeNumber() {
        ProgramHost host = new ProgramHost();
        final AccountOldMobileVerifyActivity verify = AppTestSupport.build(AccountOldMobileVerifyActivity.class,
                ActivityIntents.oldMobileVerifyIntent(uid)).setup().get();
        host.run(100);
        assertNotNull(server.accounts.lastSmsCode(oldMobile));
        assertFalse(CountDownManager.getInstance().isFinished());
        AppTestSupport.click(verify.findViewById(R.id.tv_change_mobile_no));
        assertTrue(verify.isFinishing());
        assertTrue(CountDownManager.getInstance().isFinished());
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(BindingNewMobile2AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uid, next.getLongExtra("USER_ID", -1));
        return AppTestSupport.build(BindingNewMobile2AccountActivity.class, next).setup();
    }

    private static void enterNumber(BindingNewMobile2AccountActivity activity, final String mobile) {
        ((EditText) activity.findViewById(R.id.edt_mobile_no)).setText(mobile);
        AppTestSupport.click(activity.findViewById(R.id.btn_next_step));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return server.accounts.lastSmsCode(mobile) != null;
            }
        });
    }

    private static int passwordExistsCode() {
        return DataRepository.getInstance().fetchAccountPwdSetupInfo().toBlocking().first().code;
    }

    @Test
    public void theCodeSentToTheNewNumberBindsItAndTheLoginScreenTakesIt() {
        final String mobile = AppTestSupport.newMobile();
        ActivityController<BindingNewMobile2AccountActivity> screen = changeNumber();
        enterNumber(screen.get(), mobile);
        // turned before the code is entered: the screen made again still has the token
        final BindingNewMobile2AccountActivity activity = screen.recreate().get();
        assertEquals(0, passwordExistsCode());
        ((EditText) activity.findViewById(R.id.pswtext_security_code)).setText(server.accounts.lastSmsCode(mobile));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.getSupportFragmentManager().findFragmentById(R.id.view_container)
                        instanceof BindingMobileNoSuccessFragment;
            }
        });
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(R.id.btn_login) != null;
            }
        });
        AppTestSupport.click(activity.findViewById(R.id.btn_login));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals(mobile, ((EditText) login.findViewById(R.id.edt_login_account)).getText().toString());
        // bound: the token stays for the login that follows
        assertEquals(0, passwordExistsCode());
        assertEquals(0, DataRepository.getInstance().login(mobile, AppTestSupport.PASSWORD, "").toBlocking().first().code);
        assertNotEquals(0, DataRepository.getInstance().login(oldMobile, AppTestSupport.PASSWORD, "").toBlocking().first().code);
    }

    @Test
    public void aWrongCodeBindsNothingAndLeavingTheScreenDropsTheToken() {
        final String mobile = AppTestSupport.newMobile();
        ActivityController<BindingNewMobile2AccountActivity> screen = changeNumber();
        BindingNewMobile2AccountActivity activity = screen.get();
        enterNumber(activity, mobile);
        String wrong = "000000".equals(server.accounts.lastSmsCode(mobile)) ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.pswtext_security_code)).setText(wrong);
        final BindingNewMobile2AccountActivity shown = activity;
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shown.findViewById(android.support.design.R.id.snackbar_text) != null;
            }
        });
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.view_container)
                instanceof BindingMobileNoSuccessFragment);
        // the screen still has the token to try again
        assertEquals(0, passwordExistsCode());

        screen.pause().stop().destroy();
        assertNotEquals(0, passwordExistsCode());
        assertEquals(0, DataRepository.getInstance().login(oldMobile, AppTestSupport.PASSWORD, "").toBlocking().first().code);
    }
}
