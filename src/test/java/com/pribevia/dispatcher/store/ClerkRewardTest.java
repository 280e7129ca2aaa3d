/*
 * Drives the clerk-reward flow end to end against the test server. authorization() walks the guide
 * screen through to the authorization screen. authorizeInWechat() fills the form, catches the
 * request sent to the WeChat app and feeds a SendAuth response back through WXEntryActivity, as
 * WeChat would answer. Each test then checks what the authorization screen did with that answer
 * and reads the clerk status back through DataRepository: 1 after a successful binding, 0 after a
 * refusal. setUp must run first, because it logs in the account and creates the ProgramHost that
 * the helpers advance.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.StoreClerkRewardAuthorizationActivity;
import com.pribevia.dispatcher.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * A clerk takes part in the clerk rewards: the guide with its rules, then his real name and ID
 * number (both needed), authorized in WeChat (whose answer comes back through WXEntryActivity),
 * bound on the server, and the reward page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClerkRewardTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * Passed into the guide's intent and expected back unchanged in the URL_WEBPAGE extra twice:
     * once on the way to the authorization screen and once on the way out after binding.
     */
    private static final String REWARD_PAGE = "https://b.shopapp.example/clerk/reward";

    /**
     * Gives the tests the fake WeChat users and the authorization codes the server hands out for
     * them.
     */
    private ApiServer server;
    /**
     * Advanced by hand with run(ms), so delayed UI work happens before the assertions read the
     * views.
     */
    private ProgramHost host;

    /**
     * Runs before every test: a new account is logged in and a new ProgramHost is made, and the
     * helpers below use both.
     */
    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.logIn(AppTestSupport.newAccount("Carl"));
        host = new ProgramHost();
    }

    /** The guide, its rules read and closed, then its button to the authorization. */
    private Activity authorization() {
        Activity guide = Robolectric.buildActivity(com.pribevia.dispatcher.ui.activity.StoreClerkRewardGuidanceActivity.class,
                ActivityIntents.clerkRewardGuidanceIntent(RuntimeEnvironment.getApplication(), REWARD_PAGE)).setup().get();
        // Lets the guide finish its start-up work before its views are read.
        host.run(500);
        View rules = guide.findViewById(R.id.view_clerk_reward_rule);
        // The rules panel starts hidden, and tapping the rules text shows it. The close button
        // hides it only after time passes, which is why host.run(1000) comes before the last GONE
        // check.
        assertEquals(View.GONE, rules.getVisibility());
        AppTestSupport.click(guide.findViewById(R.id.tv_clerk_reward_rule));
        assertEquals(View.VISIBLE, rules.getVisibility());
        AppTestSupport.click(guide.findViewById(R.id.btn_close));
        host.run(1000);
        assertEquals(View.GONE, rules.getVisibility());

        // This one tap both finishes the guide and starts the next screen, carrying the reward
        // page URL along.
        AppTestSupport.click(guide.findViewById(R.id.btn_get_clerk_reward));
        assertTrue(guide.isFinishing());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(REWARD_PAGE, next.getStringExtra("URL_WEBPAGE"));
        Activity screen = AppTestSupport.open(next);
        assertTrue(screen instanceof StoreClerkRewardAuthorizationActivity);
        return screen;
    }

    /** Fills the form and authorizes; WeChat gets the request and answers with the code it gave. */
    private void authorizeInWechat(Activity screen, String idNumber, String code) {
        ((EditText) screen.findViewById(R.id.edt_identity_card_name)).setText("Carl Wu");
        ((EditText) screen.findViewById(R.id.edt_identity_card_number)).setText(idNumber);
        // With both fields filled, confirming launches the WeChat app instead of finishing; the
        // component's package shows where the request went.
        AppTestSupport.click(screen.findViewById(R.id.btn_confirm_anthorization));
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The answer WeChat would send: success, the code from the test server, and a transaction
        // tag naming the clerk-reward authorization.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.transaction = "SEND_AUTHORITY_CLERK_REWARD";
        // Building WXEntryActivity with that response delivers it the way the WeChat SDK would.
        // The authorization screen learns the result from there, not from anything this call
        // returns.
        Robolectric.buildActivity(WXEntryActivity.class, AppTestSupport.fromWechat(WXEntryActivity.class, resp)).setup();
    }

    @Test
    public void aClerkAuthorizedInWechatIsBoundAndSeesTheRewardPage() {
        Activity screen = authorization();
        // A WeChat user known to the fake server; authorize() gives the code that the server later
        // accepts for this user when binding.
        String wechatUser = server.wechat.addUser("Carl", "", 1);
        authorizeInWechat(screen, "44030119900101123X", server.wechat.authorize(wechatUser));

        // Binding runs after the WeChat answer and not within it, so the screen is awaited before
        // the intent it started is read.
        AppTestSupport.waitForFinish(screen);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(REWARD_PAGE, page.getStringExtra("URL_WEBPAGE"));
        // Asks the server through the repository. Status 1 is the bound state; the refused case
        // below leaves it at 0.
        assertEquals(1, DataRepository.getInstance().fetchClerkAuthStatus().toBlocking().first().data.status);
    }

    @Test
    public void theRealNameAndTheIdNumberAreBothNeeded() {
        Activity screen = authorization();
        // Empty form: the name is checked first, so its toast shows even though the ID number is
        // missing too.
        AppTestSupport.click(screen.findViewById(R.id.btn_confirm_anthorization));
        assertEquals(screen.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_identity_card_name)).setText("Carl Wu");
        // With only the name filled, the ID number's toast comes next.
        AppTestSupport.click(screen.findViewById(R.id.btn_confirm_anthorization));
        assertEquals(screen.getString(R.string.empty_id_number), ShadowToast.getTextOfLatestToast());
        // nothing went to WeChat for authorization, and the screen stays
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aWrongIdNumberIsRefusedAndTheClerkMayTryAgain() {
        Activity screen = authorization();
        String wechatUser = server.wechat.addUser("Carl", "", 1);
        // Ten digits instead of eighteen. The form accepts it because both fields are non-empty,
        // and the request still goes to WeChat, so the refusal comes only after WeChat has
        // answered.
        authorizeInWechat(screen, "4403011990", server.wechat.authorize(wechatUser));

        // The refusal arrives as a toast, which is awaited. The screen stays open for another try,
        // and the status read back is still 0.
        AppTestSupport.waitForToast("身份证号码不正确");
        assertFalse(screen.isFinishing());
        assertEquals(0, DataRepository.getInstance().fetchClerkAuthStatus().toBlocking().first().data.status);
    }
}
