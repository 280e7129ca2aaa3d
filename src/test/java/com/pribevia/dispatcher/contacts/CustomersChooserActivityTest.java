package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Choosing a customer for the cashier: the store's customers, indexed by name; a tap gives the
 * customer's uid back.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersChooserActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    private static View row(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCustomerOfTheStoreIsChosenByItsRow() {
        // a store whose good a buyer ordered: the buyer is one of its customers
        AppTestSupport.logIn(AppTestSupport.newAccount("Chooser shop"));
        Map<String, Object> store = new HashMap<>();
        store.put("store_name", "Chooser shop");
        DataRepository repository = DataRepository.getInstance();
        assertEquals(0, repository.registerStore(store).toBlocking().first().code);
        Response2<Long> good = repository.publishGood("Milk", "4.00", Collections.<Integer>emptyList(), "4.00", 0)
                .toBlocking().first();
        long buyer = AppTestSupport.server().accounts.addAccount("13688880001", AppTestSupport.PASSWORD, "Alice");
        AppTestSupport.server().orders.placeOnlineOrder(buyer, AppPreferences.getInstance().getCurrentLoginUid(), good.data, 1);
        assertEquals(0, repository.fetchCustomers(0).toBlocking().first().code);

        final CustomersChooserActivity activity = Robolectric.buildActivity(CustomersChooserActivity.class,
                ActivityIntents.customersChooserIntent()).setup().get();
        final IndexableLayout list = (IndexableLayout) activity.findViewById(R.id.view_indexer);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return row(list, "Alice") != null;
            }
        });
        View nameView = row(list, "Alice");
        RecyclerView recycler = list.getRecyclerView();
        View item = recycler.findContainingItemView(nameView);
        assertNotNull(item);
        item.performClick();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(buyer, shadow.getResultIntent().getLongExtra("CUSTOMER_UID", -1));
    }
}
