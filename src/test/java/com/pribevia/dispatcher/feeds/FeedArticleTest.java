/*
 * Robolectric tests of the business feed article page. The first test covers an article published
 * on the test server by one account and reached from the following list by a follower. The second
 * covers an article id the server has no article for. The first test follows the path from the
 * list click, through the page's fields and WebView body, to a like. That like is queued to
 * BusinessIntentService and checked against the feed stored in the current user's Realm after a
 * refetch.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedArticleActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class FeedArticleTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void anArticleInTheCircleOpensAndTakesALike() {
        long editor = AppTestSupport.logIn(AppTestSupport.newAccount("Bread Weekly"));
        // Published directly on the test server by the editor account, so the article exists
        // before the app starts.
        long article = AppTestSupport.server().feeds.publishArticle(editor, "Ten breads to know",
                "<p>Rye, spelt and more.</p>", null);
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        // The second account follows the editor, so the article appears in the following list on
        // tab index 1.
        FeedsTestSupport.follow(editor);

        ProgramHost host = new ProgramHost().launch(3000);
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(1).select();
        host.run(1000);
        TextView title = AppTestSupport.waitForText(host.top(), "Ten breads to know");
        assertNotNull(title);
        AppTestSupport.click(AppTestSupport.clickable(title));
        AppTestSupport.waitForTop(host, BusinessFeedArticleActivity.class);

        // The article as the server has it: title, author, one read, the body.
        final Activity page = host.top();
        // The page gets the article id in this intent extra; the default of 0 would mean it was
        // missing.
        assertEquals(article, page.getIntent().getLongExtra("business_feed_detail_id", 0));
        // Waiting for the read count of 1 confirms the detail has arrived before the title, author
        // and body are read.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(page, page.getString(R.string.fmt_article_read_count, 1)) != null;
            }
        });
        assertEquals("Ten breads to know", ((TextView) page.findViewById(R.id.tv_article_title)).getText().toString());
        assertEquals("Bread Weekly", ((TextView) page.findViewById(R.id.tv_article_from)).getText().toString());
        // The body goes to the WebView through loadDataWithBaseURL, so the shadow's record of that
        // last call holds the exact HTML.
        assertEquals("<p>Rye, spelt and more.</p>",
                shadowOf((WebView) page.findViewById(R.id.wv_article_content)).getLastLoadDataWithBaseURL().data);

        // A like goes out through the like queue and tells the list the article changed.
        AppTestSupport.click(page.findViewById(R.id.view_bottom_bar_like));
        // The like label changes at once, before the queued request has been sent.
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_like_label)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Running the started service sends the queued like. The following-feeds fetch then stores
        // the feed in the current user's Realm, where the count is read.
        AppTestSupport.runStartedServices(BusinessIntentService.class);
        DataRepository.getInstance().fetchFollowingBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            assertEquals(1, realm.where(Feed3.class).equalTo("id", article).findFirst().getLikeCount());
        } finally {
            // Each Realm instance obtained here is closed in finally, so a failed assertion
            // doesn't leave it open.
            realm.close();
        }
    }

    @Test
    public void anArticleTheServerNoLongerHasShowsTheServersMessage() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        Activity page = Robolectric.buildActivity(BusinessFeedArticleActivity.class,
                ActivityIntents.businessFeedArticleIntent(987654321L)).setup().get();
        // A throwaway host run lets the failed load finish on the page built above.
        new ProgramHost().run(500);
        AppTestSupport.waitForText(page, "动态不存在");
        // Only the server's message shows; the article's title view stays hidden.
        assertFalse(page.findViewById(R.id.tv_article_title).isShown());
    }
}
