/*
 * Checks the customer chooser. A buyer with one order at a new store, after a customer fetch, must
 * appear in the name-indexed list. Clicking the row that holds his name must finish the chooser
 * with RESULT_OK and the buyer's uid as the CUSTOMER_UID extra.
 */
package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CustomersChooserActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * Choosing a customer for the cashier: the store's customers, indexed by name; a tap gives the
 * customer's uid back.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersChooserActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aCustomerOfTheStoreIsChosenByItsRow() {
        // a store whose good a buyer ordered: the buyer is one of its customers
        long buyer = AppTestSupport.customer(AppTestSupport.sellerWithGood("Chooser shop", "Milk", "4.00"), "Alice", 1);
        // Code 0 is taken as success; the fetch runs before the chooser opens, so the buyer is
        // among the customers it can list.
        assertEquals(0, DataRepository.getInstance().fetchCustomers(0).toBlocking().first().code);

        final CustomersChooserActivity activity = Robolectric.buildActivity(CustomersChooserActivity.class,
                ActivityIntents.customersChooserIntent()).setup().get();
        final IndexableLayout list = (IndexableLayout) activity.findViewById(R.id.view_indexer);
        // This uses waitFor alone, without running started services, polling until the name is
        // found.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(list, "Alice") != null;
            }
        });
        View nameView = AppTestSupport.findText(list, "Alice");
        RecyclerView recycler = list.getRecyclerView();
        // The name is a text view inside the row; the click must go to the item view that contains
        // it, found through the index layout's recycler.
        View item = recycler.findContainingItemView(nameView);
        assertNotNull(item);
        // performClick calls the row's click listener directly, without a touch event.
        item.performClick();

        // The result is set and the finish requested during the click, so no wait is needed before
        // checking.
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(buyer, shadow.getResultIntent().getLongExtra("CUSTOMER_UID", -1));
    }
}
