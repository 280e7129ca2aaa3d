/*
 * Runs the app from its launcher through ProgramHost, selects the fourth tab and opens three
 * features by their visible labels. open waits for a row with the label, clicks the clickable view
 * holding that text, waits for the expected activity on top, finishes it, then runs the host 500
 * so the main screen is back on top before the next label is looked up.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.ContactsActivity;
import com.pribevia.dispatcher.ui.activity.CustomerStatisticsListActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessTimelineActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the launcher, the mine tab opens the contacts, the user's timeline and the customer statistics. */
@RunWith(RobolectricTestRunner.class)
public class MineTabScreensTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void theMineTabOpensContactsTimelineAndStatistics() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Mine screens"));
        ProgramHost host = new ProgramHost().launch(3000);
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(3).select();
        RecyclerView features = (RecyclerView) host.top().findViewById(R.id.list_mine_features);
        open(host, features, "通讯录", ContactsActivity.class);
        open(host, features, "我的动态", BusinessTimelineActivity.class);
        open(host, features, "客户统计", CustomerStatisticsListActivity.class);
    }

    /** Taps the feature, waits for its screen and goes back. */
    private static void open(ProgramHost host, RecyclerView features, String name, Class<? extends Activity> screen) {
        // Rows are bound asynchronously, so the label's row is polled for before the click.
        AppTestSupport.waitFor(() -> AppTestSupport.row(features, name) != null);
        AppTestSupport.click(AppTestSupport.clickable(AppTestSupport.findText(AppTestSupport.row(features, name), name)));
        // The screen must come up on top; finishing it returns to the tab for the next feature.
        AppTestSupport.waitForTop(host, screen).finish();
        host.run(500);
    }
}
