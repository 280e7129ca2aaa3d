/*
 * Exercises binding and changing the account's mobile number through the screens against the test
 * API server. A WeChat login with no number comes first, from the @Before method. enterMobile
 * walks from account management to the binding screen and submits a fresh number, waiting until
 * the server has recorded a code for it. The tests then type that code or a wrong one and check
 * the number stored in Realm through storedMobile, the screen's result, or a login by the number.
 * The change test logs in with a password account instead and takes the code sent to its old
 * number.
 */
package com.pribevia.dispatcher.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.bindingmobile.BindingMobile2AccountActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import server.ApiServer;

/**
 * The mobile number of the account, from account management: an account made through WeChat binds
 * one with an SMS code sent to it; a wrong code binds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileNumberTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private static final ApiServer server = AppTestSupport.server();

    /**
     * Every test starts from a WeChat login, which the not_bind check in enterMobile relies on.
     * theCodeSentToTheOldNumberChangesIt logs in again on top of it.
     */
    @Before
    public void wechatUserWithoutMobile() {
        AppTestSupport.logInWithWechat();
    }

    /**
     * Reads the mobile of the stored user whose id is the current login uid, closing the Realm
     * afterwards.
     */
    private static String storedMobile() {
        Realm realm = RealmFactory.getAppRealm();
        try {
            return realm.where(UserInfo3.class).equalTo("id", AppPreferences.getInstance().getCurrentLoginUid())
                    .findFirst().getMobile();
        } finally {
            realm.close();
        }
    }

    /** Account management's mobile row, then the number entered on the binding screen. */
    private static BindingMobile2AccountActivity enterMobile(final String mobile) {
        final AccountManagementActivity management = AppTestSupport.build(AccountManagementActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) management.findViewById(R.id.rv_management);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return rows.findViewById(R.id.view_bind_mobile_no) != null;
            }
        });
        // The WeChat account has no number yet, so the row must read not_bind before the tap.
        assertEquals(management.getString(R.string.not_bind),
                ((android.widget.TextView) rows.findViewById(R.id.tv_bind_mobile_no)).getText().toString());
        AppTestSupport.tap(rows.findViewById(R.id.view_bind_mobile_no));
        Intent bind = shadowOf(management).getNextStartedActivity();
        assertEquals(BindingMobile2AccountActivity.class.getName(), bind.getComponent().getClassName());

        BindingMobile2AccountActivity activity = AppTestSupport.build(BindingMobile2AccountActivity.class, bind).setup().get();
        ((EditText) activity.findViewById(R.id.edt_mobile_no)).setText(mobile);
        // The next step asks the server for a code, so the helper waits until one is recorded for
        // the number.
        AppTestSupport.click(activity.findViewById(R.id.btn_next_step));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return server.accounts.lastSmsCode(mobile) != null;
            }
        });
        return activity;
    }

    @Test
    public void theSmsCodeBindsTheNumberToTheAccount() {
        final String mobile = AppTestSupport.newMobile();
        final BindingMobile2AccountActivity activity = enterMobile(mobile);
        ((EditText) activity.findViewById(R.id.pswtext_security_code)).setText(server.accounts.lastSmsCode(mobile));
        // There is no confirm button; an accepted code finishes the binding screen by itself.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals(mobile, storedMobile());
        // The number now logs in to the same account.
        DataRepository.getInstance().setToken(null);
        // Code 0 with data TRUE shows the server now has an account for this number.
        assertEquals(0, DataRepository.getInstance().checkAccountByMobile(mobile).toBlocking().first().code);
        assertEquals(Boolean.TRUE, DataRepository.getInstance().checkAccountByMobile(mobile).toBlocking().first().data);
    }

    @Test
    public void aWrongCodeBindsNothing() {
        final String mobile = AppTestSupport.newMobile();
        final BindingMobile2AccountActivity activity = enterMobile(mobile);
        // The same choice as in the password tests: 111111 if the sent code happens to be 000000,
        // otherwise 000000.
        String wrong = "000000".equals(server.accounts.lastSmsCode(mobile)) ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.pswtext_security_code)).setText(wrong);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertFalse(activity.isFinishing());
        // A refused code leaves no number stored and the screen's result canceled.
        assertEquals(null, storedMobile());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
    @Test
    public void theCodeSentToTheOldNumberChangesIt() {
        // A password account replaces the WeChat login from @Before; its number is the old one to
        // be changed.
        final String old = AppTestSupport.newAccount("Moving");
        AppTestSupport.logIn(old);
        AccountBindingMobileNoActivity page = AppTestSupport.build(AccountBindingMobileNoActivity.class).setup().get();
        // The menu item is selected directly, and it shows a confirmation dialog before anything
        // starts.
        page.onItemSelected(R.id.action_item_change_mobile_no);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        AppTestSupport.click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // The started intent is read without polling here, so the main looper is idled first to
        // run work the dialog's button posted.
        shadowOf(Looper.getMainLooper()).idle();
        Intent change = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountChangeMobileNoActivity.class.getName(), change.getComponent().getClassName());

        final AccountChangeMobileNoActivity activity = AppTestSupport.build(AccountChangeMobileNoActivity.class, change)
                .setup().get();
        // The change screen requests a code for the old number once it is created.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return server.accounts.lastSmsCode(old) != null;
            }
        });
        ((EditText) activity.findViewById(R.id.pswtext_security_code)).setText(server.accounts.lastSmsCode(old));
        // edt_phone_number only appears after the old number's code is accepted, so the test waits
        // for it.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(R.id.edt_phone_number) != null;
            }
        });
        String mobile = AppTestSupport.newMobile();
        ((EditText) activity.findViewById(R.id.edt_phone_number)).setText(mobile);
        AppTestSupport.click(activity.findViewById(R.id.btn_confirm));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The page that opened the change screen must show the new number.
        AppTestSupport.waitForText(page, mobile); // the page it was opened from shows the new number
        // The new number logs in with the same password, so the change moved the login to it.
        assertEquals(0, DataRepository.getInstance().login(mobile, AppTestSupport.PASSWORD, "").toBlocking().first().code);
    }
}
