package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.PendingFeed;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.service.PublishFeedIntentService;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedPublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class FeedPublishTest {

    @Before
    public void setUp() {
        FeedsTestSupport.server();
        FeedsTestSupport.login("Carl");
    }

    private ProgramHost openPublishScreen() {
        ProgramHost host = new ProgramHost().launch(3000);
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
        host.run(500);
        FeedsTestSupport.runStartedServices(PublishFeedIntentService.class);
        host.run(3000);

        assertEquals(MainActivity.class, host.top().getClass());
        // The server now lists it among the headlines.
        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            // Sent: the queued feed is marked published (status 4).
            assertEquals(1, realm.where(PendingFeed.class).equalTo("status", 4).count());
            assertEquals(1, realm.where(Feed3.class).equalTo("textDetail", "Open till late tonight").count());
        } finally {
            realm.close();
        }
    }

    @Test
    public void emptyTextIsNotPublished() {
        ProgramHost host = openPublishScreen();
        shadowOf(host.top()).clickMenuItem(R.id.action_publish);
        host.run(500);

        assertEquals(BusinessFeedPublishActivity.class, host.top().getClass());
        assertFalse(host.top().isFinishing());
        assertEquals(0, FeedsTestSupport.runStartedServices(PublishFeedIntentService.class));
    }
}
