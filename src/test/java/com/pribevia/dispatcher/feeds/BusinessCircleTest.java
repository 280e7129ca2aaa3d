package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
