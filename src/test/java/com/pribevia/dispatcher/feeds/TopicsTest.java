/*
 * Tests posting from a topic. Bob publishes a feed tagged "#rye#". Ann opens the topic screen for
 * "rye" and posts from it, and the new feed is then found in the topic's feed list on the server.
 * The screen addresses the topic by name, but the feed list takes a numeric id, so the test
 * resolves the id through getTopicDetail first.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.PublishFeedIntentService;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedPublishActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.TopicsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aFeedPostedFromATopicIsListedUnderIt() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        // The topic's name wrapped in "#" at the start tags this feed with the topic.
        FeedsTestSupport.publish("#rye# Dark rye today");
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));

        Activity topic = Robolectric.buildActivity(TopicsActivity.class, ActivityIntents.topicsIntent("rye")).setup().get();
        ProgramHost host = new ProgramHost().run(1500);
        // Bob's feed showing up confirms the topic exists and lists its feeds.
        AppTestSupport.waitForText(topic, "Dark rye today");

        AppTestSupport.click(topic.findViewById(R.id.tv_post_feed));
        AppTestSupport.waitForTop(host, BusinessFeedPublishActivity.class);
        Activity publish = host.top();
        // The feed starts with the topic.
        EditText content = (EditText) publish.findViewById(R.id.et_publish_content);
        assertEquals("#rye#", content.getText().toString());
        // The appended text starts with a space, so the feed reads "#rye# Rye rolls too".
        content.append(" Rye rolls too");
        shadowOf(publish).clickMenuItem(R.id.action_publish);
        AppTestSupport.waitForFinish(publish);
        // Exactly one publish service start was queued for the post.
        assertEquals(1, AppTestSupport.runStartedServices(PublishFeedIntentService.class));

        DataRepository repository = DataRepository.getInstance();
        // topic_id comes back as a string and is parsed before it is used to list feeds.
        int topicId = Integer.parseInt(repository.getTopicDetail("rye").toBlocking().first().data.topic_id);
        List<String> texts = new ArrayList<>();
        for (Feed3 feed : repository.getTopicFeeds(topicId, 1, 20).toBlocking().first().data) {
            texts.add(feed.getTextDetail());
        }
        // The collected texts serve as the failure message, so a miss shows what the topic did
        // list.
        assertTrue(texts.toString(), texts.contains("#rye# Rye rolls too"));
    }
}
