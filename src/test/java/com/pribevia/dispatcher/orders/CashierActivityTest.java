/*
 * Drives CashierActivity from the amount to the paid order, handing each sub-screen's result back
 * by hand. chooseMode is shared with CardPaymentTest: it presses next step, checks that the mode
 * selector was started for result, and feeds back a mode. The table selector is built from the
 * intent the cashier started and really run, and its result is passed back to the cashier. Orders
 * are checked through DataRepository.fetchOrderDetail using the ORDER_ID of the detail screen the
 * cashier opens. Invalid input is shown in a snackbar, and no screen is started.
 */
package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.data.model.Order;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CashierActivity;
import com.pribevia.dispatcher.ui.activity.CashierModeSelectorActivity;
import com.pribevia.dispatcher.ui.activity.CashierTableNoSelectorActivity;
import com.pribevia.dispatcher.ui.activity.CustomersChooserActivity;
import com.pribevia.dispatcher.ui.activity.OrderDetailActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Taking a payment at the cashier: the amount of the chosen goods, the customer (a mobile number
 * or one of the store's customers, with his discount), the table and the mode; a cash payment
 * makes a paid order on the server, which opens to be printed.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /** Picks a mode as the mode selector gives it back. */
    static void chooseMode(CashierActivity cashier, int mode) {
        // Robolectric does not pass results between activities, so the mode comes back through
        // receiveResult with a CASHIER_MODE extra.
        assertTrue(shadowOf(cashier).clickMenuItem(R.id.action_next_step));
        ShadowActivity.IntentForResult selector = AppTestSupport.startedForResult(cashier, CashierModeSelectorActivity.class);
        shadowOf(cashier).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putExtra("CASHIER_MODE", mode));
    }

    @Test
    public void aCashPaymentOfGoodsForACustomerAtATableOpensThePaidOrderToPrint() {
        long goodId = AppTestSupport.sellerWithGood("Cash shop", "Tea", "12.50");
        long buyer = AppTestSupport.server().accounts.addAccount("13712340001", AppTestSupport.PASSWORD, "Bob");

        // One good at 12.5 with quantity 2 fills the amount with 12.5 × 2 = 25.00. With no
        // customer chosen, the discounted price shows the same 25.00.
        ArrayList<GoodItem> goods = new ArrayList<>(Collections.singletonList(new GoodItem(goodId, 12.5, 2)));
        CashierActivity cashier = AppTestSupport.build(CashierActivity.class,
                ActivityIntents.goodSelectionIntent(RuntimeEnvironment.getApplication(), goods)).setup().get();
        assertEquals("25.00", ((EditText) cashier.findViewById(R.id.et_amount_payable)).getText().toString());
        assertEquals("￥25.00", ((TextView) cashier.findViewById(R.id.tv_after_discount_price)).getText().toString());
        ((TextView) cashier.findViewById(R.id.tv_customer_phone_no)).setText("13712340001");

        // the table: the store's tables come from the server, a tap gives one back
        AppTestSupport.click(cashier.findViewById(R.id.view_table_id));
        // The table tap starts the selector for result, and the selector is built from that same
        // intent.
        ShadowActivity.IntentForResult tableRequest = AppTestSupport.startedForResult(cashier, CashierTableNoSelectorActivity.class);
        final CashierTableNoSelectorActivity tables = AppTestSupport.build(CashierTableNoSelectorActivity.class,
                tableRequest.intent).setup().get();
        final RecyclerView list = (RecyclerView) tables.findViewById(R.id.rv_tables);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // All eight tables must be loaded and row 1 bound before its name can be read.
                return list.getAdapter().getItemCount() == 8 && list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        TextView second = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_table_name);
        assertEquals("2号桌", second.getText().toString());
        // a tap at the middle of its row, not only on its name
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(tables.isFinishing());
        // The selector's result code and intent are passed to the cashier by hand, and the cashier
        // then shows the table name.
        shadowOf(cashier).receiveResult(tableRequest.intent, shadowOf(tables).getResultCode(), shadowOf(tables).getResultIntent());
        assertEquals("2号桌", ((TextView) cashier.findViewById(R.id.tv_table_id)).getText().toString());

        // Mode 4 ends in the paid order here without any other screen.
        chooseMode(cashier, 4);

        Intent detail = AppTestSupport.started(cashier, OrderDetailActivity.class);
        assertTrue(cashier.isFinishing());
        assertTrue(detail.getBooleanExtra("AUTO_PRINT_ORDER", false));
        // The order id comes from the detail intent, where -1 means the extra was missing.
        Response2<Order> response = DataRepository.getInstance().fetchOrderDetail(detail.getLongExtra("ORDER_ID", -1))
                .toBlocking().first();
        Order order = response.data;
        // The order amount is 12.5 × 2 = 25.0, and the customer is the account whose mobile number
        // was typed.
        assertEquals(25.0, order.getOrderAmount(), 0.001);
        assertEquals(buyer, order.getUser().getUid());
        assertEquals("Tea", order.getGoods().get(0).getGoodName());
        assertEquals(2, order.getGoods().get(0).getQuantity());
        assertEquals("2号桌", order.getTableNo());
        assertEquals(40, order.getStatus());
    }

    @Test
    public void aCustomerOfTheStoreIsChosenWithHisDiscountAndCanBeRemoved() {
        // three orders make the buyer a member, with 5% off
        long goodId = AppTestSupport.sellerWithGood("Member shop", "Rice", "10.00");
        long seller = AppPreferences.getInstance().getCurrentLoginUid();
        long buyer = AppTestSupport.server().accounts.addAccount("13712340002", AppTestSupport.PASSWORD, "Carol");
        for (int i = 0; i < 3; i++) {
            AppTestSupport.server().orders.placeOnlineOrder(buyer, seller, goodId, 1);
        }
        // Customers are fetched before the cashier opens, because the chooser's result carries
        // only the uid.
        assertEquals(0, DataRepository.getInstance().fetchCustomers(0).toBlocking().first().code);

        final CashierActivity cashier = AppTestSupport.build(CashierActivity.class,
                ActivityIntents.cashierIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) cashier.findViewById(R.id.et_amount_payable)).setText("100.005");
        // The amount field keeps two decimals, so in "100.005" the third decimal is dropped.
        assertEquals("100.00", ((EditText) cashier.findViewById(R.id.et_amount_payable)).getText().toString());

        AppTestSupport.click(cashier.findViewById(R.id.iv_choose_customer));
        ShadowActivity.IntentForResult chooser = AppTestSupport.startedForResult(cashier, CustomersChooserActivity.class);
        shadowOf(cashier).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("CUSTOMER_UID", buyer));
        final TextView price = (TextView) cashier.findViewById(R.id.tv_after_discount_price);
        // The discount shows up later, so the price is polled: 100.00 with 5% off gives 95.00.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "￥95.00".equals(price.getText().toString());
            }
        });
        assertEquals("Carol", ((TextView) cashier.findViewById(R.id.tv_customer_name)).getText().toString());
        // With a customer chosen, the customer info replaces the phone number input.
        assertTrue(cashier.findViewById(R.id.view_customer_info).isShown());
        assertFalse(cashier.findViewById(R.id.view_input_phone_number).isShown());

        // Removing the customer restores the full price and the phone number input.
        AppTestSupport.click(cashier.findViewById(R.id.iv_remove));
        assertEquals("￥100.00", price.getText().toString());
        assertTrue(cashier.findViewById(R.id.view_input_phone_number).isShown());
    }

    @Test
    public void aWrongMobileNumberOrNoAmountGoesNoFurther() {
        AppTestSupport.sellerWithGood("Check shop", "Bun", "3.00");
        final CashierActivity cashier = AppTestSupport.build(CashierActivity.class,
                ActivityIntents.cashierIntent(RuntimeEnvironment.getApplication())).setup().get();

        // no amount
        assertTrue(shadowOf(cashier).clickMenuItem(R.id.action_next_step));
        // With no amount, next step shows this snackbar and starts nothing.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return cashier.getString(R.string.msg_please_input_cashier_amount).equals(AppTestSupport.snackbar(cashier));
            }
        });
        assertNull(shadowOf(cashier).getNextStartedActivity());

        // the decimal keypad lets a point be typed before any digit: still no amount
        ((EditText) cashier.findViewById(R.id.et_amount_payable)).setText(".");
        // No snackbar is awaited here, only that nothing starts.
        assertTrue(shadowOf(cashier).clickMenuItem(R.id.action_next_step));
        assertNull(shadowOf(cashier).getNextStartedActivity());

        // an amount, but a mobile number of 10 digits
        ((EditText) cashier.findViewById(R.id.et_amount_payable)).setText("8");
        ((TextView) cashier.findViewById(R.id.tv_customer_phone_no)).setText("1371234000");
        // Ten digits fail the mobile number check, even though the amount is valid.
        assertTrue(shadowOf(cashier).clickMenuItem(R.id.action_next_step));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return cashier.getString(R.string.msg_please_input_right_mobile_no).equals(AppTestSupport.snackbar(cashier));
            }
        });
        assertNull(shadowOf(cashier).getNextStartedActivity());
    }
}
