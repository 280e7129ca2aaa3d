package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.OrderDetailActivity;
import com.pribevia.dispatcher.ui.activity.OrderManagementActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order tabs: the orders of the store come from the server into the all-orders tab, and an
 * order opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    @Test
    public void ordersOfTheStoreShowAndOpenTheirDetail() {
        long goodId = AppTestSupport.sellerWithGood("Order shop", "Tea", "12.50");
        long seller = AppPreferences.getInstance().getCurrentLoginUid();
        final long orderId = AppTestSupport.placeOrder(seller, goodId, 2);

        final OrderManagementActivity activity = AppTestSupport.build(OrderManagementActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.orders_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        final RecyclerView[] list = new RecyclerView[1];
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                list[0] = (RecyclerView) pager(activity).findViewById(R.id.swipe_target);
                return list[0] != null && list[0].getAdapter().getItemCount() == 1
                        && list[0].findViewHolderForAdapterPosition(0) != null;
            }
        });
        View row = list[0].findViewHolderForAdapterPosition(0).itemView;
        AppTestSupport.click(row);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getLongExtra("ORDER_ID", -1));
    }

    private static View pager(OrderManagementActivity activity) {
        return activity.findViewById(R.id.orders_view_pager);
    }

    /** The pending tab lists the paid orders still to be handled, and their count lights the dot. */
    @Test
    public void pendingOrdersShowTheHintDot() {
        long goodId = AppTestSupport.sellerWithGood("Dot shop", "Cake", "8.00");
        AppTestSupport.placeOrder(AppPreferences.getInstance().getCurrentLoginUid(), goodId, 1);

        final OrderManagementActivity activity = AppTestSupport.build(OrderManagementActivity.class).setup().get();
        final View dot = activity.findViewById(R.id.tv_message_hint_dot);
        assertEquals(View.GONE, dot.getVisibility());
        // the tabs bear the titles of the pages, and a tap on one turns to its page
        TabLayout.Tab pending = ((TabLayout) activity.findViewById(R.id.orders_tab)).getTabAt(1);
        assertEquals("Pending", pending.getText().toString());
        pending.select();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(dot.isShown());
    }
}
