package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedPublishActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.TopicsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @Test
    public void aTopicListsItsFeedsAndOffersToPostOnIt() {
        FeedsTestSupport.server();
        FeedsTestSupport.login("Bob");
        FeedsTestSupport.publish("#rye# Dark rye today");
        FeedsTestSupport.login("Ann");

        Activity topic = Robolectric.buildActivity(TopicsActivity.class, ActivityIntents.topicsIntent("rye")).setup().get();
        new ProgramHost().run(1500);
        assertNotNull(FeedsTestSupport.waitForText(topic, "Dark rye today"));

        FeedsTestSupport.click(topic.findViewById(R.id.tv_post_feed));
        Intent next = shadowOf(topic).getNextStartedActivity();
        assertEquals(BusinessFeedPublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rye", next.getStringExtra("TOPIC").replace("#", ""));
    }
}
