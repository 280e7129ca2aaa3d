/*
 * Drives the cashier's good chooser against the test server. A seller with one published good is
 * synced, and the chooser is built with the cashier intent. Taps on a row's plus and minus buttons
 * change that row's quantity, the screen's totals and whether the confirm menu item is enabled.
 * Confirming hands the chosen goods to CashierActivity as a serialized list and finishes the
 * chooser.
 */
package com.pribevia.dispatcher.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CashierActivity;
import com.pribevia.dispatcher.ui.activity.GoodChooserActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Choosing goods for the cashier: each good takes a quantity, the totals follow, and the chosen
 * goods go on to the cashier; with nothing chosen there is nothing to confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodChooserCashierTest {

    /**
     * One server serves every test in the class, so each test makes its own seller and store under
     * its own name.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    @Test
    public void quantitiesMakeTheTotalsAndGoToTheCashier() {
        long shelf = GoodsTestSupport.sellerWithStore("Cashier goods shop");
        final long tea = GoodsTestSupport.publish(shelf, "Tea", "3.50");
        // The good is synced before the chooser is built, so the list the chooser loads contains
        // it.
        GoodsTestSupport.sync();

        final GoodChooserActivity activity = AppTestSupport.build(GoodChooserActivity.class,
                ActivityIntents.cashierGoodChooserIntent()).setup().get();
        final RecyclerView goods = (RecyclerView) activity.findViewById(R.id.rv_goods);
        // The adapter can hold the good before its row is laid out, so the wait needs both the
        // count and a view holder at position 0.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return goods.getAdapter().getItemCount() == 1 && goods.findViewHolderForAdapterPosition(0) != null;
            }
        });
        Menu menu = shadowOf(activity).getOptionsMenu();
        // With no quantity chosen, the confirm item starts disabled.
        assertFalse(menu.findItem(R.id.action_confirm).isEnabled());

        View row = goods.findViewHolderForAdapterPosition(0).itemView;
        // Two taps on plus give a row quantity of 2 and a total quantity of 2. The total price is
        // 2 × 3.50 = 7.00, shown with the ￥ sign and two decimals.
        AppTestSupport.click(row.findViewById(R.id.iv_add_quantity));
        AppTestSupport.click(row.findViewById(R.id.iv_add_quantity));
        assertEquals("2", ((TextView) row.findViewById(R.id.edt_good_quantity)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_good_total_quantity)).getText().toString());
        assertEquals("￥7.00", ((TextView) activity.findViewById(R.id.tv_good_total_price)).getText().toString());
        // The menu is prepared again by hand so that its enabled state reflects the new quantity
        // before it is read.
        activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_confirm).isEnabled());

        activity.onOptionsItemSelected(menu.findItem(R.id.action_confirm));
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        // The extra comes back as a serialized ArrayList, so the generic cast cannot be checked.
        @SuppressWarnings("unchecked")
        ArrayList<GoodItem> chosen = (ArrayList<GoodItem>) cashier.getSerializableExtra("SELECTED_GOOD_INFOS");
        // Only one good is sent, carrying the published id and the quantity 2.
        assertEquals(1, chosen.size());
        assertEquals(tea, chosen.get(0).getGoodId());
        assertEquals(2, chosen.get(0).getGoodQuantity());
        // The chooser finishes once it has started the cashier.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aQuantityTakenBackToNothingLeavesNothingToConfirm() {
        long shelf = GoodsTestSupport.sellerWithStore("Cashier undo shop");
        GoodsTestSupport.publish(shelf, "Cola", "2.00");
        GoodsTestSupport.sync();

        final GoodChooserActivity activity = AppTestSupport.build(GoodChooserActivity.class,
                ActivityIntents.cashierGoodChooserIntent()).setup().get();
        final RecyclerView goods = (RecyclerView) activity.findViewById(R.id.rv_goods);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Only the row is waited for here, since the item count is not asserted.
                return goods.findViewHolderForAdapterPosition(0) != null;
            }
        });
        View row = goods.findViewHolderForAdapterPosition(0).itemView;
        // One tap up and one tap down leave the total quantity at 0. With nothing chosen, the
        // re-prepared menu keeps confirm disabled.
        AppTestSupport.click(row.findViewById(R.id.iv_add_quantity));
        AppTestSupport.click(row.findViewById(R.id.iv_remove_quantity));
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_good_total_quantity)).getText().toString());
        Menu menu = shadowOf(activity).getOptionsMenu();
        activity.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_confirm).isEnabled());
    }
}
