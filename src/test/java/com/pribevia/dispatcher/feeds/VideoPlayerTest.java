/*
 * Plays a followed account's video from the circle tab under three faked network states and checks
 * what the player screen shows. setUp leaves Ann logged in and following Bob, who has published
 * one video. Each test first sets the active network with network() and then opens the player with
 * playFromTheCircle(). The player's choice between playing, asking first and offering a retry is
 * checked against that network state.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoView;
import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.businesszone.VideoPlayerActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    private ProgramHost host;

    @Before
    public void setUp() {
        // Bob must be logged in when the video is published so that it is his. His id is kept so
        // Ann can follow him.
        long bob = AppTestSupport.logIn(AppTestSupport.newAccount("Bob"));
        FeedsTestSupport.publishVideo("Kneading the dough");
        // Ann logs in after the publish, so the follow and every test run as her, and her circle
        // holds Bob's video.
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        FeedsTestSupport.follow(bob);
    }

    /**
     * Replaces the active network on Robolectric's connectivity shadow. Only CONNECTED maps to a
     * connected detailed state; any other state maps to DISCONNECTED. The subtype is 0 and the
     * network is marked available.
     */
    private static void network(int type, NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, state));
    }

    /** From the circle tab, the play button of the video feed. */
    private Activity playFromTheCircle() {
        // The host is kept in the field because the tests call host.run() after the player opens.
        host = new ProgramHost().launch(3000);
        View row = FeedsTestSupport.circleRow(host, "Kneading the dough");
        AppTestSupport.click(row.findViewById(R.id.ib_playback));
        // The player is looked up only once it is on top, so host.top() returns it rather than the
        // circle screen.
        AppTestSupport.waitForTop(host, VideoPlayerActivity.class);
        return host.top();
    }

    @Test
    public void aVideoFeedPlaysFromTheCircleOnWifi() {
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        Activity player = playFromTheCircle();
        // The video path handed to the player points at the test server.
        assertTrue(player.getIntent().getStringExtra("VIDEO_PATH").startsWith(AppTestSupport.server().getUrl()));
        host.run(500);
        // On Wi-Fi the video plays without any prompt, and the loading layout is gone.
        assertTrue(((PLVideoView) player.findViewById(R.id.video_view)).isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.layout_loading).getVisibility());
    }

    @Test
    public void onMobileDataThePlayerAsksFirst() {
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        Activity player = playFromTheCircle();
        host.run(500);
        PLVideoView video = (PLVideoView) player.findViewById(R.id.video_view);
        // On mobile data the out-of-Wi-Fi prompt shows and playback waits for the user.
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_out_of_wifi).getVisibility());
        assertTrue(!video.isPlaying());

        // Tapping the prompt's play button hides the prompt and starts the video.
        AppTestSupport.click(player.findViewById(R.id.btn_playback_out_of_wifi));
        host.run(500);
        assertEquals(View.GONE, player.findViewById(R.id.layout_out_of_wifi).getVisibility());
        assertTrue(video.isPlaying());
    }

    @Test
    public void withNoNetworkThePlayerOffersARetry() {
        // A Wi-Fi network in the DISCONNECTED state gives the player no connection at all.
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        Activity player = playFromTheCircle();
        host.run(500);
        // Instead of playing, the retry layout shows with the text asking for a retry once the
        // network is connected.
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_retry).getVisibility());
        assertEquals(player.getString(R.string.label_plz_retry_after_network_connect),
                ((TextView) player.findViewById(R.id.tv_retry)).getText().toString());
    }
}
