/*
 * Runs the whole program through ProgramHost from the launcher. Each test first seeds the test
 * server with an official account and its messages, then logs in a new account. followInChat goes
 * from the third main tab through ServiceProvidersActivity and the account's unfollowed profile,
 * and ends in the chat that following opens; host.run gives the program time between steps. The
 * tests then look for the message text in that chat, or tap a news lead and check that
 * KMBrowserActivity carries its link.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.serviceprovider.ServiceProvidersActivity;
import com.pribevia.dispatcher.ui.activity.web.KMBrowserActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the launcher, an official account followed among the service providers shows its messages in its chat,
 * and a news message's lead article opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountMessagesTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /** Follows the account among the service providers, from the launcher; gives its chat, in front. */
    private static Activity followInChat(ProgramHost host, String name) {
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(2).select();
        // Gives the selected tab time to fill in before its entries are searched.
        host.run(1000);
        // The click goes to the parent of the matched label, the row around the text.
        AppTestSupport.click((View) AppTestSupport.waitForText(host.top(), "服务商").getParent());
        Activity providers = AppTestSupport.waitForTop(host, ServiceProvidersActivity.class);
        // the first page holds the providers one follows; the next ones are the categories
        ((ViewPager) providers.findViewById(R.id.view_pager)).setCurrentItem(1);
        host.run(500);
        // The account's name is matched on the second page, and the click goes to a clickable view
        // for it.
        AppTestSupport.click(AppTestSupport.clickable(AppTestSupport.waitForText(providers, name)));
        // Following from the unfollowed profile is what opens the chat, so ConversationActivity is
        // the next screen on top.
        AppTestSupport.click(AppTestSupport.waitForTop(host, OfficialAccountProfileNonFollowedActivity.class)
                .findViewById(R.id.btn_follow));
        Activity chat = AppTestSupport.waitForTop(host, ConversationActivity.class);
        host.run(1000);
        return chat;
    }

    @Test
    public void theMessagesOfAFollowedAccountShowInItsChat() {
        // The message is sent before the buyer logs in and launches, so it has to reach the chat
        // once the account is followed.
        long appId = AppTestSupport.server().chats.addApp("Rice Wholesale", "Rice by the sack", 1);
        AppTestSupport.server().chats.sendAppMessage(appId, "New crop on Monday");
        AppTestSupport.logIn(AppTestSupport.newAccount("Rice buyer"));
        ProgramHost host = new ProgramHost().launch(3000);
        AppTestSupport.waitForText(followInChat(host, "Rice Wholesale"), "New crop on Monday");
    }

    @Test
    public void theLeadArticleOfANewsMessageOpensItsLink() {
        long appId = AppTestSupport.server().chats.addApp("Flour Mill", "Flour by the bag", 1);
        String link = AppTestSupport.server().getUrl() + "news/rye";
        // The news carries two articles, each with its own link under the server's URL; only the
        // first, the lead, is tapped.
        AppTestSupport.server().chats.sendAppNews(appId, "Rye is back", link, "Spelt too", AppTestSupport.server().getUrl() + "news/spelt");
        AppTestSupport.logIn(AppTestSupport.newAccount("Flour buyer"));
        ProgramHost host = new ProgramHost().launch(3000);
        AppTestSupport.tap(AppTestSupport.waitForText(followInChat(host, "Flour Mill"), "Rye is back"));
        host.run(1000);
        // The browser has to be on top and carry the lead's link, not the second article's.
        assertEquals(KMBrowserActivity.class, host.top().getClass());
        assertEquals(link, host.top().getIntent().getStringExtra("URL_WEBPAGE"));
    }
}
