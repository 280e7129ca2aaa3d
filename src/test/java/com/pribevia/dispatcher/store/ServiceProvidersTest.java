/*
 * Covers the service provider screens against the test server. setUp adds two providers whose
 * names share a word, follows one of them and syncs the followed list, then builds
 * ServiceProvidersActivity. The tests open a category page, the followed page and the search
 * screen, and check where a row leads: a followed provider opens its chat, and any other opens its
 * profile for non-followers. While the user types, the search filters only the followed providers
 * already known to the app; only a submitted query goes to the server.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.serviceprovider.SearchServiceProviderActivity;
import com.pribevia.dispatcher.ui.activity.serviceprovider.ServiceProvidersActivity;
import com.pribevia.dispatcher.ui.fragment.serviceprovider.FollowingServiceProvidersFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * The service providers: those of a category, those one follows, and the search that leads to a
 * followed one's chat or another's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceProvidersTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * Id of the followed provider; the chat's TARGET_ID is built from it as app_ plus the id.
     */
    private long followed;
    private ProgramHost host;
    private Activity providers;

    @Before
    public void setUp() {
        ApiServer server = AppTestSupport.server();
        followed = server.chats.addApp("Flour Direct", "Wholesale flour", 1);
        server.chats.addApp("Flour Mill", "Stone-ground flour", 1);
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        // Ann followed one of them from its profile, and the sync stored whom she follows
        DataRepository.getInstance().subscribeOfficialAccount(followed).toBlocking().first();
        // Both calls block until they finish, so the follow exists on the server and is stored
        // before the screen is built.
        DataRepository.getInstance().fetchSubscribeOfficialAccounts().toBlocking().first();
        host = new ProgramHost();
        providers = Robolectric.buildActivity(ServiceProvidersActivity.class,
                ActivityIntents.serviceProvidersIntent()).setup().get();
        // Lets the pages load before any test switches between them.
        host.run(1000);
    }

    /**
     * Waits for the row with the name, taps its clickable view and returns the screen that
     * started, which is null if the tap started nothing.
     */
    private static Intent tap(Activity screen, String name) {
        TextView row = AppTestSupport.waitForText(screen, name);
        assertNotNull(name, row);
        AppTestSupport.click(AppTestSupport.clickable(row));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aProviderOfACategoryIsListedAndOpensItsProfile() {
        // the first page holds the providers one follows; the next ones are the categories
        ((ViewPager) providers.findViewById(R.id.view_pager)).setCurrentItem(1);
        host.run(500);
        // This provider is not followed, so its row leads to the profile screen for non-followers.
        Intent profile = tap(providers, "Flour Mill");
        assertTrue(profile.getComponent().getClassName().endsWith("OfficialAccountProfileNonFollowedActivity"));
    }

    @Test
    public void aFollowedProviderOpensItsChat() {
        // the first page, before the categories
        ((ViewPager) providers.findViewById(R.id.view_pager)).setCurrentItem(0);
        host.run(300);
        // The view is taken from the following fragment itself, so the row found is the one on the
        // followed list and not one on another page of the pager.
        View following = null;
        for (Fragment page : ((AppCompatActivity) providers).getSupportFragmentManager().getFragments()) {
            if (page instanceof FollowingServiceProvidersFragment) {
                following = page.getView();
            }
        }
        TextView row = AppTestSupport.findText(following, "Flour Direct");
        assertNotNull(row);
        AppTestSupport.click(AppTestSupport.clickable(row));
        Intent chat = shadowOf(providers).getNextStartedActivity();
        // The followed provider's row opens the chat, with the name in HX_NICKNAME and the address
        // in TARGET_ID.
        assertEquals("Flour Direct", chat.getStringExtra("HX_NICKNAME"));
        assertNotNull(chat.getStringExtra("TARGET_ID"));
    }

    @Test
    public void theSearchFindsTheFollowedOneAtOnceThenOthersOnTheServer() {
        assertTrue(shadowOf(providers).clickMenuItem(R.id.action_search));
        Activity search = AppTestSupport.open(shadowOf(providers).getNextStartedActivity());
        assertTrue(search instanceof SearchServiceProviderActivity);
        SearchView field = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.app_bar_search).getActionView();

        // typing looks among the followed ones
        field.setQuery("Flour", false);
        AppTestSupport.waitForText(search, "Flour Direct");
        // findText gives null when nothing matches, so this shows the unfollowed provider was left
        // out.
        assertEquals(null, AppTestSupport.findText(search, "Flour Mill"));

        // the search itself asks the server, which knows the other one too
        field.setQuery("Flour", true);
        host.run(500);
        Intent profile = tap(search, "Flour Mill");
        assertTrue(profile.getComponent().getClassName().endsWith("OfficialAccountProfileNonFollowedActivity"));
        // Among the server results, the followed provider still opens its chat and not a profile.
        Intent chat = tap(search, "Flour Direct");
        assertEquals("app_" + followed, chat.getStringExtra("TARGET_ID"));
    }

    @Test
    public void aLaterSearchThatFindsNothingSaysSo() {
        assertTrue(shadowOf(providers).clickMenuItem(R.id.action_search));
        Activity search = AppTestSupport.open(shadowOf(providers).getNextStartedActivity());
        SearchView field = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.app_bar_search).getActionView();
        // A first search that finds rows, so the empty state checked below replaces a list that
        // had results.
        field.setQuery("Flour", true);
        host.run(500);
        AppTestSupport.waitForText(search, "Flour Mill");

        // Nothing matches this query, so the stateful layout switches to its empty state instead
        // of keeping the earlier rows.
        field.setQuery("Quartz", true);
        host.run(500);
        assertTrue(((StatefulLayout) search.findViewById(R.id.view_stateful)).isEmpty());
    }
}
