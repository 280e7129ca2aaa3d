/*
 * Tests the store settings list: the phone row, the QR code and fans-welfare links, reaching the
 * screen from the main screen's fourth tab, and the clerks row when store features are fetched
 * again. setUp logs in a new account and opens its store before any screen is built. A ProgramHost
 * is run for fixed spans so loads can finish. Saved values are checked in the app's local Realm
 * store, or in the intents the screens start.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.activity.StoreMobileNoSettingActivity;
import com.pribevia.dispatcher.ui.activity.StoreSettingsActivity;
import com.pribevia.dispatcher.ui.activity.web.KMBrowserActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class StoreSettingsTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    private ProgramHost host;

    @Before
    public void setUp() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        AppTestSupport.openStore("Ann Bakery");
        host = new ProgramHost();
    }

    /** From the store settings list, the phone row opens the phone screen. */
    private Activity openPhoneSetting() {
        Activity settings = Robolectric.buildActivity(StoreSettingsActivity.class,
                ActivityIntents.storeSettingsIntent()).setup().get();
        // Position 3 is the phone row. The class check fails early if the list order changes.
        host.run(1000);
        Activity phone = AppTestSupport.openRow(settings, R.id.rv_store_settings, 3);
        assertEquals(StoreMobileNoSettingActivity.class, phone.getClass());
        host.run(500);
        return phone;
    }

    @Test
    public void storePhoneIsSavedOnTheServer() {
        Activity phone = openPhoneSetting();
        ((EditText) phone.findViewById(R.id.edt_store_mobile_modify)).setText("075588886666");
        shadowOf(phone).clickMenuItem(R.id.action_save);

        // The local store info is read only once the phone screen has finished, when the saved
        // number is expected to be there.
        AppTestSupport.waitForFinish(phone);
        // A Realm taken from the factory must be closed. The finally block does so even when the
        // assertion fails.
        Realm realm = RealmFactory.getAppRealm();
        try {
            assertEquals("075588886666", realm.where(StoreInfo2.class).findFirst().getTel());
        } finally {
            realm.close();
        }
    }

    @Test
    public void anEmptiedPhoneCannotBeSaved() {
        Activity phone = openPhoneSetting();
        EditText field = (EditText) phone.findViewById(R.id.edt_store_mobile_modify);
        field.setText("075588886666");
        // Each edit is followed by a host run so the save item's enabled state can update.
        host.run(200);
        assertTrue(shadowOf(phone).getOptionsMenu().findItem(R.id.action_save).isEnabled());

        field.setText("");
        host.run(200);
        assertFalse(shadowOf(phone).getOptionsMenu().findItem(R.id.action_save).isEnabled());
    }

    @Test
    public void theQrCodeAndFansWelfareRowsOpenTheStoresPages() {
        Activity settings = Robolectric.buildActivity(StoreSettingsActivity.class,
                ActivityIntents.storeSettingsIntent()).setup().get();
        host.run(1000);
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.rv_store_settings);
        // The last list row holds the store QR code, gather QR code and fans-welfare entries. Each
        // must start a page with a non-empty URL_WEBPAGE extra.
        View more = AppTestSupport.row(list, list.getAdapter().getItemCount() - 1);
        for (View entry : new View[]{more.findViewById(R.id.view_store_qrcode), more.findViewById(R.id.view_gather_qrcode),
                AppTestSupport.findText(more, settings.getString(R.string.store_label_fans_welfare))}) {
            AppTestSupport.click(entry);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent its own click started.
            assertFalse(TextUtils.isEmpty(shadowOf(settings).getNextStartedActivity().getStringExtra("URL_WEBPAGE")));
        }
    }

    @Test
    public void theStoreSettingsAreAFeatureOfTheMineTab() {
        // Launches the whole app. Tab index 3 holds the feature list with the store settings
        // entry.
        host.launch(3000);
        assertEquals(MainActivity.class, host.top().getClass());
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(3).select();
        host.run(1000);
        RecyclerView features = (RecyclerView) host.top().findViewById(R.id.list_mine_features);
        TextView feature = null;
        // Scrolls one position at a time because findText only sees bound rows. The loop stops at
        // the first match or at the end of the list.
        for (int i = 0; i < features.getAdapter().getItemCount() && feature == null; i++) {
            features.scrollToPosition(i);
            host.run(100);
            feature = AppTestSupport.findText(features, "店铺设置");
        }
        assertNotNull(feature);
        // The nearest clickable view around the label is tapped, not the label itself.
        AppTestSupport.click(AppTestSupport.clickable(feature));
        AppTestSupport.waitForTop(host, StoreSettingsActivity.class);
        AppTestSupport.waitForText(host.top(), "Ann Bakery");
        // the clerks row opens the store's clerk management page, the store feature tagged employee
        Activity settings = host.top();
        AppTestSupport.click(AppTestSupport.row((RecyclerView) settings.findViewById(R.id.rv_store_settings), "Clerks"));
        assertTrue(AppTestSupport.startedForResult(settings, KMBrowserActivity.class).intent
                .getStringExtra("URL_WEBPAGE").endsWith("pages/employee"));
    }

    @Test
    public void theClerksPageOpensOnceThoughTheStoreFeaturesAreFetchedAgain() {
        // Features are fetched before the screen opens so the clerks row is present.
        DataRepository.getInstance().fetchStoreTabs().toBlocking().first();
        Activity settings = Robolectric.buildActivity(StoreSettingsActivity.class,
                ActivityIntents.storeSettingsIntent()).setup().get();
        host.run(1000);
        AppTestSupport.click(AppTestSupport.row((RecyclerView) settings.findViewById(R.id.rv_store_settings), "Clerks"));
        assertNotNull(shadowOf(settings).getNextStartedActivityForResult());

        // A second fetch while the screen is showing must not start the clerks page again. A null
        // here means nothing more was started for a result.
        DataRepository.getInstance().fetchStoreTabs().toBlocking().first();
        host.run(500);
        assertEquals(null, shadowOf(settings).getNextStartedActivityForResult());
    }
}
