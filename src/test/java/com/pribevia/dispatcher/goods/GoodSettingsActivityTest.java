/*
 * Robolectric tests edit a published good from its settings list, one row per setting: settingsOf
 * opens the list from the good's edit page, row taps a row and opens the screen it starts, and
 * AppTestSupport.save saves it. Row positions used are 0 photos, 1 name, 2 price, 3 shelf and 4
 * category. Each test publishes and syncs its good through GoodsTestSupport first, then checks the
 * saved values in the current user's Realm.
 */
package com.pribevia.dispatcher.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.GoodCategorySettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodNameSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodPhotoSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodPriceSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodSettingsActivity;
import com.pribevia.dispatcher.ui.activity.GoodShelfSettingActivity;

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
 * Editing a good from its settings list (reached from its edit page): name, price, photos, shelf
 * and mall category, each saved on the server and kept with the good on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodSettingsActivityTest {

    /**
     * Shared server rule, run once around all tests of the class.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * Per-test rule, applied around each test separately.
     */
    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Queries by primary id; every caller reads the good while the given Realm is still open.
     */
    private static Goods good(Realm realm, long id) {
        return realm.where(Goods.class).equalTo("id", id).findFirst();
    }

    /** The good's settings list, opened from its edit page as a user does. */
    private static GoodSettingsActivity settingsOf(long goodId) {
        // The edit page is opened by the good's id, as the rest of the app builds its intent.
        Activity edit = AppTestSupport.open(ActivityIntents.goodEditIntent(RuntimeEnvironment.getApplication(), goodId));
        // This view on the edit page starts the settings list.
        AppTestSupport.click(edit.findViewById(R.id.view_good_setting));
        return (GoodSettingsActivity) AppTestSupport.open(shadowOf(edit).getNextStartedActivity());
    }

    /** Taps the row of the settings list and opens the screen it starts. */
    private static Activity row(Activity list, int recyclerId, int position) {
        RecyclerView rows = (RecyclerView) list.findViewById(recyclerId);
        // The tap goes to the whole row; the holder must already be bound at that position.
        AppTestSupport.click(rows.findViewHolderForAdapterPosition(position).itemView);
        // The screen the row started is taken from the list and opened on its own.
        return AppTestSupport.open(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theNameAndThePriceChangedFromTheSettingsListAreSavedWithTheGood() {
        long shelf = GoodsTestSupport.sellerWithStore("Settings shop");
        // Price given as the string "9.90", as typed on the publish screen.
        final long goodId = GoodsTestSupport.publish(shelf, "Green tea", "9.90");
        // Synced before opening, since the edit page is opened by id and the checks read the good
        // from the local Realm.
        GoodsTestSupport.sync();
        GoodSettingsActivity settings = settingsOf(goodId);

        final GoodNameSettingActivity name = (GoodNameSettingActivity) row(settings, R.id.rv_good_settings, 1);
        // Save starts disabled, before the name is changed.
        assertFalse(shadowOf(name).getOptionsMenu().findItem(R.id.action_save).isEnabled());
        ((EditText) name.findViewById(R.id.edt_good_name)).setText("Green tea, 50 bags");
        AppTestSupport.save(name);

        // Position 2 of the same list is the price row.
        final GoodPriceSettingActivity price = (GoodPriceSettingActivity) row(settings, R.id.rv_good_settings, 2);
        ((EditText) price.findViewById(R.id.edt_good_current_price)).setText("12");
        ((EditText) price.findViewById(R.id.edt_good_original_price)).setText("10");
        // Idling lets the text watchers see both prices before the save is tried.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicked directly rather than through AppTestSupport.save, because this save is expected
        // to be refused.
        shadowOf(price).clickMenuItem(R.id.action_save);
        assertEquals(price.getString(R.string.toast_good_orginal_price_less_than_discount_price),
                ShadowToast.getTextOfLatestToast());
        // 10 is below 12, so the toast is shown and the price screen stays open.
        assertFalse(price.isFinishing());
        ((EditText) price.findViewById(R.id.edt_good_original_price)).setText("15");
        // 15 is not below 12, so this save goes through.
        AppTestSupport.save(price);

        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            assertEquals("Green tea, 50 bags", good(realm, goodId).getGoodName());
            assertEquals(12, good(realm, goodId).getPrice(), 0.001);
            assertEquals(15, good(realm, goodId).getOriginalPrice(), 0.001);
        } finally {
            realm.close();
        }
        // Idle so the settings list rebinds with the saved name before its row is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.rv_good_settings);
        // The name row shows the new value under tv_item_value.
        assertEquals("Green tea, 50 bags", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_item_value)).getText().toString());
    }

    @Test
    public void aPhotoRemovedAndOneAddedAreSavedWithTheGood() throws IOException {
        long shelf = GoodsTestSupport.sellerWithStore("Photo shop");
        // Published with one uploaded photo, so the photo screen starts with exactly one image.
        long goodId = GoodsTestSupport.publish(shelf, "Mug", "25", GoodsTestSupport.uploadedPhoto());
        GoodsTestSupport.sync();
        String oldImage;
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            // The URL is kept so the replaced image can be told apart later.
            oldImage = good(realm, goodId).getGoodImages().first().getImageUrl();
        } finally {
            realm.close();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        GoodPhotoSettingActivity photos = (GoodPhotoSettingActivity) row(settingsOf(goodId), R.id.rv_good_settings, 0);
        RecyclerView grid = (RecyclerView) photos.findViewById(R.id.rv_photos);
        // iv_cancel on cell 0 removes the only photo.
        AppTestSupport.click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cancel));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no photo left: nothing to save", shadowOf(photos).getOptionsMenu().findItem(R.id.action_save).isEnabled());

        // With the photo gone, position 0 is the cell that starts the picker.
        AppTestSupport.click(grid.findViewHolderForAdapterPosition(0).itemView);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(AppTestSupport.photoFile(Color.RED));
        // Delivers one picked photo under SELECTED_PHOTOS, as the picker would.
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        AppTestSupport.save(photos);

        realm = RealmFactory.getCurrentUserRealm();
        try {
            Goods good = good(realm, goodId);
            assertEquals(1, good.getGoodImages().size());
            // A different URL shows the old image was replaced, not kept.
            assertFalse(oldImage.equals(good.getGoodImages().first().getImageUrl()));
            // The default image follows the good's first image.
            assertEquals(good.getGoodImages().first().getImageUrl(), good.getDefaultImage());
        } finally {
            realm.close();
        }
    }

    @Test
    public void anotherShelfAndAMallCategoryAreSavedWithTheGood() {
        long shelf = GoodsTestSupport.sellerWithStore("Shelf shop");
        final long goodId = GoodsTestSupport.publish(shelf, "Cola", "3");
        // Added after publishing, so the good stays on the store's shelf until it is moved here.
        long drinks = GoodsTestSupport.addShelf("Drinks");
        GoodsTestSupport.sync();
        GoodSettingsActivity settings = settingsOf(goodId);

        final GoodShelfSettingActivity shelves = (GoodShelfSettingActivity) row(settings, R.id.rv_good_settings, 3);
        final RecyclerView shelfRows = (RecyclerView) shelves.findViewById(R.id.rv_good_shelves);
        // Shelves load asynchronously; the wait is for both rows (the store's shelf, then Drinks)
        // and for row 1 to be bound.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shelfRows.getAdapter().getItemCount() == 2 && shelfRows.findViewHolderForAdapterPosition(1) != null;
            }
        });
        assertEquals("Drinks", ((TextView) shelfRows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_good_shelf_name)).getText().toString());
        AppTestSupport.click(shelfRows.findViewHolderForAdapterPosition(1).itemView);
        // Saving with row 1 selected moves the good to Drinks.
        AppTestSupport.save(shelves);

        // the category row under the list, then 服饰 / 裤装 (the good has 食品饮料 / 零食)
        shadowOf(Looper.getMainLooper()).idle();
        // Idle first so the list reflects the saved shelf before it is scrolled.
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.rv_good_settings);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so row 4 is
        // scrolled into view first.
        rows.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap goes to view_good_category inside row 4, not to the row itself.
        AppTestSupport.click(rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.view_good_category));
        final GoodCategorySettingActivity category = (GoodCategorySettingActivity) AppTestSupport.open(
                shadowOf(settings).getNextStartedActivity());
        final RecyclerView primary = (RecyclerView) category.findViewById(R.id.rv_primary_categories);
        final RecyclerView secondary = (RecyclerView) category.findViewById(R.id.rv_secondary_categories);
        // Primary categories load asynchronously; the wait is for both and for row 1 to be bound.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return primary.getAdapter().getItemCount() == 2 && primary.findViewHolderForAdapterPosition(1) != null;
            }
        });
        AppTestSupport.click(primary.findViewHolderForAdapterPosition(1).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        // Invalidating makes the menu re-evaluate Save after the new primary choice.
        category.invalidateOptionsMenu();
        assertFalse("a new primary category needs its secondary one",
                shadowOf(category).getOptionsMenu().findItem(R.id.action_save).isEnabled());
        // Picking a secondary category under the new primary makes the choice complete.
        AppTestSupport.click(secondary.findViewHolderForAdapterPosition(1).itemView);
        AppTestSupport.save(category);

        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            Goods good = good(realm, goodId);
            assertEquals(drinks, good.getGoodShelfId());
            // Both category ids are compared as the test server's category data gives them.
            assertEquals(2, good.getCateId());
            assertEquals(104, good.getCateSecondId());
            // The stored category name is the picked secondary category's name.
            assertEquals("裤装", good.getCateName());
        } finally {
            realm.close();
        }
    }
}
