/*
 * Walks the two-level region picker. The province list starts the city list for a result, passing
 * PROVINCE_ID. The city list returns PROVINCE_ID and CITY_ID with RESULT_OK. The province screen
 * then passes that result on to its own caller and finishes. Robolectric does not chain activities
 * started for a result, so the test builds the city screen from the captured intent and hands its
 * result back with receiveResult.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.RegionCitySelectorActivity;
import com.pribevia.dispatcher.ui.activity.RegionProvinceSelectorActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RegionSelectTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aProvinceThenACityIsGivenBackToTheCaller() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        ProgramHost host = new ProgramHost();
        Activity provinces = Robolectric.buildActivity(RegionProvinceSelectorActivity.class,
                ActivityIntents.provinceSelectorIntent()).setup().get();
        // Both lists load from the server, so time is advanced and rows awaited before the first
        // row is tapped.
        host.run(1000);
        RecyclerView provinceList = (RecyclerView) provinces.findViewById(R.id.rv_province);
        AppTestSupport.waitForRows(provinceList);
        // The first row is visible without scrolling; its view_region_item is what takes the tap.
        AppTestSupport.click(provinceList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_region_item));
        ShadowActivity.IntentForResult toCities = shadowOf(provinces).getNextStartedActivityForResult();
        assertEquals(RegionCitySelectorActivity.class.getName(), toCities.intent.getComponent().getClassName());
        // A default of -1 lets the check below tell a missing extra from a real id, which must be
        // positive.
        int provinceId = toCities.intent.getIntExtra("PROVINCE_ID", -1);
        assertTrue(provinceId > 0);

        // Built from the captured intent, so the city screen gets the same PROVINCE_ID that the
        // province screen sent.
        Activity cities = Robolectric.buildActivity(RegionCitySelectorActivity.class, toCities.intent).setup().get();
        host.run(1000);
        RecyclerView cityList = (RecyclerView) cities.findViewById(R.id.rv_city);
        AppTestSupport.waitForRows(cityList);
        AppTestSupport.click(cityList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_region_item));
        assertTrue(cities.isFinishing());
        // The city screen's result keeps the province it was given and adds the chosen city.
        Intent picked = shadowOf(cities).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals(provinceId, picked.getIntExtra("PROVINCE_ID", -1));
        assertTrue(picked.getIntExtra("CITY_ID", -1) > 0);

        // Delivers the city result to the province screen as the answer to the request made with
        // that same intent.
        shadowOf(provinces).receiveResult(toCities.intent, Activity.RESULT_OK, picked);
        assertTrue(provinces.isFinishing());
        // The default is -2 here against -1 above, so a CITY_ID missing on both sides could never
        // compare equal.
        assertEquals(picked.getIntExtra("CITY_ID", -1), shadowOf(provinces).getResultIntent().getIntExtra("CITY_ID", -2));
    }
}
