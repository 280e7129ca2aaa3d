/*
 * Drives the cashier's card payment on two kinds of terminal, deciding the outcome by hand instead
 * of by real hardware. For the Sunmi P1, system properties set the device, installSunmiL3
 * registers the L3 activity, l3Request waits for the cashier to start it, and l3Result builds the
 * broadcast the cashier receives in reply. For the cashbox, a system property is set and the
 * CashboxManager singleton is rebuilt by reflection. The tests check the order through
 * DataRepository and the server's order records. Each card attempt makes an order that stays
 * waiting unless the payment succeeds.
 */
package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Order;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.thirdsdk.CashboxManager;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CashierActivity;
import com.pribevia.dispatcher.ui.activity.OrderDetailActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Card payments. On a Sunmi P1 the cashier makes a card order and hands its amount to the Sunmi
 * L3 payment app, whose result comes back as a broadcast; a paid card is uploaded and the paid
 * order opens to be printed, a declined one leaves the order waiting. On an iBoxPay cashbox the
 * store signs in with its merchant number and the terminal takes the card.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /** A cashier on a Sunmi P1 for a new store, with the amount entered, the card mode chosen. */
    private static CashierActivity cardPaymentOnSunmi(String store, String amount) {
        // Brand and model are overridden so the app sees itself running on a Sunmi P1.
        ShadowSystemProperties.override("ro.product.brand", "SUNMI");
        ShadowSystemProperties.override("ro.product.model", "P1");
        AppTestSupport.sellerWithGood(store, "Tea", "10.00");
        CashierActivity cashier = AppTestSupport.build(CashierActivity.class,
                ActivityIntents.cashierIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) cashier.findViewById(R.id.et_amount_payable)).setText(amount);
        return cashier;
    }

    /** The Sunmi L3 payment app, as installed on the terminal. */
    private static void installSunmiL3() {
        // The L3 activity exists only once it is registered with the shadow package manager.
        ComponentName l3 = new ComponentName("com.sunmi.payment.l3", "com.sunmi.payment.l3.PaymentActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(l3);
        // startActivity resolves implicit intents with CATEGORY_DEFAULT, so the filter needs that
        // category for the L3 action to resolve to this activity.
        IntentFilter filter = new IntentFilter("sunmi.payment.L3");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(l3, filter);
    }

    /** Waits for the L3 app to be asked for a payment; gives that request. */
    private static Intent l3Request(final CashierActivity cashier) {
        // A one-slot array lets the anonymous condition hand the request out, because it can
        // capture only final locals.
        final Intent[] request = new Intent[1];
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Activities started before the L3 request are taken off the queue and dropped
                // while waiting.
                Intent next = shadowOf(cashier).getNextStartedActivity();
                if (next != null && "sunmi.payment.L3".equals(next.getAction())) {
                    request[0] = next;
                }
                return request[0] != null;
            }
        });
        return request[0];
    }

    /** The L3 app's result broadcast for a payment. */
    private static Intent l3Result(Intent request, int errorCode, String errorMessage) {
        // resultCode is 0 only when errorCode is 0, and -1 otherwise. amount and transId are
        // copied from the request, and the remaining extras are fixed card and voucher fields.
        return new Intent("sunmi.payment.L3.RESULT")
                .putExtra("resultCode", errorCode == 0 ? 0 : -1)
                .putExtra("amount", request.getLongExtra("amount", 0))
                .putExtra("transId", request.getStringExtra("transId"))
                .putExtra("paymentType", 0)
                .putExtra("voucherNo", "000123")
                .putExtra("referenceNo", "REF000123")
                .putExtra("batchNo", "000001")
                .putExtra("cardNo", "622202******1234")
                .putExtra("transDate", "1215")
                .putExtra("transTime", "101010")
                .putExtra("errorCode", errorCode)
                .putExtra("errorMsg", errorMessage);
    }

    @Test
    public void aPaidCardIsUploadedAndThePaidOrderOpensToPrint() {
        CashierActivity cashier = cardPaymentOnSunmi("Card shop", "32.50");
        installSunmiL3();
        // Mode 5 is the mode that sends the amount to the L3 app on this terminal.
        CashierActivityTest.chooseMode(cashier, 5);

        Intent request = l3Request(cashier);
        // The amount goes to L3 in hundredths: "32.50" becomes 3250.
        assertEquals(3250L, request.getLongExtra("amount", 0));
        RuntimeEnvironment.getApplication().sendBroadcast(l3Result(request, 0, null));

        Intent detail = AppTestSupport.started(cashier, OrderDetailActivity.class);
        assertTrue(cashier.isFinishing());
        assertTrue(detail.getBooleanExtra("AUTO_PRINT_ORDER", false));
        Order order = DataRepository.getInstance().fetchOrderDetail(detail.getLongExtra("ORDER_ID", -1))
                .toBlocking().first().data;
        // The transId sent to L3 is the order number, and the real amount matches the amount
        // entered.
        assertEquals(request.getStringExtra("transId"), order.getOrderNo());
        assertEquals(32.5, order.getRealAmount(), 0.001);
        assertEquals(40, order.getStatus());
    }

    @Test
    public void aDeclinedCardLeavesTheOrderWaitingAndNoL3AppNoPayment() {
        CashierActivity cashier = cardPaymentOnSunmi("Declined shop", "12");
        long seller = AppPreferences.getInstance().getCurrentLoginUid();

        // no L3 app on this terminal
        CashierActivityTest.chooseMode(cashier, 5);
        // Without the L3 activity registered, choosing the card mode only shows this toast.
        final String missing = cashier.getString(R.string.msg_not_found_l3_cashier_desk);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return missing.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        installSunmiL3();
        CashierActivityTest.chooseMode(cashier, 5);
        Intent request = l3Request(cashier);
        // The error code is 8 with a message. The expected toast is the message followed by the
        // code in full-width parentheses.
        RuntimeEnvironment.getApplication().sendBroadcast(l3Result(request, 8, "余额不足"));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "余额不足（8）".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The app runs a while longer so that a late finish, or a late start of the order screen,
        // would be caught.
        AppTestSupport.runFor(500);
        assertFalse(cashier.isFinishing());
        // Every activity started since the L3 request is drained, and none may be the order
        // detail.
        for (Intent next; (next = shadowOf(cashier).getNextStartedActivity()) != null; ) {
            assertFalse(new ComponentName(cashier, OrderDetailActivity.class).equals(next.getComponent()));
        }
        // both card orders still wait for payment
        assertTrue(AppTestSupport.server().orders.payerPays(seller) > 0);
        assertTrue(AppTestSupport.server().orders.payerPays(seller) > 0);
        // The same call gives different answers, so each call uses up one waiting order. The third
        // call finding none shows that no third order waits.
        assertEquals(0, AppTestSupport.server().orders.payerPays(seller));
    }

    /** Makes the device an iBoxPay cashbox, or no cashbox again; the manager reads it once. */
    private static void cashbox(String boxSn) throws ReflectiveOperationException {
        // A null serial number clears the property so the device is no cashbox.
        if (boxSn == null) {
            System.clearProperty("iboxpay.boxsn");
        } else {
            System.setProperty("iboxpay.boxsn", boxSn);
        }
        // The singleton field is set to null so that getInstance builds a new manager, whose init
        // reads the property again.
        Field instance = CashboxManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CashboxManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private static void waitForSnackbar(final CashierActivity cashier, final String text) {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return text.equals(AppTestSupport.snackbar(cashier));
            }
        });
    }

    @Test
    public void theCashboxSignsInWithTheMerchantNumberAndItsCardIsNotPaid() throws Exception {
        AppTestSupport.sellerWithGood("Cashbox shop", "Tea", "10.00");
        long seller = AppPreferences.getInstance().getCurrentLoginUid();
        cashbox("IBX0001");
        try {
            CashierActivity cashier = AppTestSupport.build(CashierActivity.class,
                    ActivityIntents.cashierIntent(RuntimeEnvironment.getApplication())).setup().get();
            ((EditText) cashier.findViewById(R.id.et_amount_payable)).setText("20");
            CashierActivityTest.chooseMode(cashier, 5);
            // On a cashbox the card mode first asks for the terminal to be signed in.
            waitForSnackbar(cashier, cashier.getString(R.string.msg_not_sigin_in_pos));

            // a store the acquirer has not signed up has nothing to sign in with
            AppTestSupport.click(cashier.findViewById(android.support.design.R.id.snackbar_action));
            // The snackbar action tries to sign in, and with no merchant number on the store it
            // stops with this message.
            waitForSnackbar(cashier, cashier.getString(R.string.msg_current_store_has_no_ibox_merchant_no));

            // The merchant number is set on the server, and the store info is fetched so the app
            // holds it before the next attempt.
            AppTestSupport.server().stores.setIboxMerchant(seller, "M8800001");
            assertEquals(0, DataRepository.getInstance().fetchStoreInfo().toBlocking().first().code);
            CashierActivityTest.chooseMode(cashier, 5);
            // Being refused earlier did not sign the terminal in, so the same prompt shows again.
            waitForSnackbar(cashier, cashier.getString(R.string.msg_not_sigin_in_pos));
            AppTestSupport.click(cashier.findViewById(android.support.design.R.id.snackbar_action));
            // signed in, the terminal takes the card: the payer does not pay
            waitForSnackbar(cashier, "交易失败 the customer cancelled the payment（T0002）");
            // The sign-in itself succeeded even though the terminal then cancelled the card
            // payment.
            assertTrue(CashboxManager.getInstance().isSignedIn());
            assertFalse(cashier.isFinishing());
            // The cancelled payment leaves its order waiting.
            assertTrue(AppTestSupport.server().orders.payerPays(seller) > 0);
        } finally {
            // Resetting in finally keeps later tests from running as a cashbox, even when an
            // assertion failed.
            cashbox(null);
        }
    }
}
