/*
 * Before each test, Bob is created, logs in and publishes a feed, and then Ann is created and logs
 * in, so Ann is the current user. Screens are built directly with Robolectric from ActivityIntents
 * intents, and a ProgramHost run lets their loading finish. Tests that act as Bob log him in again
 * and switch back to Ann before a screen is opened.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.support.v7.app.AlertDialog;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessTimelineActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanProfileActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BusinessmanProfileTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    private String bobMobile;
    private String annMobile;
    private long bob;
    private long ann;

    @Before
    public void setUp() {
        bobMobile = AppTestSupport.newAccount("Bob");
        bob = AppTestSupport.logIn(bobMobile);
        FeedsTestSupport.publish("Rye loaves on Fridays");
        annMobile = AppTestSupport.newAccount("Ann");
        ann = AppTestSupport.logIn(annMobile);
    }

    @Test
    public void followFromTheProfileThenReadHisTimeline() {
        Activity profile = Robolectric.buildActivity(BusinessmanProfileActivity.class,
                ActivityIntents.businessmanProfileIntent(bob)).setup().get();
        // The host is run after the activity is built, so the profile's load has time to finish.
        ProgramHost host = new ProgramHost().run(1500);
        AppTestSupport.waitForText(profile, "Bob");
        // Bob is neither verified nor tagged
        assertNull(AppTestSupport.findText(profile, profile.getString(R.string.feeds_text_tv_label_authentication)));

        AppTestSupport.click(profile.findViewById(R.id.btn_follow));
        AppTestSupport.waitForToast(RuntimeEnvironment.getApplication().getString(R.string.toast_follow_succeed));
        // The server now gives Ann the feeds of the businessman she follows.
        assertEquals(Integer.valueOf(1),
                DataRepository.getInstance().fetchFollowingBusinessFeeds(1, 20, 0).toBlocking().first().data);

        AppTestSupport.click(profile.findViewById(R.id.view_album));
        // Robolectric does not start the next activity, so the intent is taken from the shadow,
        // checked, and built by hand.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(BusinessTimelineActivity.class.getName(), next.getComponent().getClassName());
        Activity timeline = Robolectric.buildActivity(BusinessTimelineActivity.class, next).setup().get();
        host.run(1500);
        AppTestSupport.waitForText(timeline, "Rye loaves on Fridays");
    }

    @Test
    public void aBusinessmanWhoBlockedMeCannotBeFollowed() {
        AppTestSupport.logIn(bobMobile);
        // Bob, logged in again, blocks Ann; the call is blocking so the block is on the server
        // before Ann opens the profile.
        DataRepository.getInstance().setBlack(bob, ann).toBlocking().first();
        AppTestSupport.logIn(annMobile);

        Activity profile = Robolectric.buildActivity(BusinessmanProfileActivity.class,
                ActivityIntents.businessmanProfileIntent(bob)).setup().get();
        new ProgramHost().run(1500);
        AppTestSupport.waitForText(profile, "Bob");
        AppTestSupport.click(profile.findViewById(R.id.btn_follow));

        // The refusal is shown as an AlertDialog, and its text is searched in the window's decor
        // view.
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(AppTestSupport.findText(refusal.getWindow().getDecorView(),
                profile.getString(R.string.content_follow_reject)));
        // No followed feeds come back for Ann, so the refused follow left nothing on the server.
        assertEquals(Integer.valueOf(0),
                DataRepository.getInstance().fetchFollowingBusinessFeeds(1, 20, 0).toBlocking().first().data);
    }

    @Test
    public void aPostWithOnePhotoShowsItInHisTimeline() {
        AppTestSupport.logIn(bobMobile);
        Map<String, Object> params = new HashMap<>();
        params.put("text_detail", "Our oven");
        // Posting as Bob with one photo file. The feed's text is how the row is found below.
        DataRepository.getInstance().publishFeed(params,
                Collections.singletonList(AppTestSupport.photoFile(Color.RED))).toBlocking().first();
        AppTestSupport.logIn(annMobile);

        Activity timeline = Robolectric.buildActivity(BusinessTimelineActivity.class,
                ActivityIntents.businessTimelineIntent(bob)).setup().get();
        new ProgramHost().run(1500);
        View row = (View) AppTestSupport.waitForText(timeline, "Our oven").getParent();
        // isShown is true only when the photo view and all its ancestors are visible.
        assertTrue(row.findViewById(R.id.img_photos).isShown());
    }
}
