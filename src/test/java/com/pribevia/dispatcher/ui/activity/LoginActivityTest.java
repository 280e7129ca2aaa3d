/*
 * Tests LoginActivity end to end against the test server. Each test builds the screen, fills or
 * clicks its controls and waits on an outcome: the screen finishing, a snackbar or a dialog
 * closing. Success means the next started activity is MainActivity and AppPreferences holds a
 * login. Failure means the screen stays open with nothing started and nobody logged in. The WeChat
 * tests press the WeChat button, check that a request went to the WeChat app, then build
 * WXEntryActivity from a SendAuth response wrapped by fromWechat. The server's wechat part hands
 * out users and codes for them.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.realm.Realm;
import server.ApiServer;

/**
 * Logging in with mobile and password, or with WeChat (the code the WeChat app hands back through
 * WXEntryActivity, traded with WeChat's API for the user's info): LoginActivity stores the user and
 * opens MainActivity; a wrong password, a field the form rejects, a cancel in WeChat or a code
 * WeChat does not take keeps the user logged out on this screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Builds a fresh login screen, types both fields and clicks login; it returns at once, so each
     * caller waits for the outcome itself.
     */
    private static LoginActivity typeAndLogIn(String account, String password) {
        LoginActivity activity = AppTestSupport.build(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.edt_login_pwd)).setText(password);
        AppTestSupport.click(activity.findViewById(R.id.btn_login));
        return activity;
    }

    @Test
    public void mobileAndPasswordLogTheUserInAndOpenTheMainScreen() {
        // Taken before the login; once the login is done, its text is searched for the password.
        List<String> log = AppTestSupport.serverLog();
        final LoginActivity activity = typeAndLogIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // getNextStartedActivity takes the intent the finishing screen started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Both the logged-in flag and a valid token must be stored.
        assertTrue(AppPreferences.getInstance().isLoggedIn());
        assertTrue(AppPreferences.getInstance().getCurrentUserPrefs().isTokenValid());
        // the password goes in the request body, not in the URL the server's log keeps
        assertFalse(log.toString(), log.toString().contains(AppTestSupport.PASSWORD));
    }

    @Test
    public void afterAKickOutTheSameAccountLogsInAgain() {
        final LoginActivity first = typeAndLogIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return first.isFinishing();
            }
        });
        // The uid of the first login, to compare after logging in again.
        long uid = AppPreferences.getInstance().getCurrentLoginUid();
        // The kick-out drops the current uid and opens this screen again with the last one.
        AppPreferences.getInstance().setCurrentLoginUid(0);
        // reloginIntent(true, uid) opens the screen as after a kick-out, with the last uid from
        // which the form fills the account.
        LoginActivity activity = AppTestSupport.build(LoginActivity.class,
                ActivityIntents.reloginIntent(true, uid)).setup().get();
        // the account that logged in last is filled in
        assertEquals(AppTestSupport.MOBILE,
                ((EditText) activity.findViewById(R.id.edt_login_account)).getText().toString());
        ((EditText) activity.findViewById(R.id.edt_login_pwd)).setText(AppTestSupport.PASSWORD);
        AppTestSupport.click(activity.findViewById(R.id.btn_login));
        final LoginActivity screen = activity;
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });
        // The same uid back shows the existing account was used, not a new one.
        assertEquals(uid, AppPreferences.getInstance().getCurrentLoginUid());
    }

    @Test
    public void aWrongPasswordKeepsTheUserLoggedOut() {
        final LoginActivity activity = typeAndLogIn(AppTestSupport.MOBILE, "wrong-password");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The wait ends once any snackbar text view exists; its text is not checked.
                return activity.findViewById(android.support.design.R.id.snackbar_text) != null;
            }
        });
        assertFalse(activity.isFinishing());
        // Nothing started and the screen still open means the refusal kept the user here.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppPreferences.getInstance().isLoggedIn());
    }

    @Test
    public void aShortPasswordIsRejectedBeforeAnyRequest() {
        // A three-character password, which the form's length check refuses.
        LoginActivity activity = typeAndLogIn(AppTestSupport.MOBILE, "123");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Holds from the start, so this wait ends on its first check, with no wait for any
                // server answer.
                return true;
            }
        });
        TextView message = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        // The snackbar must show the length error string, proving the form stopped the login
        // itself.
        assertEquals(activity.getString(R.string.toast_password_length_error), message.getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(AppPreferences.getInstance().isLoggedIn());
    }
    @Test
    public void aWechatLoginTheUserCancelsInWechatEndsWithWechatsAnswer() {
        LoginActivity activity = AppTestSupport.build(LoginActivity.class).setup().get();
        AppTestSupport.click(activity.findViewById(R.id.view_wechat_login));
        // The authorization request goes to the WeChat app.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the target package is checked, not the request's content.
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());

        // WeChat answers through WXEntryActivity: the user cancelled.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The same transaction value is set on every response these tests build.
        resp.transaction = "SEND_AUTHORITY_LOGIN";
        AppTestSupport.build(WXEntryActivity.class, AppTestSupport.fromWechat(WXEntryActivity.class, resp)).setup();
        // Idling the main looper runs the work posted while WXEntryActivity was set up, before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog must be closed, and the login screen must show the text
        // getWxErrorMessage gives for a cancel.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(AppTestSupport.findText(activity,
                AppUtils.getWxErrorMessage(activity, BaseResp.ErrCode.ERR_USER_CANCEL, "授权")));
        assertFalse(AppPreferences.getInstance().isLoggedIn());
    }

    /** The WeChat login button, then WeChat's answer through WXEntryActivity with the code it handed out. */
    private static LoginActivity logInWithWechat(String code) {
        // Returns as soon as WXEntryActivity is set up; callers wait for the login screen's
        // outcome.
        LoginActivity activity = AppTestSupport.build(LoginActivity.class).setup().get();
        AppTestSupport.click(activity.findViewById(R.id.view_wechat_login));
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.transaction = "SEND_AUTHORITY_LOGIN";
        AppTestSupport.build(WXEntryActivity.class, AppTestSupport.fromWechat(WXEntryActivity.class, resp)).setup();
        return activity;
    }

    @Test
    public void aWechatUserNewToTheAppIsRegisteredWithHisWechatInfoAndLoggedIn() {
        ApiServer server = AppTestSupport.server();
        // addUser takes the nickname, an avatar URL on the test server and a third value, and
        // returns the WeChat user; authorize gives a code for that user.
        String wechatUser = server.wechat.addUser("微信小王", server.getUrl() + "files/wx-head.png", 1);
        final LoginActivity activity = logInWithWechat(server.wechat.authorize(wechatUser));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        long uid = AppPreferences.getInstance().getCurrentLoginUid();
        // A positive uid means an account was stored, and the login type saved for this login is
        // 1.
        assertTrue(uid > 0);
        assertEquals(1, AppPreferences.getInstance().getCurrentUserPrefs().getLoginType());
        // The stored user carries the WeChat nickname and avatar and no mobile.
        Realm realm = RealmFactory.getAppRealm();
        try {
            UserInfo3 user = realm.where(UserInfo3.class).equalTo("id", uid).findFirst();
            assertEquals("微信小王", user.getNickname());
            assertEquals(server.getUrl() + "files/wx-head.png", user.getAvatar());
            assertNull(user.getMobile());
        } finally {
            realm.close();
        }

        // The same WeChat user next time: the account made for him, not a new one.
        AppPreferences.getInstance().setCurrentLoginUid(0);
        // A new code for the same WeChat user must lead back to the same uid.
        final LoginActivity again = logInWithWechat(server.wechat.authorize(wechatUser));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return again.isFinishing();
            }
        });
        assertEquals(uid, AppPreferences.getInstance().getCurrentLoginUid());
    }

    @Test
    public void aCodeWechatDoesNotTakeLogsNobodyIn() {
        ApiServer server = AppTestSupport.server();
        String code = server.wechat.authorize(server.wechat.addUser("微信老李", "", 2));
        // WeChat takes a code once: this one is spent before the app trades it.
        assertEquals(0, DataRepository.getInstance().requestWechatToken(code).toBlocking().first().errCode);
        final LoginActivity activity = logInWithWechat(code);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The wait ends when the latest dialog is no longer showing.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // The screen stays open, nothing is started and nobody is logged in.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppPreferences.getInstance().isLoggedIn());
    }

}
