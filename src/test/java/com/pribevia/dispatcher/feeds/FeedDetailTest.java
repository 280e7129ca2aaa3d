/*
 * Robolectric tests of the business feed detail screen. They cover commenting and replying, the
 * send button's enabled state, an author deleting his feed, paging and refreshing the likes tab,
 * and a feed id the server lacks. setUp has one account publish a feed and a second follow it,
 * then stores the feed's id from the current user's Realm. open builds the screen for whatever
 * feedId holds at that moment. Queued comments and likes go out only when a test runs
 * BusinessIntentService. Results are checked by refetching into Realm or by counting adapter rows.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.PendingReply;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedDetailActivity;
import com.pribevia.dispatcher.ui.adapter.recyclerview.LoadStateAdapter;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * Set in setUp; a test may replace it, but only before calling open.
     */
    private long feedId;
    private String ann;

    @Before
    public void setUp() {
        // The first account publishes. Then the second logs in and follows it, and stays as the
        // viewer.
        long bob = AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        FeedsTestSupport.publish("Croissants are back");
        ann = AppTestSupport.newAccount("Ann");
        AppTestSupport.logIn(ann);
        FeedsTestSupport.follow(bob);
        // The headline fetch stores feeds in the current user's Realm, where the new feed's id is
        // looked up by its text.
        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            feedId = realm.where(Feed3.class).equalTo("textDetail", "Croissants are back").findFirst().getId();
        } finally {
            realm.close();
        }
    }

    /**
     * Builds the detail screen for the current feedId and runs a host for 1500 ms so it has loaded
     * before the caller looks.
     */
    private BusinessFeedDetailActivity open() {
        ActivityController<BusinessFeedDetailActivity> controller =
                Robolectric.buildActivity(BusinessFeedDetailActivity.class, ActivityIntents.businessFeedDetailIntent(feedId)).setup();
        new ProgramHost().run(1500);
        return controller.get();
    }

    @Test
    public void commentOnAFeedReachesTheServer() {
        BusinessFeedDetailActivity detail = open();
        AppTestSupport.waitForText(detail, "Croissants are back");

        AppTestSupport.click(detail.findViewById(R.id.view_bottom_bar_comment));
        // The comment button must reveal the box before text can be typed into it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_comment_box).getVisibility());
        ((EditText) detail.findViewById(R.id.ed_comment_content)).setText("Two for me please");
        AppTestSupport.click(detail.findViewById(R.id.btn_send));
        // Send queues the reply; running BusinessIntentService is what posts it.
        AppTestSupport.runStartedServices(BusinessIntentService.class);

        DataRepository.getInstance().fetchFeedReplies(feedId, 1, 20).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            // No pending reply is left and one stored reply has the text, so the queued reply was
            // sent and came back in the fetch.
            assertEquals(0, realm.where(PendingReply.class).count());
            assertEquals(1, realm.where(FeedReply.class).equalTo("replyDetail", "Two for me please").count());
        } finally {
            realm.close();
        }
    }

    @Test
    public void aTapOnAnothersCommentRepliesToHim() {
        // A third account comments straight through the repository. The viewer then logs back in
        // to answer it.
        long carl = AppTestSupport.logIn(AppTestSupport.newAccount("Carl"));
        Map<String, Object> reply = new HashMap<>();
        reply.put("feed_id", feedId);
        reply.put("reply_type", 0);
        reply.put("reply_detail", "Save me one");
        DataRepository.getInstance().sendFeedReply(reply).toBlocking().first();
        AppTestSupport.logIn(ann);

        BusinessFeedDetailActivity detail = open();
        // Tapping another's comment makes it the reply target, so the reply's to-user must be that
        // commenter's uid.
        AppTestSupport.tap(AppTestSupport.waitForText(detail, "Save me one"));
        ((EditText) detail.findViewById(R.id.ed_comment_content)).setText("Saved for you");
        AppTestSupport.click(detail.findViewById(R.id.btn_send));
        AppTestSupport.runStartedServices(BusinessIntentService.class);

        DataRepository.getInstance().fetchFeedReplies(feedId, 1, 20).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            assertEquals(carl, realm.where(FeedReply.class).equalTo("replyDetail", "Saved for you").findFirst().getToUserId());
        } finally {
            realm.close();
        }
    }

    @Test
    public void emptyCommentCannotBeSent() {
        BusinessFeedDetailActivity detail = open();
        AppTestSupport.click(detail.findViewById(R.id.view_bottom_bar_comment));
        ((EditText) detail.findViewById(R.id.ed_comment_content)).setText("   ");

        // Whitespace-only text keeps send disabled, while any real text enables it.
        assertFalse(detail.findViewById(R.id.btn_send).isEnabled());
        ((EditText) detail.findViewById(R.id.ed_comment_content)).setText("ok");
        assertTrue(detail.findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void theAuthorDeletesHisFeedAfterConfirming() {
        // A new account publishes and opens its own feed, which is why the delete action is
        // visible to it.
        AppTestSupport.logIn(AppTestSupport.newAccount("Cleo"));
        FeedsTestSupport.publish("Closed on Monday");
        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            // feedId is replaced so that open() shows this feed instead of the one from setUp.
            feedId = realm.where(Feed3.class).equalTo("textDetail", "Closed on Monday").findFirst().getId();
        } finally {
            realm.close();
        }
        BusinessFeedDetailActivity detail = open();
        View delete = detail.findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        AppTestSupport.click(delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Copied to a final local so the anonymous condition can read it.
        final BusinessFeedDetailActivity screen = detail;
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });

        // The server no longer lists it.
        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        // After a refetch, no stored feed has this text, so the delete reached the server.
        realm = RealmFactory.getCurrentUserRealm();
        try {
            assertEquals(0, realm.where(Feed3.class).equalTo("textDetail", "Closed on Monday").count());
        } finally {
            realm.close();
        }
    }

    @Test
    public void theLikesTabPagesOnToTheLastLike() {
        // 21 accounts like the feed once each, one more than the 20 rows likesTab waits for, so
        // the last like must come from a further page.
        for (int i = 0; i < 21; i++) {
            AppTestSupport.logIn(AppTestSupport.newAccount("Fan" + i));
            DataRepository.getInstance().likeFeed(feedId, 0, 2, "").toBlocking().first();
        }
        AppTestSupport.logIn(AppTestSupport.newAccount("Dee"));
        BusinessFeedDetailActivity detail = open();
        final RecyclerView likes = likesTab(detail, 20);

        // Scrolled to the end, the list asks for the next page, which holds the 21st like; the
        // last row shows it loading until it comes.
        AppTestSupport.layOut(likes).scrollBy(0, 10000);
        // After scrolling far past the end, main looper tasks run one at a time, up to 50,
        // stopping as soon as the footer leaves idle. This catches the loading state before the
        // next page arrives.
        LoadStateAdapter footer = (LoadStateAdapter) likes.getAdapter();
        for (int i = 0; i < 50 && footer.getLoadState() == LoadStateAdapter.STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(LoadStateAdapter.STATE_LOADING, footer.getLoadState());
        // The host run lets the next page land; the count then reaches 21.
        new ProgramHost().run(1000);
        assertEquals(21, likes.getAdapter().getItemCount());
    }

    @Test
    public void aLikeTakenBackLeavesTheLikesTab() {
        // The viewer likes through the repository and the detail is fetched before the screen
        // opens, so the tab starts with one row.
        DataRepository.getInstance().likeFeed(feedId, 0, 2, "").toBlocking().first();
        DataRepository.getInstance().getBusinessFeedDetail(feedId).toBlocking().first();
        BusinessFeedDetailActivity detail = open();
        final RecyclerView likes = likesTab(detail, 1);

        // Like again takes it back; the tab reloads its first page, which no longer lists Ann.
        AppTestSupport.click(detail.findViewById(R.id.view_bottom_bar_like));
        // A second like from the screen is queued, sent by running the service, and then the host
        // runs while the tab reloads.
        AppTestSupport.runStartedServices(BusinessIntentService.class);
        new ProgramHost().run(1500);
        // Zero rows means the tab reloaded its first page rather than keeping the old row.
        assertEquals(0, likes.getAdapter().getItemCount());
    }

    @Test
    public void aFeedTheServerNoLongerHasShowsTheServersMessage() {
        // The test expects the server to have no feed under this id, so the screen shows the
        // server's message.
        feedId = 987654321L;
        BusinessFeedDetailActivity detail = open();
        AppTestSupport.waitForText(detail, "动态不存在");
        // The error state stands in place of the feed.
        assertFalse(detail.findViewById(R.id.scroll_view).isShown());
    }

    /** The detail's likes tab, opened, once it lists the rows. */
    private static RecyclerView likesTab(BusinessFeedDetailActivity detail, final int rows) {
        ((ViewPager) detail.findViewById(R.id.vp_list)).setCurrentItem(2, false);
        // The switch to page index 2 is made without animation, then the host runs so that page's
        // fragment exists.
        new ProgramHost().run(500);
        // FragmentPagerAdapter tags its fragments as android:switcher plus the pager id and
        // position, so this finds page 2's fragment and its list.
        final RecyclerView likes = (RecyclerView) detail.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.vp_list + ":2").getView().findViewById(R.id.rv);
        // Polls until the adapter holds exactly the caller's expected number of rows.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return likes.getAdapter().getItemCount() == rows;
            }
        });
        return likes;
    }
}
