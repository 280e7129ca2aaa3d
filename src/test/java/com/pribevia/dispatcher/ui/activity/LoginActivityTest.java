package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/**
 * Logging in with mobile and password: LoginActivity stores the user and opens MainActivity; a
 * wrong password or a field the form rejects keeps the user logged out on this screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private static LoginActivity typeAndLogIn(String account, String password) {
        LoginActivity activity = AppTestSupport.build(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.edt_login_pwd)).setText(password);
        AppTestSupport.click(activity.findViewById(R.id.btn_login));
        return activity;
    }

    @Test
    public void mobileAndPasswordLogTheUserInAndOpenTheMainScreen() {
        final LoginActivity activity = typeAndLogIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().isLoggedIn());
        assertTrue(AppPreferences.getInstance().getCurrentUserPrefs().isTokenValid());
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
        long uid = AppPreferences.getInstance().getCurrentLoginUid();
        // The kick-out drops the current uid and opens this screen again with the last one.
        AppPreferences.getInstance().setCurrentLoginUid(0);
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
        assertEquals(uid, AppPreferences.getInstance().getCurrentLoginUid());
    }

    @Test
    public void aWrongPasswordKeepsTheUserLoggedOut() {
        final LoginActivity activity = typeAndLogIn(AppTestSupport.MOBILE, "wrong-password");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(android.support.design.R.id.snackbar_text) != null;
            }
        });
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppPreferences.getInstance().isLoggedIn());
    }

    @Test
    public void aShortPasswordIsRejectedBeforeAnyRequest() {
        LoginActivity activity = typeAndLogIn(AppTestSupport.MOBILE, "123");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return true;
            }
        });
        TextView message = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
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
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());

        // WeChat answers through WXEntryActivity: the user cancelled.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = "SEND_AUTHORITY_LOGIN";
        AppTestSupport.build(WXEntryActivity.class, AppTestSupport.fromWechat(WXEntryActivity.class, resp)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(activity.getWindow().getDecorView(),
                AppUtils.getWxErrorMessage(activity, BaseResp.ErrCode.ERR_USER_CANCEL, "授权")));
        assertFalse(AppPreferences.getInstance().isLoggedIn());
    }

    private static boolean shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shown(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
