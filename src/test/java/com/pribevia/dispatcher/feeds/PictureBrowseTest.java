/*
 * Tests the photo browser that opens from a feed: a number indicator for many photos, dots for a
 * few, and closing. browse logs in and builds photo addresses on the server. It then starts
 * PictureBrowseActivity with the intent ActivityIntents makes from a launching screen, a start
 * rectangle and a drawable, and lets pending work run.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.businesszone.PictureBrowseActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PictureBrowseTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    private Activity browse(int count, int position) {
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Addresses are numbered from 1; for example, count 3 gives photos/1.jpg through
            // photos/3.jpg.
            photos.add(AppTestSupport.server().getUrl() + "photos/" + i + ".jpg");
        }
        // A bare Activity serves as the launching screen the intent is built from.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        Activity browser = Robolectric.buildActivity(PictureBrowseActivity.class,
                ActivityIntents.pictureBrowseIntent(feed, photos, position, new Rect(0, 0, 100, 100), new ColorDrawable()))
                .setup().get();
        new ProgramHost().run(1000);
        return browser;
    }

    @Test
    public void theFeedPhotosArePagedFromTheTappedOneAndATapCloses() {
        Activity browser = browse(12, 1);
        TextView indicator = (TextView) browser.findViewById(R.id.tv_indicator);
        // The indicator is one-based, so position 1 shows as "2/12".
        assertEquals("2/12", indicator.getText().toString());

        ((ViewPager) browser.findViewById(R.id.photo_viewpager)).setCurrentItem(2);
        new ProgramHost().run(500);
        // Paging to index 2 updates the indicator to "3/12".
        assertEquals("3/12", indicator.getText().toString());

        browser.onBackPressed();
        // Gives the closing time to run before checking that the browser finishes.
        new ProgramHost().run(1500);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aFewPhotosShowDotsInsteadOfANumber() {
        Activity browser = browse(3, 0);
        // With three photos, dots show and the number is hidden, unlike the twelve-photo case.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.dot_indicator).getVisibility());
        assertEquals(View.GONE, browser.findViewById(R.id.tv_indicator).getVisibility());
    }
}
