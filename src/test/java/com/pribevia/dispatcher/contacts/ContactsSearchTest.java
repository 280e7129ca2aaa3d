/*
 * Runs the all-contacts search screen under Robolectric against the test server that the class
 * rule provides. A customer is made by one order and the customers are fetched, then the search
 * field is opened from the toolbar and a query is submitted. Once the matching row appears,
 * clicking it must start the customer profile with that customer's uid. Clicking the header row
 * titled by the third pager title must start the search of that kind alone, with type 2 and the
 * same keyword.
 */
package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.ContactsSearchActivity;
import com.pribevia.dispatcher.ui.activity.CustomerProfileActivity;
import com.pribevia.dispatcher.ui.activity.SpecifySearchActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search of all contacts: what matches is listed by kind (customers, groups ...); a result
 * opens, and a kind's header opens the search of that kind alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsSearchTest {

    /**
     * JUnit applies a class rule once around the whole class, not around each test.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aCustomerFoundOpensHisProfileAndHisKindIsSearchedAlone() {
        long buyer = AppTestSupport.customer(AppTestSupport.sellerWithGood("Searching shop", "Salt", "2.00"), "Quentin", 1);
        // Code 0 is taken as success; the fetch runs before the screen is built, so the search has
        // the customer already loaded.
        assertEquals(0, DataRepository.getInstance().fetchCustomers(0).toBlocking().first().code);

        ContactsSearchActivity search = Robolectric.buildActivity(ContactsSearchActivity.class,
                ActivityIntents.contactsSearchIntent()).setup().get();
        // the search icon of the toolbar opens the search field
        AppTestSupport.click(search.findViewById(R.id.app_bar_search));
        // The query is set on the toolbar menu item's action view, which exists only after the
        // search icon was clicked above.
        SearchView searchView = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.app_bar_search).getActionView();
        // The second argument submits the query rather than only typing it; "quen" is a partial,
        // lower-case part of "Quentin".
        searchView.setQuery("quen", true);
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.rv_search_result_list);
        // Results arrive asynchronously, so this polls, running started services each time, until
        // the row is there.
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.row(results, "Quentin") != null;
            }
        });
        AppTestSupport.click(AppTestSupport.row(results, "Quentin"));
        // getNextStartedActivity takes the started intents in order, so each click is checked
        // right after it.
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(CustomerProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(buyer, profile.getLongExtra("CUSTOMER_UID", -1));

        // The header is found by the text of the third pager title; the same index 2 is then
        // expected as SEARCH_TYPE.
        AppTestSupport.click(AppTestSupport.row(results, search.getResources().getStringArray(R.array.contacts_pager_title)[2]));
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals(SpecifySearchActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("SEARCH_TYPE", -1));
        // The keyword typed in the field is handed on, so the narrower search repeats the same
        // query.
        assertEquals("quen", more.getStringExtra("SEARCH_TEXT_KEYWORD"));
    }
}
