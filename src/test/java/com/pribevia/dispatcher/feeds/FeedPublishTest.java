/*
 * Tests the text publish screen that opens on a long press of the circle's publish button. It
 * covers sending a text feed, refusing empty text, attaching a nearby place, and naming a
 * businessman after "@". Each test starts logged in as a fresh Carl. openPublishScreen asserts
 * every screen it passes through, so a failure points at the step that broke. Publishing queues a
 * PendingFeed and starts PublishFeedIntentService. Once the service has run, the tests confirm the
 * feed by fetching headlines and reading them from the current user's Realm.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.PendingFeed;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.service.BusinessService;
import com.pribevia.dispatcher.service.PublishFeedIntentService;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.AtBusinessmanActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedDetailActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedPublishActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.HotVipBusinessmanActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.SelectBusinessFeedPoiActivity2;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class FeedPublishTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * Carl's account is kept so tests that log other accounts in can switch back to him.
     */
    private String carl;

    @Before
    public void setUp() {
        carl = AppTestSupport.newAccount("Carl");
        AppTestSupport.logIn(carl);
    }

    private ProgramHost openPublishScreen() {
        ProgramHost host = new ProgramHost().launch(3000);
        // Checks that the main screen came up before the test relies on its tabs.
        assertEquals(MainActivity.class, host.top().getClass());
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(1).select();
        host.run(1000);
        // A long press on the publish button opens the text-only publish screen.
        host.top().findViewById(R.id.btn_publish_business_feed).performLongClick();
        host.run(1000);
        assertEquals(BusinessFeedPublishActivity.class, host.top().getClass());
        return host;
    }

    @Test
    public void aTextFeedIsPublishedToTheServer() {
        ProgramHost host = openPublishScreen();
        ((EditText) host.top().findViewById(R.id.et_publish_content)).setText("Open till late tonight");
        shadowOf(host.top()).clickMenuItem(R.id.action_publish);
        // Lets the publish screen hand the feed to the service it starts.
        host.run(500);
        // Runs the started publish service, which sends the queued feed.
        AppTestSupport.runStartedServices(PublishFeedIntentService.class);
        // Gives the main screen time to return to the front and list the new feed.
        host.run(3000);

        assertEquals(MainActivity.class, host.top().getClass());
        // The server now lists it among the headlines.
        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            // Sent: the queued feed is marked published (status 4).
            assertEquals(1, realm.where(PendingFeed.class).equalTo("status", 4).count());
            // Exactly one headline carries the text, so the feed was sent once.
            assertEquals(1, realm.where(Feed3.class).equalTo("textDetail", "Open till late tonight").count());
        } finally {
            realm.close();
        }
        // The circle lists it once, as the server gives it: a tap opens it.
        AppTestSupport.click((View) AppTestSupport.waitForText(host.top(), "Open till late tonight").getParent());
        host.run(1500);
        assertEquals(BusinessFeedDetailActivity.class, host.top().getClass());
    }

    @Test
    public void emptyTextIsNotPublished() {
        ProgramHost host = openPublishScreen();
        // Publishes with the editor left empty.
        shadowOf(host.top()).clickMenuItem(R.id.action_publish);
        host.run(500);

        // The screen stays in front and is not finishing, and no publish service was started.
        assertEquals(BusinessFeedPublishActivity.class, host.top().getClass());
        assertFalse(host.top().isFinishing());
        assertEquals(0, AppTestSupport.runStartedServices(PublishFeedIntentService.class));
    }

    /** Publishes what the screen in front holds; the publish service, which the host runs, sends it. */
    private static void publishAndSend(ProgramHost host) {
        // The screen is kept before the click, since host.top() changes once it finishes.
        Activity publish = host.top();
        shadowOf(publish).clickMenuItem(R.id.action_publish);
        AppTestSupport.waitForFinish(publish);
        // A short run lets the host run the started publish service before callers fetch
        // headlines.
        host.run(200);
    }


    @Test
    public void aPlaceChosenNearbyGoesWithTheFeed() {
        ProgramHost host = openPublishScreen();
        Activity publish = host.top();
        AppTestSupport.click(publish.findViewById(R.id.view_publish_dynamic_address));
        AppTestSupport.waitForTop(host, SelectBusinessFeedPoiActivity2.class);
        Activity places = host.top();
        final RecyclerView list = (RecyclerView) places.findViewById(R.id.swipe_target);
        // Row 0 holds "no location" and the city; the places nearby follow.
        host.run(500);
        // Waits until position 1, the first nearby place, has a view holder, meaning the places
        // have loaded.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        // The address is read before the click, because choosing a row closes this screen.
        String address = ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_baidumap_location_address)).getText().toString();
        AppTestSupport.click(list.findViewHolderForAdapterPosition(1).itemView);
        AppTestSupport.waitForTop(host, BusinessFeedPublishActivity.class);
        // The publish screen shows the chosen address.
        assertEquals(address, ((TextView) publish.findViewById(R.id.tv_publish_dynamic_address)).getText().toString());

        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("Find us here");
        publishAndSend(host);
        // The server stores the chosen address as the feed's trade area.
        assertEquals(address, FeedsTestSupport.headline("Find us here").getTradeArea());
    }

    @Test
    public void aBusinessmanPickedAfterAnAtIsNamedInTheFeed() {
        // logIn returns the account's id, which follow needs; the next line switches back to Carl.
        long bob = AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        AppTestSupport.logIn(carl);
        FeedsTestSupport.follow(bob);
        // The businessmen one follows, as BusinessService stores them.
        DataRepository.getInstance().syncSnapshot().toBlocking().first();
        ProgramHost host = openPublishScreen();
        Activity publish = host.top();
        EditText content = (EditText) publish.findViewById(R.id.et_publish_content);
        content.setText("Ask ");
        // Putting the cursor at the end makes the insert below produce "Ask @".
        content.setSelection(content.length());
        // The "@" is typed into the editable at the cursor rather than set as whole text; that
        // input is what brings up AtBusinessmanActivity.
        content.getText().insert(content.getSelectionStart(), "@");
        AppTestSupport.waitForTop(host, AtBusinessmanActivity.class);

        Activity picker = host.top();
        // Bob is listed because Carl follows him and the sync above stored that.
        AppTestSupport.click(AppTestSupport.clickable(AppTestSupport.waitForText(picker, "Bob")));
        AppTestSupport.waitForTop(host, BusinessFeedPublishActivity.class);
        // The "@" typed stays and the name follows it, ended by a four-per-em space.
        assertEquals("Ask @Bob\u2005", content.getText().toString());

        content.getText().append("about rye");
        publishAndSend(host);
        assertNotNull(FeedsTestSupport.headline("Ask @Bob\u2005about rye"));
    }

    @Test
    public void aHotVipBusinessmanCanBeNamedFromThePicker() {
        long bob = AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        // Vera is verified on the server before Carl's picker opens; the hot list is expected to
        // show her.
        long vera = AppTestSupport.logIn(AppTestSupport.newAccount("Vera Vip"));
        AppTestSupport.server().accounts.verify(vera, "Gold member");
        AppTestSupport.logIn(carl);
        FeedsTestSupport.follow(bob);
        DataRepository.getInstance().syncSnapshot().toBlocking().first();
        ProgramHost host = openPublishScreen();
        Activity publish = host.top();
        EditText content = (EditText) publish.findViewById(R.id.et_publish_content);
        // The editor starts empty, so inserting at 0 leaves just "@".
        content.getText().insert(0, "@");
        AppTestSupport.waitForTop(host, AtBusinessmanActivity.class);

        // The first section of the businessmen he follows leads to the hot members.
        Activity picker = host.top();
        // Waiting for Bob makes sure the followed list, and with it the hot section, has loaded
        // before the tap.
        AppTestSupport.waitForText(picker, "Bob");
        AppTestSupport.click(picker.findViewById(R.id.view_hot_clickable));
        AppTestSupport.waitForTop(host, HotVipBusinessmanActivity.class);
        Activity hot = host.top();
        AppTestSupport.click(AppTestSupport.clickable(AppTestSupport.waitForText(hot, "Vera Vip")));
        AppTestSupport.waitForFinish(hot);
        // Results are handed back by hand, one level at a time. Hot's result goes to the picker
        // first; the picker is expected to finish on it, and only then can its result reach the
        // publish screen.
        AppTestSupport.deliverResult(picker, hot);
        AppTestSupport.waitForFinish(picker);
        AppTestSupport.deliverResult(publish, picker);
        // The editor held only "@", so the result is the name plus the separator.
        assertEquals("@Vera Vip\u2005", content.getText().toString());
    }
}
