/*
 * Checks the list of one customer's online orders. On the test server, a seller with one good gets
 * an online order from a new buyer and a second order that is not his. The list, built from the
 * customer order intent, must then show exactly one row, and clicking it must start the order
 * detail with the buyer's order id.
 */
package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CustomerOrderListActivity;
import com.pribevia.dispatcher.ui.activity.OrderDetailActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The online orders of one customer at the store, as the customer profile opens them; an order
 * opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrderListActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void theCustomersOrdersShowAndOpenTheirDetail() {
        long good = AppTestSupport.sellerWithGood("Customer orders shop", "Bread", "6.00");
        // Read after sellerWithGood; the test takes the logged-in uid as the store's seller.
        long seller = AppPreferences.getInstance().getCurrentLoginUid();
        long buyer = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Bob");
        // The returned id is the one the detail intent must carry.
        final long orderId = AppTestSupport.server().orders.placeOnlineOrder(buyer, seller, good, 3);
        // another customer's order is not his
        AppTestSupport.placeOrder(seller, good, 1);

        Intent intent = ActivityIntents.customerOrderListIntent(RuntimeEnvironment.getApplication(), buyer, 1);
        final CustomerOrderListActivity activity = Robolectric.buildActivity(CustomerOrderListActivity.class, intent).setup().get();
        // The list is found by its swipe_target id.
        final RecyclerView orders = (RecyclerView) activity.findViewById(R.id.swipe_target);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // A count of 1 shows the other order is left out; the holder check waits until the
                // row is laid out, so it can be clicked.
                return orders.getAdapter().getItemCount() == 1 && orders.findViewHolderForAdapterPosition(0) != null;
            }
        });
        AppTestSupport.click(orders.findViewHolderForAdapterPosition(0).itemView);
        // The click starts the detail rather than opening it in place, so it is read from the
        // shadow's started intents.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getLongExtra("ORDER_ID", -1));
    }
}
