/*
 * Drives the business-circle publish flow through real screens for media posts: a recording made
 * by holding the camera button, and photos returned by the album. Before each test, setUp logs in
 * a fresh account and grants the camera, storage and audio permissions. It also reports external
 * storage as mounted, launches the program and selects the second main tab. Each test then reaches
 * the publish screen, submits it and checks the outcome. To check, it fetches headlines through
 * DataRepository and looks the feed up by its text in the current user's Realm.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.service.PublishFeedIntentService;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedPublishActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.ShortVideoRecordActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FeedMediaPublishTest {

    /**
     * A class rule, so it is set up once for every test here. The tests therefore find their feeds
     * by their own distinct text rather than by counting everything the server holds.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    private ProgramHost host;

    @Before
    public void setUp() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Dora"));
        // The permissions are granted before launch, so the recorder's permission checks pass when
        // the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Tab index 1, selected on the next line, is the tab that holds the publish button tapped
        // by openRecorder and by the album test.
        host = new ProgramHost().launch(3000);
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(1).select();
        // Lets the selected tab build its content before a test looks up its views.
        host.run(1000);
    }

    /**
     * Both event times are the current uptime, so a single event carries no duration of its own.
     * The length of a press comes only from the real time that passes between the DOWN and UP
     * calls made in hold. The point (10, 10) lies near the view's top-left corner.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** From the circle's publish button, the camera: the recorder. */
    private Activity openRecorder(Activity main) {
        AppTestSupport.click(main.findViewById(R.id.btn_publish_business_feed));
        FeedsTestSupport.chooseAction(main.getString(R.string.action_item_camera));
        // Blocks until the recorder is in front, so the host.top() call below returns the recorder
        // rather than the main screen.
        AppTestSupport.waitForTop(host, ShortVideoRecordActivity.class);
        return host.top();
    }

    /** Holds the record button for the given time. */
    private void hold(View button, long millis) throws InterruptedException {
        // The screen tells a hold from a tap, and a new press from a bounce, by the wall clock.
        touch(button, MotionEvent.ACTION_DOWN);
        // host.run gives the program the requested time to record while the button is down.
        host.run(millis);
        // The sleep makes sure real time passes between DOWN and UP even if host.run returns
        // quickly.
        Thread.sleep(300);
        touch(button, MotionEvent.ACTION_UP);
        host.run(500);
        // The second sleep spaces this release from any press that follows. In
        // aRecordingUnderThreeSecondsCannotBeDone, the second hold is then taken as a new section
        // rather than a bounce.
        Thread.sleep(300);
    }

    @Test
    public void aRecordedVideoIsPublishedFromTheCircle() throws InterruptedException {
        Activity main = host.top();
        Activity recorder = openRecorder(main);
        // 4000 ms is over the three-second minimum checked in the next test, so Done is enabled
        // here.
        hold(recorder.findViewById(R.id.pv_camera), 4000);
        // Done joins the recorded sections into the video.
        AppTestSupport.click(recorder.findViewById(R.id.ib_done));
        // The recorder must finish before the publish screen can be expected in front.
        AppTestSupport.waitForFinish(recorder);
        AppTestSupport.waitForTop(host, BusinessFeedPublishActivity.class);

        Activity publish = host.top();
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("Our kitchen at work");
        shadowOf(publish).clickMenuItem(R.id.action_publish);
        // The video goes up to the video store, which publishes the feed.
        AppTestSupport.waitForFinish(publish);
        // The publish screen has finished by now, so success is read from the latest toast rather
        // than from the screen.
        assertEquals(publish.getString(R.string.msg_post_success), ShadowToast.getTextOfLatestToast());

        // The fetch stores the headlines in the current user's Realm. It must come before the
        // query, because the query reads only what is stored there.
        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            Feed3 feed = realm.where(Feed3.class).equalTo("textDetail", "Our kitchen at work").findFirst();
            // This video feed is expected to carry type 8, unlike the 0 asserted for the album
            // feed below.
            assertEquals(8, feed.getFeedType());
        } finally {
            // The Realm is closed in finally, so it is released even when an assertion fails.
            realm.close();
        }
    }

    @Test
    public void aRecordingUnderThreeSecondsCannotBeDone() throws InterruptedException {
        Activity recorder = openRecorder(host.top());
        // 2000 ms stays under the three-second minimum.
        hold(recorder.findViewById(R.id.pv_camera), 2000);
        View done = recorder.findViewById(R.id.ib_done);
        // Done is already shown after a short section, but it stays disabled.
        assertEquals(View.VISIBLE, done.getVisibility());
        assertFalse(done.isEnabled());

        // Sections add up: 2000 ms plus 1500 ms makes 3500 ms, which is past three seconds, so
        // Done turns enabled.
        hold(recorder.findViewById(R.id.pv_camera), 1500);
        assertTrue(done.isEnabled());
    }

    @Test
    public void photosFromTheAlbumArePublishedWithTheFeed() {
        Activity main = host.top();
        AppTestSupport.click(main.findViewById(R.id.btn_publish_business_feed));
        FeedsTestSupport.chooseAction(main.getString(R.string.action_item_album));
        // Gives the album screen time to open, so host.top() is the picker.
        host.run(300);
        // The album gives back the photos picked in it.
        Activity picker = host.top();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(AppTestSupport.photoFile(Color.RED));
        picked.add(AppTestSupport.photoFile(Color.BLUE));
        // Acts in place of the album: the picked paths go under "SELECTED_PHOTOS" with RESULT_OK.
        // On finish, that result returns to the main screen, which then opens the publish screen
        // with the photos.
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        picker.finish();
        AppTestSupport.waitForTop(host, BusinessFeedPublishActivity.class);

        Activity publish = host.top();
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("Two new cakes");
        shadowOf(publish).clickMenuItem(R.id.action_publish);
        AppTestSupport.waitForFinish(publish);
        // runStartedServices returns how many starts it ran. Exactly one publish must have been
        // queued for the two photos.
        assertEquals(1, AppTestSupport.runStartedServices(PublishFeedIntentService.class));

        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            Feed3 feed = realm.where(Feed3.class).equalTo("textDetail", "Two new cakes").findFirst();
            // Both picked photos went up with the feed.
            assertEquals(2, feed.getImageList().size());
            assertEquals(0, feed.getFeedType()); // text with photos: the circle shows its text
        } finally {
            realm.close();
        }
    }
}
