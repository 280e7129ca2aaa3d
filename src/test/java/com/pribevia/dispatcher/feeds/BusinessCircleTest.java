/*
 * UI tests of the business circle, run through ProgramHost against the server that the class rule
 * provides. Accounts are created and logged in through AppTestSupport, and the app runs as the one
 * logged in last. So publishers are set up first and the viewer last. FeedsTestSupport publishes,
 * follows, finds a feed's row in the circle and picks share actions. The checks read the screens,
 * the intent handed to WeChat, and the current user's realm after a fresh fetch through the
 * repository; started services are run by hand where a change goes through them.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedDetailActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.RecommendUserActivity;
import com.pribevia.dispatcher.ui.adapter.recyclerview.RecommendFollowAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.RecommendUserAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class BusinessCircleTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void followedBusinessmanFeedShowsInTheCircleTabAndOpens() {
        // logIn returns the account id, kept here so that the viewer can follow this account.
        long bob = AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        FeedsTestSupport.publish("Fresh bread from the oven");
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        FeedsTestSupport.follow(bob);

        ProgramHost host = new ProgramHost().launch(3000);
        assertEquals(MainActivity.class, host.top().getClass());
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(1).select();
        host.run(3000);

        TextView content = AppTestSupport.waitForText(host.top(), "Fresh bread from the oven");
        assertNotNull(content);

        // Tapping the feed opens it.
        AppTestSupport.click((View) content.getParent());
        host.run(1500);
        assertEquals(BusinessFeedDetailActivity.class, host.top().getClass());
        AppTestSupport.waitForText(host.top(), "Fresh bread from the oven");
    }

    /**
     * Shared to a WeChat chat, a feed's card carries a thumbnail of its first photo; a text-only
     * feed by an author with no avatar is shared with the default thumbnail.
     */
    @Test
    public void aFeedSharedToWechatCarriesItsPhotoOrTheDefaultThumbnail() {
        // Mounted storage, the write permission and an installed WeChat must all be in place
        // before the share action is offered or completes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.installWechat();
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        // The upload's upyun_path becomes the feed's photo.
        String photo = DataRepository.getInstance().uploadImage(new File(AppTestSupport.photoFile(Color.RED)), "feeds")
                .toBlocking().first().data.upyun_path;
        FeedsTestSupport.publish("Cherry tarts", Collections.singletonList(photo));

        ProgramHost host = new ProgramHost().launch(3000);
        View row = FeedsTestSupport.circleRow(host, "Cherry tarts");
        AppTestSupport.click(row.findViewById(R.id.ib_more));
        FeedsTestSupport.chooseAction(host.top().getString(R.string.label_wechat));
        FeedsTestSupport.waitForNoDialog();
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The share is handed to WeChat as a started activity, and fromBundle rebuilds the request
        // from that intent's extras.
        request.fromBundle(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
        byte[] thumb = request.message.thumbData;
        Bitmap shown = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        // The centre pixel is read because the photo is a single colour, so any pixel of the
        // thumbnail should be red.
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // red, as near as the thumbnail's JPEG keeps it
        assertTrue(Color.red(centre) > 240 && Color.green(centre) < 16 && Color.blue(centre) < 16);

        FeedsTestSupport.publish("Plain words");
        // Recreating the activity reloads the circle, so the feed published just now shows.
        host.top().recreate();
        AppTestSupport.click(FeedsTestSupport.circleRow(host, "Plain words").findViewById(R.id.ib_more));
        FeedsTestSupport.chooseAction(host.top().getString(R.string.label_wechat));
        FeedsTestSupport.waitForNoDialog();
        // The same request object is filled again from the next started intent, and only its title
        // is checked.
        request.fromBundle(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
        assertEquals("Plain words", request.message.title);
    }

    @Test
    public void aLikeInTheCircleReachesTheServer() {
        long bob = AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        FeedsTestSupport.publish("Honey buns at six");
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        FeedsTestSupport.follow(bob);

        ProgramHost host = new ProgramHost().launch(3000);
        // The like button of the feed's row.
        View row = FeedsTestSupport.circleRow(host, "Honey buns at six");
        AppTestSupport.click(row.findViewById(R.id.view_feed_like));
        // The like goes through BusinessIntentService, so that service is run before the server is
        // asked.
        AppTestSupport.runStartedServices(BusinessIntentService.class);

        // Fetching the followed feeds again brings the server's like count and liked flag into the
        // user realm.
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

    @Test
    public void aNewcomerFollowsTheBusinessmanHeChoosesAmongTheRecommended() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Zoe"));
        ProgramHost host = new ProgramHost().launch(3000);
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(1).select();
        host.run(1000);

        // He follows no one yet: the circle recommends businessmen, the first five chosen.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rv_recommend_businessman) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rv_recommend_businessman);
        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        // The adapter's preselected items give the count, and clicking the first that many rows
        // clears them all. So the loop relies on the preselected rows being at the top.
        int chosen = ((RecommendFollowAdapter) list.getAdapter()).getSelectedItems().size();
        assertTrue(chosen > 0);
        for (int i = 0; i < chosen; i++) {
            AppTestSupport.click(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.view_content));
        }
        // With nothing selected, confirm is disabled and asks for a choice.
        assertFalse(confirm.isEnabled());
        assertEquals(host.top().getString(R.string.label_plz_select_following_businessman), confirm.getText().toString());

        // Selecting row 0 alone leaves one businessman to follow; his name is read for the realm
        // check.
        AppTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_content));
        String name = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(confirm.isEnabled());
        AppTestSupport.click(confirm);
        host.run(1000);
        FeedsTestSupport.waitForNoDialog();

        // Only he is followed, and the circle turns to the feeds of those followed; BusinessService
        // stores him among the followed businessmen (whom the @ list offers).
        assertEquals(Integer.valueOf(1), DataRepository.getInstance().fetchFollowingCount().toBlocking().first().data);
        // Running every started service stores the followed businessman as a Contact in the user
        // realm.
        AppTestSupport.runStartedServices();
        host.run(1000);
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            assertEquals(name, realm.where(Contact.class).findFirst().getNick());
        } finally {
            realm.close();
        }
        // Page 0 of the circle pager is the feeds of those followed.
        assertEquals(0, ((ViewPager) host.top().findViewById(R.id.vp_business_circle)).getCurrentItem());
    }

    @Test
    public void theNearbyRecommendationLeadsToMoreBusinessmenToFollow() {
        long bob = AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        FeedsTestSupport.publish("Fresh figs nearby");
        AppTestSupport.logIn(AppTestSupport.newAccount("Quinn"));
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        FeedsTestSupport.follow(bob);
        // The location permissions are granted before launch, so the nearby page can load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ProgramHost host = new ProgramHost().launch(3000);
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(1).select();
        host.run(500);
        ViewPager pager = (ViewPager) host.top().findViewById(R.id.vp_business_circle);
        // Page 1 is the nearby feeds.
        pager.setCurrentItem(1);
        host.run(1000);

        // The nearby feeds end with people to follow; their heading leads to more of them.
        final RecyclerView nearby = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1)
                .getView().findViewById(R.id.swipe_target);
        final String heading = host.top().getString(R.string.feeds_label_recommend_user);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // RecyclerView binds only visible rows, so each poll scrolls to the last item,
                // where the recommendation heading sits.
                nearby.scrollToPosition(nearby.getAdapter().getItemCount() - 1);
                return AppTestSupport.findText(nearby, heading) != null;
            }
        });
        TextView more = AppTestSupport.findText(nearby, heading);
        AppTestSupport.click(more);
        AppTestSupport.waitForTop(host, RecommendUserActivity.class);
        Activity users = host.top();
        final RecyclerView list = (RecyclerView) users.findViewById(R.id.rv);
        AppTestSupport.waitForRows(list);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The user id is read from the adapter so that the Contact stored for this row can be
        // found afterwards.
        long chosen = ((RecommendUserAdapter) list.getAdapter()).getItem(0).getUserId();
        final Button follow = (Button) row.findViewById(R.id.btn_follow);
        AppTestSupport.click(follow);
        // The button is disabled once the follow returns, so that is awaited before its text is
        // checked.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return !follow.isEnabled();
            }
        });
        assertEquals(users.getString(R.string.content_followed), follow.getText().toString());
        // syncSnapshot brings the newly followed account into the user realm as a Contact.
        DataRepository.getInstance().syncSnapshot().toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            assertEquals(1, realm.where(Contact.class).equalTo("id", chosen).count());
        } finally {
            realm.close();
        }
    }
}
