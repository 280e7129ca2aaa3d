/*
 * Drives the stock screen of one good under Robolectric and reads the outcome back from the
 * current user's realm. A seller and a synced good are set up through GoodsTestSupport, and the
 * screen is opened with the intent ActivityIntents builds for the good's id. The save item stays
 * disabled until the stock field changes. Saving finishes the screen, so the realm is read only
 * after the activity is finishing. An id the realm does not hold makes the screen finish itself at
 * once with a toast.
 */
package com.pribevia.dispatcher.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.GoodStockSettingActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/**
 * The stock of a good: saved only when it changed, sent to the server and kept with the good; a
 * good that is not on this device closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodStockSettingActivityTest {

    /**
     * Class rule from AppTestSupport, set up once for every test in the class.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * Per-test rule from AppTestSupport, applied around each test.
     */
    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private static Intent stockIntent(long goodId) {
        return ActivityIntents.goodStockSettingIntent(RuntimeEnvironment.getApplication(), goodId);
    }

    @Test
    public void aChangedStockIsSavedWithTheGood() {
        long shelf = GoodsTestSupport.sellerWithStore("Stock shop");
        final long goodId = GoodsTestSupport.publish(shelf, "Rice", "5.00");
        // The screen looks the good up in the realm, so the published good must be synced before
        // the screen is built.
        GoodsTestSupport.sync();

        final GoodStockSettingActivity activity = AppTestSupport.build(GoodStockSettingActivity.class, stockIntent(goodId)).setup().get();
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Nothing has been edited yet, so save is off.
        assertFalse(menu.findItem(R.id.action_save).isEnabled());

        EditText stock = (EditText) activity.findViewById(R.id.edt_good_stock);
        stock.setText("30");
        // The menu is prepared again by hand so that its enabled state reflects the new text
        // before it is checked.
        activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_save).isEnabled());

        activity.onOptionsItemSelected(menu.findItem(R.id.action_save));
        // Saving completes asynchronously, and finishing is the sign that it is done. Reading the
        // realm any earlier could still see the old stock.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            // The stock typed as "30" is stored as the number 30 on the good with the same id.
            assertEquals(30, realm.where(Goods.class).equalTo("id", goodId).findFirst().getStock());
        } finally {
            realm.close();
        }
    }

    @Test
    public void aGoodNotOnThisDeviceClosesTheScreen() {
        GoodsTestSupport.sellerWithStore("No stock shop");

        // No good was published or synced for this seller, so the realm holds nothing with id
        // 424242.
        GoodStockSettingActivity activity = AppTestSupport.build(GoodStockSettingActivity.class, stockIntent(424242L)).setup().get();
        assertTrue(activity.isFinishing());
        // The toast and the finish both happen during setup, before any interaction.
        assertEquals(activity.getString(R.string.toast_good_info_not_exist), ShadowToast.getTextOfLatestToast());
    }
}
