/*
 * Robolectric tests of forwarding a feed. The first test has one account publish, then a second
 * account opens the forward screen for that feed, adds a word and publishes. Publishing closes the
 * screen and queues the post to PublishFeedIntentService, which the test runs by hand. A headline
 * refetch then stores the result in the current user's Realm, where the queued entry, the new
 * forward and the origin's forward count are checked. The second test opens the screen with an id
 * that has no feed and expects publishing to do nothing.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.PendingFeed;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.PublishFeedIntentService;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedForwardActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class FeedForwardTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aForwardWithAWordIsPostedAndCountedOnTheOrigin() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        FeedsTestSupport.publish("Oat cookies, fresh");
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        // The origin id is read from the viewer's Realm after a headline fetch. The Realm is
        // closed right away because nothing else is read from it here.
        long origin = realm.where(Feed3.class).equalTo("textDetail", "Oat cookies, fresh").findFirst().getId();
        realm.close();

        Activity forward = Robolectric.buildActivity(BusinessFeedForwardActivity.class,
                ActivityIntents.businessFeedForwardIntent(origin)).setup().get();
        new ProgramHost().run(1000);
        ((EditText) forward.findViewById(R.id.et_forward_content)).setText("Try these");
        // Publishing finishes the screen at once. The post is only queued until the service runs
        // on the next lines.
        shadowOf(forward).clickMenuItem(R.id.action_publish);
        assertTrue(forward.isFinishing());
        AppTestSupport.runStartedServices(PublishFeedIntentService.class);

        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        realm = RealmFactory.getCurrentUserRealm();
        try {
            // Sent: the queued feed is marked published (status 4).
            assertEquals(1, realm.where(PendingFeed.class).equalTo("status", 4).count());
            // The forward is found by its word. It must carry the forward feed type, point to the
            // origin's id, and raise the origin's forward count to 1.
            Feed3 posted = realm.where(Feed3.class).equalTo("textDetail", "Try these").findFirst();
            assertEquals(5, posted.getFeedType());
            assertEquals(origin, posted.getOriginFeed().getFeedId());
            assertEquals(1, realm.where(Feed3.class).equalTo("id", origin).findFirst().getForwardCount());
        } finally {
            realm.close();
        }
    }

    @Test
    public void aFeedThatIsGoneCannotBeForwarded() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Cid"));
        Activity forward = Robolectric.buildActivity(BusinessFeedForwardActivity.class,
                ActivityIntents.businessFeedForwardIntent(987654321L)).setup().get();
        new ProgramHost().run(1000);
        // no feed came, so publishing does nothing and the screen stays
        shadowOf(forward).clickMenuItem(R.id.action_publish);
        // The screen staying open shows nothing was queued or published.
        assertFalse(forward.isFinishing());
    }
}
