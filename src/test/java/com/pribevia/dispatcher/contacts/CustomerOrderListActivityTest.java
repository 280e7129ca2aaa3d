package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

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
        AppTestSupport.logIn(AppTestSupport.newAccount("Customer orders shop"));
        DataRepository repository = DataRepository.getInstance();
        Map<String, Object> store = new HashMap<>();
        store.put("store_name", "Customer orders shop");
        assertEquals(0, repository.registerStore(store).toBlocking().first().code);
        Response2<Long> good = repository.publishGood("Bread", "6.00", Collections.<Integer>emptyList(), "6.00", 0)
                .toBlocking().first();
        long seller = AppPreferences.getInstance().getCurrentLoginUid();
        long buyer = AppTestSupport.server().accounts.addAccount("13688880002", AppTestSupport.PASSWORD, "Bob");
        long other = AppTestSupport.server().accounts.addAccount("13688880003", AppTestSupport.PASSWORD, "Carol");
        final long orderId = AppTestSupport.server().orders.placeOnlineOrder(buyer, seller, good.data, 3);
        AppTestSupport.server().orders.placeOnlineOrder(other, seller, good.data, 1);

        Intent intent = ActivityIntents.customerOrderListIntent(RuntimeEnvironment.getApplication(), buyer, 1);
        final CustomerOrderListActivity activity = Robolectric.buildActivity(CustomerOrderListActivity.class, intent).setup().get();
        final RecyclerView orders = (RecyclerView) activity.findViewById(R.id.swipe_target);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return orders.getAdapter().getItemCount() == 1 && orders.findViewHolderForAdapterPosition(0) != null;
            }
        });
        AppTestSupport.click(orders.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getLongExtra("ORDER_ID", -1));
    }
}
