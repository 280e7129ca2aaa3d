/*
 * Exercises the order detail screen against the test server in four cases: an online order's goods
 * and amounts, the stacking of a two-good cashier order's rows, the refusal for an unknown order
 * id, and the prompt shown when an order is opened to print. Each test creates its data through
 * AppTestSupport or DataRepository and opens the detail with open. It then polls with waitFor,
 * because the order arrives after setup returns. The text helper searches the view tree for a
 * shown TextView containing a substring, so assertions can find labels without view ids.
 */
package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CashierActivity;
import com.pribevia.dispatcher.ui.activity.OrderDetailActivity;
import com.pribevia.dispatcher.ui.activity.PrinterSettingActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The order detail: the order the server gives for ORDER_ID, an order the store does not have,
 * and the print that a paid order asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private static OrderDetailActivity open(android.content.Intent intent) {
        return AppTestSupport.build(OrderDetailActivity.class, intent).setup().get();
    }

    /**
     * Depth-first, returning the first match; isShown also checks ancestors, so text inside a
     * hidden container never matches. Matching uses contains, so a search for "x2" would also
     * match a longer label holding it.
     */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theOrderShowsWithItsGoodsAndAmounts() {
        long goodId = AppTestSupport.sellerWithGood("Detail shop", "Tea", "12.50");
        // Two units of the 12.50 good give the 25.00 expected below: 2 × 12.50 = 25.00.
        long orderId = AppTestSupport.placeOrder(AppPreferences.getInstance().getCurrentLoginUid(), goodId, 2);

        final OrderDetailActivity activity = open(ActivityIntents.orderDetailIntent(RuntimeEnvironment.getApplication(), orderId));
        final TextView orderNo = (TextView) activity.findViewById(R.id.tv_order_no);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // A filled order number is taken as the sign that the fetched order has been bound
                // to the views.
                return orderNo.isShown() && !TextUtils.isEmpty(orderNo.getText());
            }
        });
        View root = activity.getWindow().getDecorView();
        assertNotNull(text(root, "Tea"));
        assertNotNull(text(root, "x2"));
        // Amounts show the ￥ sign and two decimals; for this order the real amount equals the
        // order amount.
        assertEquals("￥25.00", ((TextView) activity.findViewById(R.id.tv_order_amount)).getText().toString());
        assertEquals("￥25.00", ((TextView) activity.findViewById(R.id.tv_real_amount)).getText().toString());
    }

    @Test
    public void theGoodsOfACashierOrderShowOneBelowTheOther() {
        long tea = AppTestSupport.sellerWithGood("Two goods shop", "Tea", "12.50");
        // Publishes a second good for the logged-in seller and blocks on the Observable to read
        // its id from the response data.
        long cake = DataRepository.getInstance().publishGood("Cake", "4.00", Collections.<Integer>emptyList(), "4.00", 0)
                .toBlocking().first().data;
        ArrayList<GoodItem> goods = new ArrayList<>(Arrays.asList(new GoodItem(tea, 12.5, 1), new GoodItem(cake, 4.0, 1)));
        CashierActivity cashier = AppTestSupport.build(CashierActivity.class,
                ActivityIntents.goodSelectionIntent(RuntimeEnvironment.getApplication(), goods)).setup().get();
        // Picks mode 4 through CashierActivityTest's helper; the cashier is then expected to have
        // started the detail, and its ORDER_ID extra names the new order.
        CashierActivityTest.chooseMode(cashier, 4);
        long orderId = AppTestSupport.started(cashier, OrderDetailActivity.class).getLongExtra("ORDER_ID", -1);

        final OrderDetailActivity activity = open(ActivityIntents.orderDetailIntent(RuntimeEnvironment.getApplication(), orderId));
        final ViewGroup rows = (ViewGroup) activity.findViewById(R.id.view_order_goods);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Also waits for no pending layout, so the child bounds compared below are final.
                return rows.isShown() && rows.getChildCount() == 2 && !rows.isLayoutRequested();
            }
        });
        assertNotNull(text(rows.getChildAt(0), "Tea"));
        assertNotNull(text(rows.getChildAt(1), "Cake"));
        // The rows stack with no gap, the first row's bottom meeting the second's top, and each
        // row spans the container's width.
        assertEquals(rows.getChildAt(0).getBottom(), rows.getChildAt(1).getTop());
        assertEquals(rows.getWidth(), rows.getChildAt(1).getWidth());
    }

    @Test
    public void anOrderOfAnotherStoreShowsTheServerMessage() {
        AppTestSupport.sellerWithGood("Empty shop", "Bun", "3.00");

        // An id the freshly created seller has no order for, so the server answers with its
        // refusal message.
        final OrderDetailActivity activity = open(ActivityIntents.orderDetailIntent(RuntimeEnvironment.getApplication(), 987654L));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return text(activity.getWindow().getDecorView(), "订单不存在") != null;
            }
        });
        // The order number view stays hidden when the fetch is refused.
        assertTrue(!activity.findViewById(R.id.tv_order_no).isShown());
    }

    @Test
    public void aPaidOrderToPrintAsksForThePrinterSettingsFirst() {
        long goodId = AppTestSupport.sellerWithGood("Print shop", "Soup", "6.00");
        long orderId = AppTestSupport.placeOrder(AppPreferences.getInstance().getCurrentLoginUid(), goodId, 1);

        // printOrderIntent, not orderDetailIntent, is what leads to the printer prompt checked
        // below.
        final OrderDetailActivity activity = open(ActivityIntents.printOrderIntent(orderId));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Requires an AlertDialog that is actually showing, not merely created, since it
                // appears after setup returns.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(text(prompt.getWindow().getDecorView(), activity.getString(R.string.first_use_printer)));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted, so the settings start is
        // recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(PrinterSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
