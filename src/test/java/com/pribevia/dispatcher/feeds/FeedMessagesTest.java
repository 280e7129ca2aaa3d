/*
 * Checks that activity on one account's feed reaches its owner. Ann publishes, then Bob replies to
 * or likes that feed through DataRepository, then Ann logs back in. The test then looks for the
 * reply in her messages screen, or for the banner on her main screen that leads there. Every
 * helper call blocks on its first result, so each account's action has reached the server before
 * the next login switch.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedDetailActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedMessagesActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class FeedMessagesTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aReplyToMyFeedShowsInMyMessagesAndLeadsToTheFeed() {
        // Ann's account is kept, so the test can log her back in after Bob acts.
        String ann = AppTestSupport.newAccount("Ann");
        AppTestSupport.logIn(ann);
        FeedsTestSupport.publish("Baguettes at noon");
        AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        // Bob must fetch the headlines first; otherwise Ann's feed is not in his Realm for the
        // lookup below.
        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        Feed3 feed = realm.where(Feed3.class).equalTo("textDetail", "Baguettes at noon").findFirst();
        // The reply carries the feed's id, owner, type and text, copied from the stored feed,
        // together with reply type 0 and the reply's own text.
        Map<String, Object> reply = new HashMap<>();
        reply.put("feed_id", feed.getId());
        reply.put("feed_user_id", feed.getUserId());
        reply.put("feed_type", feed.getFeedType());
        reply.put("feed_brief", feed.getTextDetail());
        reply.put("reply_type", 0);
        reply.put("reply_detail", "Save me one");
        // The Realm is closed once the values have been copied into the map, before the reply is
        // sent and the account changes.
        realm.close();
        DataRepository.getInstance().sendFeedReply(reply).toBlocking().first();
        AppTestSupport.logIn(ann);

        // The messages screen is built directly from its intent instead of being reached through
        // the main screen.
        Activity messages = Robolectric.buildActivity(BusinessFeedMessagesActivity.class,
                ActivityIntents.businessFeedMessagesIntent()).setup().get();
        // A new host is made only to run pending work; it is not used after this.
        new ProgramHost().run(2000);
        TextView row = AppTestSupport.waitForText(messages, "Save me one");
        assertNotNull(row);

        RecyclerView list = (RecyclerView) messages.findViewById(R.id.swipe_target);
        // Ann's account is new and only Bob replied, so the reply is expected as the first row.
        AppTestSupport.click(list.getChildAt(0));
        // Robolectric records the started activity instead of showing it, so the test checks the
        // recorded intent's class name.
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(BusinessFeedDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anotherBusinessmansLikeOnMyFeedShowsTheBannerThatOpensMyMessages() {
        String ann = AppTestSupport.newAccount("Ann");
        AppTestSupport.logIn(ann);
        FeedsTestSupport.publish("Rye loaves today");
        AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        FeedsTestSupport.like("Rye loaves today");
        AppTestSupport.logIn(ann);

        ProgramHost host = new ProgramHost().launch(3000);
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(1).select();
        host.run(1000);
        // The banner is held in a final variable so the anonymous condition can poll it until it
        // is shown.
        final View banner = host.top().findViewById(R.id.view_notification);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return banner.isShown();
            }
        });
        // The tap goes to the banner's click area, which is the view that opens the messages
        // screen.
        AppTestSupport.click(host.top().findViewById(R.id.view_notification_click_area));
        // The messages screen must name Bob as the one who liked the feed.
        AppTestSupport.waitForText(AppTestSupport.waitForTop(host, BusinessFeedMessagesActivity.class), "Bob");
    }
}
