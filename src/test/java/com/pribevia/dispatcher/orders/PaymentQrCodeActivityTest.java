/*
 * Covers the payment QR screen reached from the cashier. The main test types an amount on the
 * cashier and chooses mode 3. It takes the intent the cashier started for result and builds
 * PaymentQrCodeActivity from it. Once the code image is shown it is decoded with scan, and the
 * screen is left unpaid for a while. The test server then records the payment, after which the
 * screen must open the order detail with auto-print set and finish with result 3. Passing that
 * result back to the cashier finishes it too. A second test checks that a refused order keeps the
 * code hidden.
 */
package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Order;
import com.pribevia.dispatcher.data.model.PaymentParams;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CashierActivity;
import com.pribevia.dispatcher.ui.activity.OrderDetailActivity;
import com.pribevia.dispatcher.ui.activity.PaymentQrCodeActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/**
 * The store's payment QR code: the cashier shows the code of a new order's payment page and waits
 * until the payer has paid it; the paid order then opens to be printed.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentQrCodeActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * What a payer's phone reads from the code on the screen. The image is the whole code and
     * nothing else: read as such (zxing's search for the code in a picture misses about one code
     * in a hundred of these).
     */
    private static String scan(Bitmap code) throws Exception {
        // Holds every pixel, width times height, for the luminance source.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the pixels row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image holds only the code, so it skips locating it;
        // decode throws if nothing can be read, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void theCodeIsPaidByThePayerAndThePaidOrderOpensToPrint() throws Exception {
        AppTestSupport.sellerWithGood("QR shop", "Cake", "8.00");
        long seller = AppPreferences.getInstance().getCurrentLoginUid();
        CashierActivity cashier = AppTestSupport.build(CashierActivity.class,
                ActivityIntents.cashierIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) cashier.findViewById(R.id.et_amount_payable)).setText("18.80");
        // With mode 3 the cashier starts the QR screen for result; the 18.80 typed above is later
        // checked as the order's real amount.
        CashierActivityTest.chooseMode(cashier, 3);

        // The screen is built from the very intent the cashier sent, so it gets the same payment
        // parameters.
        ShadowActivity.IntentForResult request = AppTestSupport.startedForResult(cashier, PaymentQrCodeActivity.class);
        final PaymentQrCodeActivity screen = AppTestSupport.build(PaymentQrCodeActivity.class, request.intent).setup().get();
        final ImageView code = (ImageView) screen.findViewById(R.id.iv_payment_qr_code);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The image must be shown and hold a bitmap before it can be decoded.
                return code.isShown() && code.getDrawable() instanceof BitmapDrawable;
            }
        });
        String paymentPage = scan(((BitmapDrawable) code.getDrawable()).getBitmap());

        // not paid yet: the screen keeps asking
        AppTestSupport.runFor(2000);
        // Two seconds unpaid must leave the screen open.
        assertFalse(screen.isFinishing());

        // The test server records the payer's payment for the seller and returns the id of the
        // resulting order.
        long orderId = AppTestSupport.server().orders.payerPays(seller);
        // Detecting the payment, the screen must start the detail for that order.
        Intent detail = AppTestSupport.started(screen, OrderDetailActivity.class);
        assertEquals(orderId, detail.getLongExtra("ORDER_ID", -1));
        // AUTO_PRINT_ORDER defaults to false here, so only an explicit true passes.
        assertTrue(detail.getBooleanExtra("AUTO_PRINT_ORDER", false));
        assertTrue(screen.isFinishing());
        // The screen finishes with result code 3, the code the cashier reacts to below by
        // finishing.
        assertEquals(3, shadowOf(screen).getResultCode());
        // The result is handed to the cashier by hand, since each activity here is built on its
        // own.
        shadowOf(cashier).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(cashier.isFinishing());

        Order order = DataRepository.getInstance().fetchOrderDetail(orderId).toBlocking().first().data;
        // The URL decoded from the image must be the order's stored payment page, so what was
        // shown is what got paid.
        assertEquals(paymentPage, order.getOrderPaymentUrl());
        // The 18.80 typed as text must arrive as 18.8, compared within 0.001.
        assertEquals(18.8, order.getRealAmount(), 0.001);
    }

    @Test
    public void aRefusedOrderShowsTheServerMessage() {
        // a user with no store cannot take payments
        AppTestSupport.logIn(AppTestSupport.newAccount("No store"));
        // Only the amount is set on the params.
        PaymentParams params = new PaymentParams();
        params.setAmount("5");
        final PaymentQrCodeActivity screen = AppTestSupport.build(PaymentQrCodeActivity.class,
                ActivityIntents.cashierPaymentQrIntent(params)).setup().get();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(screen.getWindow().getDecorView(), "您还没有开通店铺") != null;
            }
        });
        assertNotNull(screen.findViewById(R.id.iv_payment_qr_code));
        // The image view is in the layout but stays hidden when the server refuses.
        assertFalse(screen.findViewById(R.id.iv_payment_qr_code).isShown());
    }
}
