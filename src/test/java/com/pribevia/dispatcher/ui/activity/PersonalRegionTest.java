/*
 * Launches the whole program through ProgramHost for a new account and opens the personal settings
 * from the header row of the fourth main tab. It then walks the province and city pickers by
 * tapping the first row of each list. pickFirst returns the city row's text, and the test waits
 * until the user's Realm record holds that same city name. storedCity opens the app realm for each
 * read and closes it in a finally block, even when the lookup throws.
 */
package com.pribevia.dispatcher.ui.activity;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/** From the launcher, the region picked in the pickers comes back to the personal settings, which keep it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRegionTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void theRegionPickedComesBackToThePersonalSettings() {
        long uid = AppTestSupport.logIn(AppTestSupport.newAccount("Region picker"));
        ProgramHost host = new ProgramHost().launch(3000);
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(3).select();
        // In the mine tab's list, row 0 holds the personal-settings entry.
        RecyclerView mine = (RecyclerView) host.top().findViewById(R.id.list_mine_features);
        AppTestSupport.waitForRows(mine);
        AppTestSupport.click(AppTestSupport.row(mine, 0).findViewById(R.id.view_personal_setting));
        AppTestSupport.click(AppTestSupport.waitForTop(host, PersonalSettingActivity.class).findViewById(R.id.view_region));
        // The province is picked first; that choice starts the city picker that the next pickFirst
        // waits for.
        pickFirst(host, RegionProvinceSelectorActivity.class, R.id.rv_province);
        String city = pickFirst(host, RegionCitySelectorActivity.class, R.id.rv_city);
        // Picking the city brings the settings screen back on top.
        AppTestSupport.waitForTop(host, PersonalSettingActivity.class);
        // The record is polled rather than read once, so a save that lands later still passes.
        AppTestSupport.waitFor(() -> city.equals(storedCity(uid)));
    }

    /** Taps the first row of the picker's list; gives its text. */
    private static String pickFirst(ProgramHost host, Class<? extends Activity> picker, int listId) {
        RecyclerView list = (RecyclerView) AppTestSupport.waitForTop(host, picker).findViewById(listId);
        AppTestSupport.waitForRows(list);
        // The row's text is read before the click that moves on to the next screen.
        TextView first = AppTestSupport.findText(AppTestSupport.row(list, 0), "");
        AppTestSupport.click(AppTestSupport.row(list, 0).findViewById(R.id.view_region_item));
        return first.getText().toString();
    }

    private static String storedCity(long uid) {
        Realm realm = RealmFactory.getAppRealm();
        try {
            // The lookup matches the record's "id" field against the uid that logIn returned.
            return realm.where(UserInfo3.class).equalTo("id", uid).findFirst().getCityName();
        } finally {
            realm.close();
        }
    }
}
