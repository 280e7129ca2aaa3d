/*
 * Robolectric tests drive the shelf list opened from the goods list: adding, renaming and deleting
 * a shelf, and a rename screen opened for a shelf id absent from this device. shelfRow waits for
 * the asynchronously loaded list to reach an expected row count before returning a bound row, so
 * each step reads rows from the latest load. After syncing, the shelves and the good moved off a
 * deleted shelf are checked in the current user's Realm.
 */
package com.pribevia.dispatcher.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AddGoodShelfActivity;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.EditGoodShelfNameActivity;
import com.pribevia.dispatcher.ui.activity.GoodManagementActivity;
import com.pribevia.dispatcher.ui.activity.GoodShelfListActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/**
 * The shelves of the store, opened from the goods list: a shelf added, renamed and deleted (its
 * goods then on no shelf); the default shelf can be neither renamed nor deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodShelfListActivityTest {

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
     * Waiting for the row count as well as the bound row keeps a row from an earlier load, such as
     * one before an add or delete, from being returned.
     */
    private static RecyclerView.ViewHolder shelfRow(final RecyclerView rows, final int count, final int position) {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return rows.getAdapter().getItemCount() == count && rows.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return rows.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads the text of one TextView inside the row.
     */
    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aShelfIsAddedRenamedAndDeleted() {
        // The returned id is the shelf the new store starts with, checked again after the delete.
        long defaultShelf = GoodsTestSupport.sellerWithStore("Shelves shop");
        GoodManagementActivity goods = AppTestSupport.build(GoodManagementActivity.class).setup().get();
        AppTestSupport.click(goods.findViewById(R.id.tv_good_shelf));
        GoodShelfListActivity list = (GoodShelfListActivity) AppTestSupport.open(shadowOf(goods).getNextStartedActivity());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_good_shelves);
        RecyclerView.ViewHolder first = shelfRow(rows, 1, 0);
        // The store's own shelf hides both edit and delete.
        assertEquals(View.GONE, first.itemView.findViewById(R.id.view_edit).getVisibility());
        assertEquals(View.GONE, first.itemView.findViewById(R.id.view_delete).getVisibility());

        assertTrue(shadowOf(list).clickMenuItem(R.id.action_new_good_shelf));
        AddGoodShelfActivity add = (AddGoodShelfActivity) AppTestSupport.open(shadowOf(list).getNextStartedActivity());
        EditText name = (EditText) add.findViewById(R.id.edt_good_shelf_name);
        // Only spaces leave Save disabled.
        name.setText("   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(add).getOptionsMenu().findItem(R.id.action_save).isEnabled());
        name.setText("Fruit");
        // Saving returns to the list, which reloads with the new shelf.
        AppTestSupport.save(add);

        // Two rows now: the store's shelf at 0 and Fruit at 1.
        RecyclerView.ViewHolder fruit = shelfRow(rows, 2, 1);
        assertEquals("Fruit", text(fruit, R.id.tv_good_shelf_name));
        final long fruitId;
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            // The lookup by name relies on Fruit being the only shelf of that name.
            fruitId = realm.where(GoodShelf.class).equalTo("name", "Fruit").findFirst().getId();
        } finally {
            realm.close();
        }
        // A good put on Fruit shows what deleting the shelf does to its goods.
        long apple = GoodsTestSupport.publish(fruitId, "Apple", "2.5");

        AppTestSupport.click(fruit.itemView.findViewById(R.id.view_edit));
        EditGoodShelfNameActivity rename = (EditGoodShelfNameActivity) AppTestSupport.open(shadowOf(list).getNextStartedActivity());
        assertEquals("Fruit", ((TextView) rename.findViewById(R.id.tv_original_good_shelf_name)).getText().toString());
        EditText newName = (EditText) rename.findViewById(R.id.edt_good_shelf_name);
        // The trailing space is not counted, so this equals the current name and Save stays
        // disabled.
        newName.setText("Fruit ");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the same name is no change", shadowOf(rename).getOptionsMenu().findItem(R.id.action_save).isEnabled());
        newName.setText("Fresh fruit");
        AppTestSupport.save(rename);
        shadowOf(Looper.getMainLooper()).idle();
        // The renamed row is read again through shelfRow, since the list reloads after the save.
        assertEquals("Fresh fruit", text(shelfRow(rows, 2, 1), R.id.tv_good_shelf_name));

        AppTestSupport.click(shelfRow(rows, 2, 1).itemView.findViewById(R.id.view_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this confirmation dialog, the negative button carries out the delete.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waiting for a single row shows the delete has reached the list.
        shelfRow(rows, 1, 0);
        // Synced so the local Realm matches the server before the checks.
        GoodsTestSupport.sync();
        realm = RealmFactory.getCurrentUserRealm();
        try {
            assertEquals(0, realm.where(GoodShelf.class).equalTo("id", fruitId).count());
            // A good whose shelf is deleted keeps shelf id 0.
            assertEquals(0, realm.where(Goods.class).equalTo("id", apple).findFirst().getGoodShelfId());
            // The shelf with isTemplate 0 is still the one created with the store.
            assertEquals(defaultShelf, realm.where(GoodShelf.class).equalTo("isTemplate", 0).findFirst().getId());
        } finally {
            realm.close();
        }
    }

    @Test
    public void aShelfNotOnThisDeviceClosesItsRenameScreen() {
        GoodsTestSupport.sellerWithStore("Rename shop");
        // 987654 is not among this seller's shelves on the device.
        EditGoodShelfNameActivity rename = (EditGoodShelfNameActivity) AppTestSupport.open(
                ActivityIntents.editGoodShelfNameIntent(RuntimeEnvironment.getApplication(), 987654L));
        // The screen finishes as soon as it opens and says the shelf does not exist.
        assertTrue(rename.isFinishing());
        assertEquals(rename.getString(R.string.msg_good_shelf_not_exist), ShadowToast.getTextOfLatestToast());
    }
}
