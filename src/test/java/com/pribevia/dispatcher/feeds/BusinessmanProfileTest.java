package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessTimelineActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessmanProfileTest {
    private long bob;
    private long ann;

    @Before
    public void setUp() {
        FeedsTestSupport.server();
        bob = FeedsTestSupport.login("Bob");
        FeedsTestSupport.publish("Rye loaves on Fridays");
        ann = FeedsTestSupport.login("Ann");
    }

    @Test
    public void followFromTheProfileThenReadHisTimeline() {
        Activity profile = Robolectric.buildActivity(BusinessmanProfileActivity.class,
                ActivityIntents.businessmanProfileIntent(bob)).setup().get();
        ProgramHost host = new ProgramHost().run(1500);
        assertNotNull(FeedsTestSupport.waitForText(profile, "Bob"));

        FeedsTestSupport.click(profile.findViewById(R.id.btn_follow));
        assertTrue(FeedsTestSupport.waitForToast(RuntimeEnvironment.getApplication().getString(R.string.toast_follow_succeed)));
        // The server now gives Ann the feeds of the businessman she follows.
        assertEquals(Integer.valueOf(1),
                DataRepository.getInstance().fetchFollowingBusinessFeeds(1, 20, 0).toBlocking().first().data);

        FeedsTestSupport.click(profile.findViewById(R.id.view_album));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(BusinessTimelineActivity.class.getName(), next.getComponent().getClassName());
        Activity timeline = Robolectric.buildActivity(BusinessTimelineActivity.class, next).setup().get();
        host.run(1500);
        assertNotNull(FeedsTestSupport.waitForText(timeline, "Rye loaves on Fridays"));
    }

    @Test
    public void aBusinessmanWhoBlockedMeCannotBeFollowed() {
        FeedsTestSupport.relogin(bob);
        DataRepository.getInstance().setBlack(bob, ann).toBlocking().first();
        FeedsTestSupport.relogin(ann);

        Activity profile = Robolectric.buildActivity(BusinessmanProfileActivity.class,
                ActivityIntents.businessmanProfileIntent(bob)).setup().get();
        new ProgramHost().run(1500);
        assertNotNull(FeedsTestSupport.waitForText(profile, "Bob"));
        FeedsTestSupport.click(profile.findViewById(R.id.btn_follow));

        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(FeedsTestSupport.findText(refusal.getWindow().getDecorView(),
                profile.getString(R.string.content_follow_reject)));
        assertEquals(Integer.valueOf(0),
                DataRepository.getInstance().fetchFollowingBusinessFeeds(1, 20, 0).toBlocking().first().data);
    }
}
