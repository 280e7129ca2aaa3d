/*
 * Helpers shared by the feed tests. They act as the logged-in account without going through
 * screens: publishing text, photo and video feeds, following, liking and fetching headlines. They
 * also find circle rows and tap action dialogs. Every server call goes through DataRepository and
 * blocks on its first result, so a helper returns only after the answer has arrived. The account
 * used is whichever one AppTestSupport logged in last. headline is the shared lookup: it fetches,
 * reads the match from the current user's Realm and detaches it.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.api2.UploadCredential;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

/**
 * Feeds of the business circle on the server stand-in, published and followed through the
 * program's own DataRepository, and the dialogs of the feed screens.
 */
public final class FeedsTestSupport {

    private FeedsTestSupport() {
    }

    /** Publishes a text feed as the logged-in account. */
    public static void publish(String text) {
        // An empty photo list makes the feed text-only.
        publish(text, Collections.<String>emptyList());
    }

    /** Publishes a feed with the text and the uploaded photos (their addresses) as the logged-in account. */
    public static void publish(String text, List<String> photos) {
        Map<String, Object> params = new HashMap<>();
        params.put("text_detail", text);
        // Every helper-published feed is sent with the same fixed coordinates, written as strings.
        params.put("lng", "113.943500");
        params.put("lat", "22.540500");
        DataRepository.getInstance().publishFeed(params, photos).toBlocking().first();
    }

    /** Opens the circle tab of the main screen in front and gives the row of the feed with the text. */
    public static View circleRow(ProgramHost host, String text) {
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(1).select();
        host.run(1000);
        View row = AppTestSupport.waitForText(host.top(), text);
        assertNotNull(row);
        // Climbs until the parent is the RecyclerView, so the returned view is the whole row
        // rather than the text inside it.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Publishes a video feed as the logged-in account, as the publish screen does: an upload token
     * asked with the feed's text, then the video sent through the short video uploader.
     */
    public static void publishVideo(String text) {
        Map<String, String> params = new HashMap<>();
        params.put("text_detail", text);
        // The token request carries the feed's text. The returned credential holds the form data
        // and the token used for the upload below.
        UploadCredential credential = DataRepository.getInstance().fetchUploadShortVideoData(params).toBlocking().first().data;
        PLUploadSetting setting = new PLUploadSetting();
        Map<String, String> form = new HashMap<>();
        // The credential's form data travels with the upload under "x:data".
        form.put("x:data", credential.formData.data);
        setting.setParams(form);
        // The latch and the one-slot array let the upload callbacks report back to this thread.
        // failure stays null on success.
        final CountDownLatch done = new CountDownLatch(1);
        final String[] failure = new String[1];
        PLShortVideoUploader uploader = new PLShortVideoUploader(RuntimeEnvironment.getApplication(), setting);
        uploader.setUploadResultListener(new PLUploadResultListener() {
            @Override
            public void onUploadVideoSuccess(JSONObject answer) {
                done.countDown();
            }

            @Override
            public void onUploadVideoFailed(int code, String message) {
                failure[0] = code + " " + message;
                done.countDown();
            }
        });
        try {
            // The temporary video file goes in the application's cache directory.
            File video = File.createTempFile("video", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
            // The file holds only these fixed bytes; no recording is made.
            Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            uploader.startUpload(video.getPath(), credential.token);
            // Waits up to ten seconds. A timeout gives "video not uploaded: null"; a failure with
            // code 5 and message "x" gives "video not uploaded: 5 x".
            if (!done.await(10, TimeUnit.SECONDS) || failure[0] != null) {
                throw new IllegalStateException("video not uploaded: " + failure[0]);
            }
        } catch (IOException | InterruptedException e) {
            // Checked exceptions are wrapped so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The logged-in account follows the businessman. */
    public static void follow(long uid) {
        DataRepository.getInstance().follow(uid, true).toBlocking().first();
    }

    /** The headline feed whose text holds the text, as the logged-in account fetches it; null if none. */
    public static Feed3 headline(String text) {
        // The fetch stores headlines in the Realm first, so the query below can see them.
        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            // Matches by containment, so part of a text is enough; the first match is returned.
            Feed3 feed = realm.where(Feed3.class).contains("textDetail", text).findFirst();
            // copyFromRealm detaches the feed before the Realm is closed in finally, so the caller
            // can still read its fields.
            return feed == null ? null : realm.copyFromRealm(feed);
        } finally {
            realm.close();
        }
    }

    /** The logged-in account likes the feed with the text, found among the headlines. */
    public static void like(String text) {
        // The feed must be among the fetched headlines, because headline returns null otherwise.
        Feed3 feed = headline(text);
        DataRepository.getInstance().likeFeed(feed.getId(), feed.getUserId(), feed.getFeedType(), text).toBlocking().first();
    }

    /** Taps the item of the showing action dialog (a list or a row of icons) that has the text. */
    public static void chooseAction(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text is searched only within the latest dialog's window.
        AppTestSupport.click(AppTestSupport.clickable(AppTestSupport.findText(dialog.getWindow().getDecorView(), text)));
    }

    /** Waits until no dialog (a progress while a request runs) is showing. */
    public static void waitForNoDialog() {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A null dialog means none has been shown yet, which also counts as none showing.
                return dialog == null || !dialog.isShowing();
            }
        });
    }
}
