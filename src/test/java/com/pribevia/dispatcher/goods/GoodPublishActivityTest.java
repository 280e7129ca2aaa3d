/*
 * Robolectric tests drive publishing a good through the real screens: addCommonGood turns the
 * goods list's menu and action dialog into the publish intent, the activity is built from that
 * intent, and next advances each step (name, prices, photos) through its options-menu item.
 * Results are read from the intents the screen starts and from the good stored in the current
 * user's Realm. SERVER is shared by every test in the class, while screens applies to each test
 * separately.
 */
package com.pribevia.dispatcher.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.GoodEditActivity;
import com.pribevia.dispatcher.ui.activity.GoodManagementActivity;
import com.pribevia.dispatcher.ui.activity.GoodPublishActivity;
import com.pribevia.dispatcher.ui.activity.GoodSettingsActivity;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

import io.realm.Realm;

/**
 * Publishing a good from the goods list: name, then price, then photos; the good is added to the
 * shelf chosen in the list with its uploaded photo and opens its settings over its edit page.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodPublishActivityTest {

    /**
     * A class rule runs once around all tests of the class, so both tests share this server rule.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * Applied around each test on its own, unlike SERVER.
     */
    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /** The "add common good" action of the goods list, as a user picks it: the publish intent. */
    private static Intent addCommonGood() {
        // setup() takes the list through create, start and resume, so its options menu exists
        // before clickMenuItem is called.
        GoodManagementActivity list = AppTestSupport.build(GoodManagementActivity.class).setup().get();
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_new_good));
        // Idling the main looper lets the dialog shown by the menu click be committed; without it
        // the fragment lookup below can return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tag must match the one the list shows the dialog under, or the cast succeeds on null
        // and getDialog throws.
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ActionDialogFragment");
        RecyclerView actions = (RecyclerView) dialog.getDialog().findViewById(R.id.list);
        // Adapter position 0 is the common-good action; the tap goes to its text view inside the
        // row.
        AppTestSupport.click(actions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_text));
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent publish = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodPublishActivity.class.getName(), publish.getComponent().getClassName());
        return publish;
    }

    /**
     * Idling first lets text watchers run; invalidating and idling again makes the menu
     * re-evaluate which items are enabled, since a stale menu would keep the old state. The item
     * must be enabled before it is clicked, and the last idle lets the step change take effect
     * before the caller looks up the next step's views.
     */
    private static void next(GoodPublishActivity activity, int item) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.invalidateOptionsMenu();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(item).isEnabled());
        assertTrue(shadowOf(activity).clickMenuItem(item));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aGoodIsPublishedWithNamePriceAndPhotoOnTheShelf() throws IOException {
        // The returned shelf id is what the goods list is expected to hand to the publish screen.
        final long shelf = GoodsTestSupport.sellerWithStore("Publish shop");
        // Both grants are in place before the photo step's add cell is tapped below; the second
        // test grants them the same way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent publish = addCommonGood();
        // The default -1 only matches if the extra is missing, so equality proves the list passed
        // its shelf.
        assertEquals(shelf, publish.getLongExtra("GOOD_SHELF_ID", -1));

        // Built from the captured intent so the screen sees GOOD_SHELF_ID.
        final GoodPublishActivity activity = AppTestSupport.build(GoodPublishActivity.class, publish).setup().get();
        ((EditText) activity.findViewById(R.id.edt_good_name)).setText("Jasmine tea");
        // Enabled because the name is not blank; the second test shows a blank name disables this
        // item.
        next(activity, R.id.action_next_step);
        ((EditText) activity.findViewById(R.id.edt_good_current_price)).setText("12.5");
        ((EditText) activity.findViewById(R.id.edt_good_original_price)).setText("15");
        // Original price 15 is not below the current price 12.5, so the step passes; 10 against 8
        // in the second test is refused.
        next(activity, R.id.action_next_step);

        RecyclerView photos = (RecyclerView) activity.findViewById(R.id.rv_photos);
        // Position 0 of the photo grid is the cell that starts the photo picker.
        AppTestSupport.click(photos.findViewHolderForAdapterPosition(0).itemView);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(AppTestSupport.photoFile(Color.RED));
        // Delivers the picker's result as the picker would, with one photo path under
        // SELECTED_PHOTOS.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // A picker result must leave the publish screen open.
        assertFalse(activity.isFinishing());
        next(activity, R.id.action_publish);

        // Publishing goes through the test server, so the test waits until the screen finishes
        // instead of checking at once.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // Robolectric returns the most recently started intent first, so settings coming before
        // edit means the edit page was started first and settings opened over it.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodSettingsActivity.class.getName(), settings.getComponent().getClassName());
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodEditActivity.class.getName(), edit.getComponent().getClassName());
        // Different defaults (-1 here, -2 below) keep two missing extras from passing as equal.
        long goodId = settings.getLongExtra("GOOD_ID", -1);
        assertEquals(goodId, edit.getLongExtra("GOOD_ID", -2));

        // Each Realm instance from the factory is closed in finally, even when an assertion fails.
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            Goods good = realm.where(Goods.class).equalTo("id", goodId).findFirst();
            assertEquals("Jasmine tea", good.getGoodName());
            // Prices are doubles, so they are compared within 0.001.
            assertEquals(12.5, good.getPrice(), 0.001);
            assertEquals(15, good.getOriginalPrice(), 0.001);
            assertEquals(shelf, good.getGoodShelfId());
            // One image, from the single photo picked above.
            assertEquals(1, good.getGoodImages().size());
        } finally {
            realm.close();
        }
    }

    @Test
    public void aBlankNameOrAnOriginalPriceBelowThePriceStopsTheStepsAndARefusedGoodKeepsTheScreen() throws IOException {
        // A seller without a store: the goods list has no shelf to hand over, and the server
        // refuses the good.
        AppTestSupport.logIn(AppTestSupport.newAccount("No store yet"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent publish = addCommonGood();
        // With 0 as default, reading -1 means the list put -1 in the extra itself.
        assertEquals(-1, publish.getLongExtra("GOOD_SHELF_ID", 0));
        final GoodPublishActivity activity = AppTestSupport.build(GoodPublishActivity.class, publish).setup().get();

        EditText name = (EditText) activity.findViewById(R.id.edt_good_name);
        // Only spaces count as blank for this check.
        name.setText("   ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Disabled once the text watcher has run on the idled looper.
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_next_step).isEnabled());
        // The click is dispatched even though the item is disabled; the screen answers with a
        // toast and stays on the name step.
        shadowOf(activity).clickMenuItem(R.id.action_next_step);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.toast_please_input_good_name), ShadowToast.getTextOfLatestToast());
        // No current-price field means the name step is still shown.
        assertEquals(null, activity.findViewById(R.id.edt_good_current_price));

        name.setText("Oolong");
        next(activity, R.id.action_next_step);
        ((EditText) activity.findViewById(R.id.edt_good_current_price)).setText("10");
        ((EditText) activity.findViewById(R.id.edt_good_original_price)).setText("8");
        // 8 is below 10: next still finds the item enabled, so the check runs on the click and
        // only shows a toast.
        next(activity, R.id.action_next_step);
        assertEquals(activity.getString(R.string.toast_good_orginal_price_less_than_discount_price),
                ShadowToast.getTextOfLatestToast());
        // No photo grid means the price step is still shown.
        assertEquals(null, activity.findViewById(R.id.rv_photos));

        ((EditText) activity.findViewById(R.id.edt_good_original_price)).setText("12");
        // 12 is not below 10, so the photo step opens.
        next(activity, R.id.action_next_step);
        RecyclerView photos = (RecyclerView) activity.findViewById(R.id.rv_photos);
        // Publish stays disabled until at least one photo is picked.
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_publish).isEnabled());
        AppTestSupport.click(photos.findViewHolderForAdapterPosition(0).itemView);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(AppTestSupport.photoFile(Color.RED));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // With no shelf handed over, the server refuses the good.
        next(activity, R.id.action_publish);

        // The refusal arrives asynchronously as a snackbar, so the test waits until its text view
        // exists.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(android.support.design.R.id.snackbar_text) != null;
            }
        });
        // Only the start of the server's message is compared.
        assertTrue(((android.widget.TextView) activity.findViewById(android.support.design.R.id.snackbar_text))
                .getText().toString().startsWith("您还没有开通店铺"));
        // A refused good keeps the screen open and starts no other screen.
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
