/*
 * Robolectric tests of signing up and completing a profile against the shared test server. The
 * mobile path walks the fragments RegisterAccountActivity puts in its container, typing the SMS
 * code the server recorded. It then checks the two screens started on finishing, the login state,
 * that the new password works on the server, and that the chat client logs in as "lq_" + uid once
 * the started services run. The profile test fills UserInfoSupplementActivity step by step and
 * reads the result back after DataRepository loads it into the user's Realm. The WeChat path is
 * played by building WXEntryActivity from a SendAuth.Resp whose code comes from
 * server.wechat.authorize.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.fragment.RegisterPwdSetupFragment;
import com.pribevia.dispatcher.ui.fragment.SecurityCodeFragment;
import com.pribevia.dispatcher.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import server.ApiServer;

/**
 * Registering: mobile number, SMS code, password; the new account is logged in (and signed in to
 * chat) and the main screen opens with UserInfoSupplementActivity on top; or signing up with WeChat instead, which logs in
 * the account made from the WeChat user. A number that already has an account goes no further
 * than the first step.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAccountActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Declared after SERVER, so Java's static initialisation runs serverRule() before server() is
     * called here.
     */
    private static final ApiServer server = AppTestSupport.server();

    @Test
    public void mobileCodeAndPasswordRegisterAndLogTheNewAccountIn() {
        // A number with no account yet, unlike AppTestSupport.MOBILE in the last test.
        final String mobile = "13700000123";
        final RegisterAccountActivity activity = AppTestSupport.build(RegisterAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_mobile_no)).setText(mobile);
        AppTestSupport.click(activity.findViewById(R.id.btn_next_step));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Waits for both the code on the server and the code fragment, because the code is
                // typed into that fragment's field.
                return server.accounts.lastSmsCode(mobile) != null
                        && activity.getSupportFragmentManager().findFragmentById(R.id.view_container) instanceof SecurityCodeFragment;
            }
        });
        ((EditText) activity.findViewById(R.id.pswtext_security_code)).setText(server.accounts.lastSmsCode(mobile));
        // No tap follows the code: entering it alone moves the screen on to the password fragment.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.getSupportFragmentManager().findFragmentById(R.id.view_container) instanceof RegisterPwdSetupFragment;
            }
        });
        ((EditText) activity.findViewById(R.id.edt_pwd)).setText("newpass88");
        AppTestSupport.click(activity.findViewById(R.id.btn_next_step));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // The two starts are read in the order the shadow queued them: the supplement screen
        // first, then the main screen.
        assertEquals(UserInfoSupplementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().isLoggedIn());
        // Logging in again with the new password must give code 0; toBlocking().first() waits for
        // the server's answer.
        assertEquals(0, DataRepository.getInstance().login(mobile, "newpass88", "").toBlocking().first().code);
        // The chat login happens in a started service, which Robolectric runs only when asked, so
        // the current chat user becomes "lq_" + uid after this call.
        AppTestSupport.runStartedServices();
        final String chatAccount = "lq_" + AppPreferences.getInstance().getCurrentLoginUid();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return chatAccount.equals(EMClient.getInstance().getCurrentUser());
            }
        });
    }

    @Test
    public void theNewAccountThenGivesItsNicknameGenderAndTags() {
        long uid = AppTestSupport.logIn(AppTestSupport.newAccount(""));
        final UserInfoSupplementActivity activity = AppTestSupport.build(UserInfoSupplementActivity.class,
                ActivityIntents.userInfoSupplementIntent()).setup().get();
        AppTestSupport.click(activity.findViewById(R.id.tv_skip)); // no WeChat to bind
        ((EditText) activity.findViewById(R.id.edt_nickname)).setText("Neo");
        AppTestSupport.click(activity.findViewById(R.id.btn_next_step));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(R.id.view_gender_female) != null;
            }
        });
        AppTestSupport.click(activity.findViewById(R.id.view_gender_female));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(R.id.view_user_tags) != null
                        && AppTestSupport.findText(activity, "服装") != null;
            }
        });
        // 数码 is chosen and then taken back; only 服装 stays chosen
        AppTestSupport.tap((View) AppTestSupport.findText(activity, "服装").getParent());
        AppTestSupport.tap((View) AppTestSupport.findText(activity, "数码").getParent());
        AppTestSupport.tap((View) AppTestSupport.findText(activity, "数码").getParent());
        AppTestSupport.click(activity.findViewById(R.id.btn_next_step));
        AppTestSupport.waitForFinish(activity);

        // Loads the saved profile from the server into the current user's Realm, which is then
        // read; first() waits for it.
        DataRepository.getInstance().fetchBusinessmanProfile(uid).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            UserCache profile = realm.where(UserCache.class).equalTo("uid", uid).findFirst();
            assertEquals("Neo", profile.getNickname());
            assertEquals(2, profile.getSex());
            assertEquals(1, profile.getTags().size());
            assertEquals("服装", profile.getTags().get(0).getTagName());
        } finally {
            realm.close();
        }
    }

    @Test
    public void aWechatUserSignsUpWithWechatInsteadOfAMobile() {
        String wechatUser = server.wechat.addUser("微信小陈", "", 2);
        final RegisterAccountActivity activity = AppTestSupport.build(RegisterAccountActivity.class).setup().get();
        AppTestSupport.click(activity.findViewById(R.id.view_wechat_register));
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = server.wechat.authorize(wechatUser);
        resp.transaction = "SEND_AUTHORITY_LOGIN";
        AppTestSupport.build(WXEntryActivity.class, AppTestSupport.fromWechat(WXEntryActivity.class, resp)).setup();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().isLoggedIn());
        Realm realm = RealmFactory.getAppRealm();
        try {
            assertEquals("微信小陈", realm.where(UserInfo3.class)
                    .equalTo("id", AppPreferences.getInstance().getCurrentLoginUid()).findFirst().getNickname());
        } finally {
            realm.close();
        }
    }

    @Test
    public void aRegisteredMobileStopsAtTheFirstStep() {
        final RegisterAccountActivity activity = AppTestSupport.build(RegisterAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_mobile_no)).setText(AppTestSupport.MOBILE);
        AppTestSupport.click(activity.findViewById(R.id.btn_next_step));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(activity.getString(R.string.toast_mobile_have_registered), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.view_container) instanceof SecurityCodeFragment);
        assertFalse(AppPreferences.getInstance().isLoggedIn());
    }
}
