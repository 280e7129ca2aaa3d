package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class BusinessCircleTest {

    @Before
    public void setUp() {
        FeedsTestSupport.server();
    }

    @Test
    public void followedBusinessmanFeedShowsInTheCircleTabAndOpens() {
        long bob = FeedsTestSupport.login("Bob");
        FeedsTestSupport.publish("Fresh bread from the oven");
        FeedsTestSupport.login("Ann");
        FeedsTestSupport.follow(bob);

        ProgramHost host = new ProgramHost().launch(3000);
        assertEquals(MainActivity.class, host.top().getClass());
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(1).select();
        host.run(3000);

        TextView content = FeedsTestSupport.waitForText(host.top(), "Fresh bread from the oven");
        assertNotNull(content);

        // Tapping the feed opens it.
        FeedsTestSupport.click((View) content.getParent());
        host.run(1500);
        assertEquals(BusinessFeedDetailActivity.class, host.top().getClass());
        assertNotNull(FeedsTestSupport.waitForText(host.top(), "Fresh bread from the oven"));
    }

    @Test
    public void aLikeInTheCircleReachesTheServer() {
        long bob = FeedsTestSupport.login("Bob");
        FeedsTestSupport.publish("Honey buns at six");
        FeedsTestSupport.login("Ann");
        FeedsTestSupport.follow(bob);

        ProgramHost host = new ProgramHost().launch(3000);
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(1).select();
        host.run(1000);
        TextView content = FeedsTestSupport.waitForText(host.top(), "Honey buns at six");
        assertNotNull(content);
        // The like button of the same row.
        View row = content;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        FeedsTestSupport.click(row.findViewById(R.id.view_feed_like));
        FeedsTestSupport.runStartedServices(BusinessIntentService.class);

        DataRepository.getInstance().fetchFollowingBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            Feed3 feed = realm.where(Feed3.class).equalTo("textDetail", "Honey buns at six").findFirst();
            assertEquals(1, feed.getLikeCount());
            assertTrue(feed.getIsFeedLiked() > 0);
        } finally {
            realm.close();
        }
    }
}
