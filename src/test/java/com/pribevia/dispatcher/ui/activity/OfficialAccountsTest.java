/*
 * Tests official accounts one screen at a time with Robolectric. Each test builds an activity from
 * an intent, made by ActivityIntents or captured as the next started activity of the previous
 * screen, and checks what that activity starts in turn. A new account and the chat client are
 * logged in before each test, and the server is seeded with the app under test. Results come back
 * asynchronously, so each step waits on a Condition before asserting: a list row, a text, a
 * finishing activity or a started intent.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.ui.activity.web.KMBrowserActivity;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Official accounts: following a recommended one, which opens its chat, and the chat of a followed
 * one with its menu and its profile.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountsTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    @Before
    public void logIn() {
        // The app login and the chat login both happen before any screen is built.
        AppTestSupport.logIn(AppTestSupport.newAccount("Follower"));
        AppTestSupport.chatLogIn();
    }

    @Test
    public void followingARecommendedAccountOpensItsChat() {
        // The app is added before the recommended list is built, so the list's load can include
        // it.
        final long appId = AppTestSupport.server().chats.addApp("鲜果供应站", "每日鲜果批发", 2);
        final RecommendOfficialAccountsActivity recommended =
                AppTestSupport.build(RecommendOfficialAccountsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) recommended.findViewById(R.id.swipe_target);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Unfreezing the list on each poll lets rows added since the last check be laid
                // out before row() looks for them.
                list.setLayoutFrozen(false);
                return AppTestSupport.row(list, "鲜果供应站") != null;
            }
        });
        // Clicking the account in the list starts the unfollowed profile, not the chat.
        AppTestSupport.click(AppTestSupport.row(list, "鲜果供应站").findViewById(R.id.view_official_account));
        Intent profile = shadowOf(recommended).getNextStartedActivity();
        assertEquals(OfficialAccountProfileNonFollowedActivity.class.getName(), profile.getComponent().getClassName());

        // Built from the captured intent, so the profile gets the same extras the list sent.
        final OfficialAccountProfileNonFollowedActivity account =
                AppTestSupport.build(OfficialAccountProfileNonFollowedActivity.class, profile).setup().get();
        assertEquals("每日鲜果批发", ((TextView) account.findViewById(R.id.tv_app_desc)).getText().toString());
        AppTestSupport.click(account.findViewById(R.id.btn_follow));
        // The test waits for the profile to finish before reading the chat intent it started.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return account.isFinishing();
            }
        });
        Intent chat = shadowOf(account).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat targets the app's chat username from EMClientHelper.toAppUsername, not the
        // numeric app id.
        assertEquals(EMClientHelper.toAppUsername(appId), chat.getStringExtra("TARGET_ID"));
        assertEquals("鲜果供应站", chat.getStringExtra("HX_NICKNAME"));
        // the list of accounts to follow drops it
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.row(list, "鲜果供应站") == null;
            }
        });
    }

    @Test
    public void anUnknownAccountShowsTheServersAnswer() {
        // 9999 is an id under which no app was added in this test, so the profile has nothing to
        // load.
        final OfficialAccountProfileNonFollowedActivity account = AppTestSupport.build(
                OfficialAccountProfileNonFollowedActivity.class,
                ActivityIntents.officialAccountIdIntent(RuntimeEnvironment.getApplication(), 9999)).setup().get();
        final StatefulLayout state = (StatefulLayout) account.findViewById(R.id.view_stateful);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(state, "服务号不存在") != null;
            }
        });
        // With no account to show, the follow button stays disabled.
        assertTrue(!account.findViewById(R.id.btn_follow).isEnabled());
    }

    @Test
    public void theChatOfAFollowedAccountHasItsMenuAndProfile() {
        long appId = AppTestSupport.server().chats.addApp("门店助手", "门店经营工具", 2);
        // The chat is opened straight to the app's username, the same target the follow flow
        // produces.
        final ConversationActivity chat = AppTestSupport.build(ConversationActivity.class,
                ActivityIntents.chatNicknameIntent(EMClientHelper.toAppUsername(appId), "门店助手")).setup().get();
        final View menu = chat.findViewById(R.id.official_account_menu);
        // The account's menu fills in from the server, so its entry is awaited before the other
        // menu is checked.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(menu, "主页") != null;
            }
        });
        // In an official account's chat the regular chat menu is hidden and the account's menu
        // takes its place.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_menu).getVisibility());
        AppTestSupport.click(AppTestSupport.findText(menu, "主页"));
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(KMBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The page link ends with "apps/" and the app id, for example "apps/7" for app 7.
        assertTrue(page.getStringExtra("URL_WEBPAGE").endsWith("apps/" + appId));

        // The toolbar action is triggered by calling onOptionsItemSelected with a RoboMenuItem.
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.action_official_account_profile));
        // The profile starts asynchronously; peek waits without using up the intent that
        // getNextStartedActivity takes next.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(chat).peekNextStartedActivity() != null;
            }
        });
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(OfficialAccountProfileActivity.class.getName(), profile.getComponent().getClassName());
        OfficialAccountProfileActivity shown = AppTestSupport.build(OfficialAccountProfileActivity.class, profile)
                .setup().get();
        assertEquals("门店经营工具", ((TextView) shown.findViewById(R.id.tv_app_desc)).getText().toString());
    }
}
