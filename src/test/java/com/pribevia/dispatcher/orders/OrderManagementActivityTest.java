/*
 * Tests the three-page order management screen against the test server. Each test creates a seller
 * with one good and its orders. It then builds OrderManagementActivity directly, or opens it in a
 * ProgramHost when the test moves between activities. ordersOf selects a tab and returns the list
 * of the fragment of the given class, and choose opens the first row's detail and triggers a
 * toolbar action. deliver chains the two on the pending tab, confirms the prompt and waits for the
 * list to empty. Tabs 0, 1 and 2 are paired with AllOrdersFragment, PendingOrdersFragment and
 * CashierOrdersFragment.
 */
package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CustomersChooserActivity;
import com.pribevia.dispatcher.ui.activity.OrderDetailActivity;
import com.pribevia.dispatcher.ui.activity.OrderManagementActivity;
import com.pribevia.dispatcher.ui.fragment.AllOrdersFragment;
import com.pribevia.dispatcher.ui.fragment.CashierOrdersFragment;
import com.pribevia.dispatcher.ui.fragment.PendingOrdersFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The order tabs: the orders of the store come from the server into the all-orders tab, and an
 * order opens its detail, whose actions the lists follow.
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
        // Three pages, starting on the first, which the list lookup below relies on.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        final RecyclerView[] list = new RecyclerView[1];
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Looked up inside the poll because the page's view may not exist yet; with page 0
                // current this is the all-orders list holding the single order.
                list[0] = (RecyclerView) pager(activity).findViewById(R.id.swipe_target);
                // The row's view holder is also required, since the adapter can count the order
                // before its row is laid out and clickable.
                return list[0] != null && list[0].getAdapter().getItemCount() == 1
                        && list[0].findViewHolderForAdapterPosition(0) != null;
            }
        });
        // Position 0 is the only order this seller has.
        View row = list[0].findViewHolderForAdapterPosition(0).itemView;
        AppTestSupport.click(row);

        // The click must start the detail, with ORDER_ID carrying the placed order's id.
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
        // Right after setup the dot is hidden.
        assertEquals(View.GONE, dot.getVisibility());
        // the tabs bear the titles of the pages, and a tap on one turns to its page
        TabLayout.Tab pending = ((TabLayout) activity.findViewById(R.id.orders_tab)).getTabAt(1);
        assertEquals("Pending", pending.getText().toString());
        // Selecting tab 1 turns the pager to the pending page; the dot must then become visible
        // for the one order placed.
        pending.select();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(dot.isShown());
    }

    /** An order's row shows its goods' photo and count; a cashier order without goods shows neither. */
    @Test
    public void onlyAnOrderWithGoodsShowsItsGoodsInTheAllTab() {
        long goodId = AppTestSupport.sellerWithGood("Goods shop", "Tea", "12.50");
        AppTestSupport.placeOrder(AppPreferences.getInstance().getCurrentLoginUid(), goodId, 3);
        // A cashier order with only an amount and no goods, next to the online order of 3 units.
        DataRepository.getInstance().createCashierOrder(Collections.<String, Object>singletonMap("order_amount", "5.00"))
                .toBlocking().first();
        ProgramHost host = new ProgramHost().open(ActivityIntents.orderManagementIntent(), 1000);
        final RecyclerView all = ordersOf(host, 0, AllOrdersFragment.class);
        // Both kinds of order must be in the list before either row is examined.
        AppTestSupport.waitFor(() -> AppTestSupport.row(all, "收银订单") != null && AppTestSupport.row(all, "在线订单") != null);

        View online = AppTestSupport.row(all, "在线订单");
        assertTrue(online.findViewById(R.id.iv_good_photo).isShown());
        // The count view shows the ordered quantity, 3, as text.
        assertEquals("3", ((TextView) online.findViewById(R.id.tv_good_count)).getText().toString());
        assertTrue(online.findViewById(R.id.tv_good_count).isShown());
        View cashier = AppTestSupport.row(all, "收银订单");
        // The cashier order has no goods, so neither the photo nor the count is shown.
        assertFalse(cashier.findViewById(R.id.iv_good_photo).isShown());
        assertFalse(cashier.findViewById(R.id.tv_good_count).isShown());
    }

    /** Turns to the tab and gives the list of its page once it shows orders. */
    private static RecyclerView ordersOf(ProgramHost host, int tab, Class<? extends Fragment> page) {
        ((TabLayout) host.top().findViewById(R.id.orders_tab)).getTabAt(tab).select();
        // Running the host lets the page switch and the fragment's creation go through before the
        // fragments are scanned.
        host.run(1000);
        RecyclerView list = null;
        // Keeps the last fragment that is an instance of page; if none matches, list stays null
        // and is returned as such.
        for (Fragment fragment : ((OrderManagementActivity) host.top()).getSupportFragmentManager().getFragments()) {
            list = page.isInstance(fragment) ? (RecyclerView) fragment.getView().findViewById(R.id.swipe_target) : list;
        }
        // Waits until the list shows rows, so callers can take position 0 at once.
        AppTestSupport.waitForRows(list);
        return list;
    }

    /** Opens the detail of the list's first order and chooses the action once the detail offers it. */
    private static void choose(ProgramHost host, RecyclerView list, final int action) {
        // Always clicks position 0, so the action applies to the first order in the list.
        AppTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView);
        Activity detail = AppTestSupport.waitForTop(host, OrderDetailActivity.class);
        // The action is read from the toolbar's own menu and is polled for until it exists and is
        // visible, since the detail offers it only some time after opening.
        final Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return menu.findItem(action) != null && menu.findItem(action).isVisible();
            }
        });
        // performIdentifierAction runs the item's action as a tap on it would.
        menu.performIdentifierAction(action, 0);
    }

    @Test
    public void aPendingOrderDeliveredFromItsDetailLeavesThePendingList() {
        long goodId = AppTestSupport.sellerWithGood("Deliver shop", "Pie", "9.00");
        AppTestSupport.placeOrder(AppPreferences.getInstance().getCurrentLoginUid(), goodId, 1);
        // An ordinary paid order is expected to get the plain finish prompt.
        deliver(R.string.msg_confirm_finish_order);
    }

    @Test
    public void aCashOnDeliveryOrderIsDeliveredOnceItsCashIsReceived() {
        long goodId = AppTestSupport.sellerWithGood("Cash shop", "Jam", "7.00");
        long buyer = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Buyer");
        // The order is placed by a separate buyer account, and this case expects the
        // cash-on-delivery prompt instead of the plain one.
        AppTestSupport.server().orders.placeOnlineOrder(buyer, AppPreferences.getInstance().getCurrentLoginUid(), goodId, 1, true);
        deliver(R.string.msg_confirm_finish_cod_order);
    }

    /** Delivers the first pending order from its detail, confirming the prompt that asks it; it leaves the pending list. */
    private static void deliver(int prompt) {
        ProgramHost host = new ProgramHost().open(ActivityIntents.orderManagementIntent(), 1000);
        final RecyclerView pending = ordersOf(host, 1, PendingOrdersFragment.class);

        choose(host, pending, R.id.action_finish_order);
        // The latest dialog is taken to be the confirmation the action opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is compared with the prompt string resolved from whichever activity is on
        // top.
        assertEquals(host.top().getString(prompt), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the detail must give way to the management screen; the same pending
        // list instance is then polled until it is empty.
        AppTestSupport.waitForTop(host, OrderManagementActivity.class);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return pending.getAdapter().getItemCount() == 0;
            }
        });
    }

    @Test
    public void aCustomerPickedForACashierOrderShowsOnItInTheCashierList() {
        // Adds a customer named Cleo to the seller created in the same call.
        AppTestSupport.customer(AppTestSupport.sellerWithGood("Bind shop", "Tea", "5.00"), "Cleo", 1);
        DataRepository.getInstance().createCashierOrder(Collections.<String, Object>singletonMap("order_amount", "5.00"))
                .toBlocking().first();
        ProgramHost host = new ProgramHost().open(ActivityIntents.orderManagementIntent(), 1000);
        // Tab 2 holds the cashier orders, where the new cashier order is the first row.
        final RecyclerView cashier = ordersOf(host, 2, CashierOrdersFragment.class);

        choose(host, cashier, R.id.action_bind_customer);
        Activity chooser = AppTestSupport.waitForTop(host, CustomersChooserActivity.class);
        host.run(1000); // the store's customers are synced as the chooser opens
        // waitForText finds Cleo's label in the chooser, and clickable gives the view that
        // receives the click for it.
        AppTestSupport.click(AppTestSupport.clickable(AppTestSupport.waitForText(chooser, "Cleo")));
        AppTestSupport.waitForTop(host, OrderManagementActivity.class);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The binding shows up as a cashier-list row carrying the customer's name.
                return AppTestSupport.row(cashier, "Cleo") != null;
            }
        });
    }
}
