/*
 * Runs the cashier through its scan screen under Robolectric: scanFromCashier fills the amount,
 * picks a payment mode and captures the scan screen's start-for-result request, from which the
 * test builds that screen itself. scan feeds a decoded code straight into the BarcodeView's
 * private callback, skipping the camera, after giving the media player info so the scanner's sound
 * can play. A charge stays open until the server's payerPays approves it; the scan screen then
 * starts the order detail for printing and returns a result that the test hands back to the
 * cashier.
 */
package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Order;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CashierActivity;
import com.pribevia.dispatcher.ui.activity.OrderDetailActivity;
import com.pribevia.dispatcher.ui.activity.ScanCodeCashierActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * Scanning the payer's WeChat payment code: the code charges a new order for the amount, and the
 * cashier waits until the payer has approved it; the paid order then opens to be printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeCashierActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /** The camera of the scan screen reads a code (and the scanner beeps). */
    public static void scan(Activity screen, BarcodeFormat format, String text) throws Exception {
        // Every data source reports a 200 ms length with no preparation delay, so the shadow media
        // player can prepare and play the scanner's sound without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
        BarcodeView camera = ((DecoratedBarcodeView) screen.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // The private callback field holds what the view calls on each decode; calling
        // barcodeResult on it hands the screen a result as if the camera had read it.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(new BarcodeResult(new Result(text, null, null, format), null));
    }

    /** The cashier with an amount, the camera allowed, scanning for the given mode. */
    private static ShadowActivity.IntentForResult scanFromCashier(CashierActivity cashier, String amount, int mode) {
        // The camera permission is granted before the scan screen is requested, since that screen
        // reads codes with the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((EditText) cashier.findViewById(R.id.et_amount_payable)).setText(amount);
        // chooseMode comes from CashierActivityTest; the mode chosen decides the scan type the
        // cashier puts into its request.
        CashierActivityTest.chooseMode(cashier, mode);
        return AppTestSupport.startedForResult(cashier, ScanCodeCashierActivity.class);
    }

    @Test
    public void aScannedPaymentCodeIsChargedAndThePaidOrderOpensToPrint() throws Exception {
        AppTestSupport.sellerWithGood("Scan shop", "Noodles", "15.00");
        long seller = AppPreferences.getInstance().getCurrentLoginUid();
        CashierActivity cashier = AppTestSupport.build(CashierActivity.class,
                ActivityIntents.cashierIntent(RuntimeEnvironment.getApplication())).setup().get();
        ShadowActivity.IntentForResult request = scanFromCashier(cashier, "15", 1);
        // Mode 1 reaches the scan screen as SCAN_CODE_CASHIER_TYPE 0.
        assertEquals(0, request.intent.getIntExtra("SCAN_CODE_CASHIER_TYPE", -1));

        final ScanCodeCashierActivity screen = AppTestSupport.build(ScanCodeCashierActivity.class, request.intent)
                .setup().get();
        scan(screen, BarcodeFormat.QR_CODE, "134567890123456789");
        // the charge waits for the payer
        AppTestSupport.runFor(2000);
        // After two seconds of simulated time the screen is still open, as no payment has been
        // approved.
        assertFalse(screen.isFinishing());

        // payerPays approves the seller's pending charge and gives back the id of the paid order.
        long orderId = AppTestSupport.server().orders.payerPays(seller);
        Intent detail = AppTestSupport.started(screen, OrderDetailActivity.class);
        assertEquals(orderId, detail.getLongExtra("ORDER_ID", -1));
        assertTrue(detail.getBooleanExtra("AUTO_PRINT_ORDER", false));
        // The scan screen ends with result code 2; receiveResult hands that code to the cashier by
        // hand, and the cashier then finishes.
        assertEquals(2, shadowOf(screen).getResultCode());
        shadowOf(cashier).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(cashier.isFinishing());

        Order order = DataRepository.getInstance().fetchOrderDetail(orderId).toBlocking().first().data;
        // The real amount matches the "15" typed into the cashier.
        assertEquals(15.0, order.getRealAmount(), 0.001);
        assertEquals("微信支付", order.getPaymentName());
    }

    @Test
    public void aCodeThatIsNoPaymentCodeIsNotCharged() throws Exception {
        AppTestSupport.sellerWithGood("Wrong code shop", "Soup", "6.00");
        long seller = AppPreferences.getInstance().getCurrentLoginUid();
        CashierActivity cashier = AppTestSupport.build(CashierActivity.class,
                ActivityIntents.cashierIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Mode 2 this time, whose scan screen asks for an Alipay payment code.
        ShadowActivity.IntentForResult request = scanFromCashier(cashier, "6", 2);

        final ScanCodeCashierActivity screen = AppTestSupport.build(ScanCodeCashierActivity.class, request.intent)
                .setup().get();
        scan(screen, BarcodeFormat.QR_CODE, "https://example.com/not-a-payment-code");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The screen answers a code that is no payment code with a snackbar asking for an
                // Alipay payment code.
                return screen.getString(R.string.please_scan_alipay_pay_code).equals(AppTestSupport.snackbar(screen));
            }
        });
        assertFalse(screen.isFinishing());
        // payerPays gives 0, as no charge was made for the payer to approve.
        assertEquals(0, AppTestSupport.server().orders.payerPays(seller));
    }
}
