/*
 * Checks the place search reached from the feed place picker. The picker passes the device's
 * current BDLocation to PoiSearchActivity, the results follow the submitted query, and choosing a
 * result closes both the search and the picker that opened it. Permissions are granted and an
 * account logged in before the picker is built, since the picker has to have a location to hand on
 * when its search item is tapped.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.baidu.location.BDLocation;
import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.PoiSearchActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.SelectBusinessFeedPoiActivity2;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching a place near the device from the place picker of a feed. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aPlaceFoundByNameIsPickedForTheFeed() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        StoreTestSupport.grantPermissions();
        ProgramHost host = new ProgramHost();
        final Activity places = Robolectric.buildActivity(SelectBusinessFeedPoiActivity2.class,
                ActivityIntents.feedPoiSelectIntent(null)).setup().get();
        // Gives the picker time to get its location before the search item is tapped; the intent
        // below carries that location.
        host.run(500);
        assertTrue(shadowOf(places).clickMenuItem(R.id.action_select_business_feed_poi_search));
        Intent toSearch = shadowOf(places).getNextStartedActivity();
        // BDLocation is a Parcelable from the Baidu SDK, so the extras need its class loader
        // before getParcelableExtra can rebuild it.
        toSearch.getExtras().setClassLoader(BDLocation.class.getClassLoader());
        BDLocation near = toSearch.getParcelableExtra("SEARCH_NEARBY_POI_LOCATION");
        // The city of the location that the test environment reports for the device.
        assertEquals("深圳市", near.getCity());

        Activity search = AppTestSupport.open(toSearch);
        assertTrue(search instanceof PoiSearchActivity);
        SearchView field = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.app_bar_search).getActionView();
        // Passing true submits the query. The results fill the swipe_target list, which is awaited
        // before the row is looked up.
        field.setQuery("Coffee House", true);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.swipe_target);
        AppTestSupport.waitForRows(found);
        assertNotNull(AppTestSupport.findText(search, "Coffee House"));

        // Choosing the result finishes the search at once. The picker finishes only afterwards, so
        // it is awaited.
        AppTestSupport.click(AppTestSupport.clickable(AppTestSupport.findText(search, "Coffee House")));
        assertTrue(search.isFinishing());
        // the picker the search was opened from takes the place and closes too
        AppTestSupport.waitForFinish(places);
    }
}
