/*
 * Exercises a good's edit page against the test server. The sale switch is flipped off and back
 * on, and the preview and stock rows start their screens. The delete row, after its confirmation
 * dialog, removes the good. ifShow() reads the good's show flag straight from the current user's
 * Realm, so each step is checked both in the stored data and on the screen.
 */
package com.pribevia.dispatcher.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.GoodEditActivity;
import com.pribevia.dispatcher.ui.activity.GoodStockSettingActivity;
import com.pribevia.dispatcher.ui.activity.web.KMBrowserActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

/**
 * The edit page of a good: taken off sale and put back, its preview page and stock opened, and
 * the good deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodEditActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Returns the good's ifShow value, or -1 when no good with that id is stored. The Realm is
     * opened on each call and closed in finally, so the helper can run repeatedly inside a wait
     * condition without leaving instances open.
     */
    private static int ifShow(long goodId) {
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            Goods good = realm.where(Goods.class).equalTo("id", goodId).findFirst();
            return good == null ? -1 : good.getIfShow();
        } finally {
            realm.close();
        }
    }

    @Test
    public void aGoodIsTakenOffSaleAndPutBackItsPagesOpenAndItIsDeleted() {
        long shelf = GoodsTestSupport.sellerWithStore("Edit shop");
        final long goodId = GoodsTestSupport.publish(shelf, "Kettle", "88");
        GoodsTestSupport.sync();
        final GoodEditActivity edit = (GoodEditActivity) AppTestSupport.open(
                ActivityIntents.goodEditIntent(RuntimeEnvironment.getApplication(), goodId));
        final TextView sale = (TextView) edit.findViewById(R.id.tv_good_stop_selling);
        // The good starts on sale, so the switch offers to stop selling.
        assertEquals(edit.getString(R.string.btn_good_stop_selling), sale.getText().toString());

        AppTestSupport.click(edit.findViewById(R.id.view_good_stop_selling));
        // The stored flag and the label are checked together. The wait holds only when the flag is
        // 0 and the label offers selling again.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ifShow(goodId) == 0 && edit.getString(R.string.btn_good_selling).contentEquals(sale.getText());
            }
        });
        AppTestSupport.click(edit.findViewById(R.id.view_good_stop_selling));
        // A second tap puts the good back on sale: the flag returns to 1 and the stop-selling
        // label is restored.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ifShow(goodId) == 1 && edit.getString(R.string.btn_good_stop_selling).contentEquals(sale.getText());
            }
        });

        AppTestSupport.click(edit.findViewById(R.id.view_good_info));
        Intent preview = shadowOf(edit).getNextStartedActivity();
        assertEquals(KMBrowserActivity.class.getName(), preview.getComponent().getClassName());
        // The preview URL is the server URL followed by goods/ and the id, so a good with id 42
        // opens the server URL plus goods/42.
        assertEquals(AppTestSupport.server().getUrl() + "goods/" + goodId, preview.getStringExtra("URL_WEBPAGE"));
        AppTestSupport.click(edit.findViewById(R.id.view_good_stock));
        Intent stock = shadowOf(edit).getNextStartedActivity();
        assertEquals(GoodStockSettingActivity.class.getName(), stock.getComponent().getClassName());
        // The default of -1 tells a missing GOOD_ID extra apart from a real id.
        assertEquals(goodId, stock.getLongExtra("GOOD_ID", -1));

        // Deleting asks for confirmation first, and the dialog's positive button goes ahead with
        // it.
        AppTestSupport.click(edit.findViewById(R.id.view_good_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The page finishes after the delete, so finishing is the signal to check the store.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return edit.isFinishing();
            }
        });
        assertEquals(-1, ifShow(goodId));
        // The record is still gone after a further sync.
        GoodsTestSupport.sync();
        assertEquals(-1, ifShow(goodId));
    }
}
