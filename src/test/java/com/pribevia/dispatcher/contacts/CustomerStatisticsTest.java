/*
 * Walks the customer statistics screens on the test server. Olga orders once and the customers are
 * fetched, then Petra orders twice. The statistics list must then count one customer under the
 * rule for two or more purchases. That rule's ranking must list Petra alone with a full bar and
 * open her profile. The rule for spending 100 or more must count none, and its ranking offers the
 * store poster button, which starts the poster screen.
 */
package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CustomerProfileActivity;
import com.pribevia.dispatcher.ui.activity.CustomerRankingListActivity;
import com.pribevia.dispatcher.ui.activity.CustomerStatisticsListActivity;
import com.pribevia.dispatcher.ui.activity.StorePosterActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The statistics of the store's customers: each rule of the server groups the customers and counts
 * them; a rule opens its ranking, whose customer opens his profile, and an empty ranking offers
 * the store poster.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerStatisticsTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aRuleCountsItsCustomersAndRanksThem() {
        long good = AppTestSupport.sellerWithGood("Ranked shop", "Soap", "5.00");
        // One order, so Olga stays below the two-purchase rule.
        AppTestSupport.customer(good, "Olga", 1);
        // the customers as the program keeps them after its start
        assertEquals(0, DataRepository.getInstance().fetchCustomers(0).toBlocking().first().code);
        // new orders since then: the screen's first opening counts Petra too
        long often = AppTestSupport.customer(good, "Petra", 2);

        final CustomerStatisticsListActivity statistics = Robolectric.buildActivity(CustomerStatisticsListActivity.class,
                ActivityIntents.customerStatisticsIntent()).setup().get();
        final RecyclerView rules = (RecyclerView) statistics.findViewById(R.id.rv_customer_statistics);
        // Services are run while waiting, so the screen's sync can count Petra's newer orders.
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Rules are found by the text the server gives them; a renamed rule fails this
                // lookup.
                View row = AppTestSupport.row(rules, "消费2次以上");
                // The row can appear before its count is final, so the wait checks the count as
                // well as the row.
                return row != null && "1".equals(((TextView) row.findViewById(R.id.tv_customer_quantity)).getText().toString());
            }
        });
        View twiceOrMore = AppTestSupport.row(rules, "消费2次以上");
        assertEquals("1", ((TextView) twiceOrMore.findViewById(R.id.tv_customer_quantity)).getText().toString());
        // The click goes to the rule's view_rule child, not to the whole row.
        AppTestSupport.click(twiceOrMore.findViewById(R.id.view_rule));
        Intent rankingIntent = shadowOf(statistics).getNextStartedActivity();
        assertEquals(CustomerRankingListActivity.class.getName(), rankingIntent.getComponent().getClassName());

        // The started intent is passed to a new activity, so the ranking gets the extras the
        // statistics screen put in it.
        CustomerRankingListActivity ranking = Robolectric.buildActivity(CustomerRankingListActivity.class, rankingIntent)
                .setup().get();
        final RecyclerView customers = (RecyclerView) ranking.findViewById(R.id.rv_customers);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.row(customers, "Petra") != null;
            }
        });
        // Only Petra meets the two-purchase rule, so the ranking has exactly one row.
        assertEquals(1, customers.getAdapter().getItemCount());
        // the first customer's bar is full
        ProgressBar bar = (ProgressBar) AppTestSupport.row(customers, "Petra").findViewById(R.id.bar_progress);
        // A max above zero rules out the 0 == 0 case of an empty bar.
        assertTrue(bar.getMax() > 0);
        assertEquals(bar.getMax(), bar.getProgress());
        AppTestSupport.click(AppTestSupport.row(customers, "Petra"));
        Intent profile = shadowOf(ranking).getNextStartedActivity();
        assertEquals(CustomerProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(often, profile.getLongExtra("CUSTOMER_UID", -1));

        // no customer spent 100 or more: the ranking offers the store poster instead
        View bigSpenders = AppTestSupport.row(rules, "100元以上");
        // The list was loaded during the first wait, so this row is read without waiting again.
        assertEquals("0", ((TextView) bigSpenders.findViewById(R.id.tv_customer_quantity)).getText().toString());
        AppTestSupport.click(bigSpenders.findViewById(R.id.view_rule));
        // The second intent the statistics screen started is taken here, since started intents
        // come out in order.
        final CustomerRankingListActivity empty = Robolectric.buildActivity(CustomerRankingListActivity.class,
                shadowOf(statistics).getNextStartedActivity()).setup().get();
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // isShown needs the button and all its parents to be visible, so this waits until
                // the empty state is displayed.
                return empty.findViewById(R.id.btn_look_store_poster).isShown();
            }
        });
        AppTestSupport.click(empty.findViewById(R.id.btn_look_store_poster));
        assertEquals(StorePosterActivity.class.getName(),
                shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
    }
}
