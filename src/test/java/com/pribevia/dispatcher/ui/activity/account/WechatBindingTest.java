/*
 * Robolectric tests of binding a WeChat user to the logged-in account, run against the in-process
 * test server shared by the class rule. bindWechat drives the part both tests share. It opens
 * account management, waits for the WeChat row, taps it and checks that an activity in the WeChat
 * package was launched. It then builds WXEntryActivity with a successful SendAuth answer carrying
 * a code the test server issued. Each test then waits for what the UI shows, because the code
 * exchange and the bind finish after bindWechat returns, and checks the Realm copy of the user
 * afterwards.
 */
package com.pribevia.dispatcher.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.api2.ApiWxAccessToken;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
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
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import server.ApiServer;

/**
 * Binding WeChat to the account from account management: the WeChat app's answer through
 * WXEntryActivity, the code traded for the WeChat user's info, which the server binds; a WeChat
 * user who has an account of his own is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatBindingTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private static final ApiServer server = AppTestSupport.server();

    /** Account management's WeChat row, then WeChat's answer with the code it handed out. */
    private static RecyclerView bindWechat(String code) {
        AccountManagementActivity management = AppTestSupport.build(AccountManagementActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) management.findViewById(R.id.rv_management);
        // The row may not be bound right after setup, so clicking at once could hit a null view;
        // polling waits until the list has laid it out.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return rows.findViewById(R.id.view_bind_wechat) != null;
            }
        });
        AppTestSupport.click(rows.findViewById(R.id.view_bind_wechat));
        // getNextStartedActivity also consumes the recorded launch, so only the start caused by
        // this tap is checked here.
        assertEquals("com.tencent.mm", shadowOf(management).getNextStartedActivity().getComponent().getPackageName());
        // The answer is built as if the WeChat app had returned it: ERR_OK, the server-issued code
        // and the binding transaction tag, delivered through the intent that fromWechat prepares
        // for WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.transaction = "SEND_AUTHORITY_BINDING_ACCOUNT";
        AppTestSupport.build(WXEntryActivity.class, AppTestSupport.fromWechat(WXEntryActivity.class, resp)).setup();
        // The rows are returned so the caller can poll the WeChat row's label, since the bind's
        // result reaches the screen later.
        return rows;
    }

    @Test
    public void theWechatUserIsBoundToTheAccountAndLogsInToIt() {
        // The uid returned by logIn is used twice: to find this account's Realm row and to compare
        // with what the WeChat login returns at the end.
        long uid = AppTestSupport.logIn(AppTestSupport.newAccount("Binding"));
        String wechatUser = server.wechat.addUser("微信阿强", "", 1);
        // A code is asked of the test server for the bind; the WeChat login at the end asks for a
        // fresh one rather than reusing this one.
        final RecyclerView rows = bindWechat(server.wechat.authorize(wechatUser));
        // The nickname showing on the row marks the bind as finished, so the toast, the enabled
        // state and the Realm checks below are only read after it.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "微信阿强".contentEquals(((TextView) rows.findViewById(R.id.tv_bind_wechat)).getText());
            }
        });
        assertEquals(string(R.string.bind_wechat_succeed), ShadowToast.getTextOfLatestToast());
        assertFalse(rows.findViewById(R.id.view_bind_wechat).isEnabled());
        // The Realm instance is closed in finally so a failing assertion does not leave it open
        // for the next test.
        Realm realm = RealmFactory.getAppRealm();
        try {
            assertEquals("微信阿强", realm.where(UserInfo3.class).equalTo("id", uid).findFirst().getWechatNickname());
        } finally {
            realm.close();
        }

        // Logging in with this WeChat user now opens this account.
        ApiWxAccessToken token = DataRepository.getInstance().requestWechatToken(server.wechat.authorize(wechatUser))
                .toBlocking().first();
        // The WeChat identity (openId and unionId from the token exchange) now logs in to the
        // bound account: the login's data must equal the uid from logIn.
        assertEquals(uid, (long) DataRepository.getInstance()
                .wechatLogin(token.openId, token.unionId, "", "微信阿强", "").toBlocking().first().data);
    }

    @Test
    public void aWechatUserWithAnAccountOfHisOwnIsRefused() {
        // Order matters here: the WeChat user logs in on its own first, so it has its own account
        // on the server before the test account is created and made current by logIn.
        String wechatUser = server.wechat.addUser("微信老周", "", 1);
        ApiWxAccessToken token = DataRepository.getInstance().requestWechatToken(server.wechat.authorize(wechatUser))
                .toBlocking().first();
        DataRepository.getInstance().wechatLogin(token.openId, token.unionId, "", "微信老周", "").toBlocking().first();
        long uid = AppTestSupport.logIn(AppTestSupport.newAccount("Refused"));

        final RecyclerView rows = bindWechat(server.wechat.authorize(wechatUser));
        // The refusal is shown as an AlertDialog with the server's message; the test waits until
        // one is both the latest dialog and showing.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // After the refusal the row still reads not_bind.
        assertEquals(string(R.string.not_bind),
                ((TextView) rows.findViewById(R.id.tv_bind_wechat)).getText().toString());
        Realm realm = RealmFactory.getAppRealm();
        try {
            // The refused bind leaves the account's openId null in Realm.
            assertNull(realm.where(UserInfo3.class).equalTo("id", uid).findFirst().getOpenId());
        } finally {
            realm.close();
        }
        // A refusal must not switch the session to the WeChat user's account, so the current uid
        // is still the one logIn returned.
        assertEquals(uid, AppPreferences.getInstance().getCurrentLoginUid());
    }

    private static String string(int id) {
        // Resources are resolved through the Robolectric application, so string() needs no
        // activity.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
