/*
 * Scans a customer's payment code and charges it as a cashier order, through WeChat when the
 * SCAN_CODE_CASHIER_TYPE extra is 0 and through Alipay otherwise. A digit-only QR or Code 128
 * result goes to chargeAuthCode, which charges it with the PaymentParams carried in the intent. An
 * order that is not paid at once is polled about once a second by pollPaymentStatus. A
 * SentMessageEvent naming the same order id can also end the screen as paid. Each exit sets a
 * numeric activity result and finishes.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.CashierOrderResponse;
import com.pribevia.dispatcher.data.api2.PaymentStatusResponse;
import com.pribevia.dispatcher.data.model.PaymentParams;
import com.pribevia.dispatcher.event.SentMessageEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.concurrent.TimeUnit;

public class ScanCodeCashierActivity extends ScanCodeBaseActivity {

    /**
     * Overrides returnResult without calling super, so a decoded code is charged on this screen
     * instead of being handed back as the capture result.
     */
    private class BarcodeResultHandler extends com.journeyapps.barcodescanner.CaptureManager {
        BarcodeResultHandler(Activity activity, DecoratedBarcodeView barcodeScannerView) {
            super(activity, barcodeScannerView);
        }

        @Override
        protected void returnResult(com.journeyapps.barcodescanner.BarcodeResult result) {
            com.google.zxing.BarcodeFormat barcodeFormat = result.getBarcodeFormat();
            String barcodeText = result.toString().trim();
            Timber.d("barcodeResult BarcodeFormat = %1$s , result = %2$s", barcodeFormat.name(), barcodeText);
            // Only digit-only text from a QR or Code 128 code is treated as a pay code. Anything
            // else shows an indefinite snackbar whose Retry resumes the scanner view and restarts
            // decoding.
            if ((com.google.zxing.BarcodeFormat.QR_CODE == barcodeFormat || com.google.zxing.BarcodeFormat.CODE_128 == barcodeFormat) && TextUtils.isDigitsOnly(barcodeText)) {
                chargeAuthCode(barcodeText);
            } else {
                Snackbar.make(mToolbar, cashierType == 0 ? R.string.please_scan_wx_pay_code : R.string.please_scan_alipay_pay_code, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mZxingBarcodeScanner.resume();
                        captureManager.decode();
                    }
                }).show();
            }
        }
    }

    /**
     * 0 selects WeChat for both the charge call and the rescan prompt; any other value selects
     * Alipay. Read from the intent in onPreCreate.
     */
    private int cashierType;
    /**
     * Set by the first successful finish, so the polling path and the SentMessageEvent path cannot
     * both start the print screen and finish.
     */
    private boolean finished;
    /**
     * Order id from a successful charge. It stays 0 until then, which keeps the SentMessageEvent
     * handler from matching anything.
     */
    private long orderId;
    /**
     * Responses counted by the current poll. It is reset in onStart and incremented in the
     * takeUntil predicate on the io thread.
     */
    private int pollingCount;
    private AlertDialog errorDialog;

    /**
     * Paid exit: sets result 2 and opens the print screen for the paid order. A second call is
     * ignored.
     */
    private void finishWithPaySuccess(long paidOrderId) {
        if (!finished) {
            finished = true;
            showShortToast("\u6210\u529f\u5b8c\u6210\u626b\u7801\u6536\u94f6\u8ba2\u5355");
            setResult(2);
            startActivity(ActivityIntents.printOrderIntent(paidOrderId));
            finish();
        }
    }

    /**
     * The dialog is built on the first failure and shown again on later ones. Retry restarts
     * polling; Cancel or dismissing with back finishes with result 4.
     */
    private void showRetryDialog(String errorMessage, final long orderId) {
        if (errorDialog == null) {
            errorDialog = new AlertDialog.Builder(this).setTitle((int) R.string.title_dialog_fetch_payment_status_error).setMessage(errorMessage).setPositiveButton((int) R.string.retry, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    pollPaymentStatus(orderId);
                }
            }).setNegativeButton((int) R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finishWithResult(4);
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    finishWithResult(4);
                }
            }).create();
        }
        errorDialog.show();
    }

    private void pollPaymentStatus(final long orderId) {
        // repeatWhen resubscribes to the status fetch one second after each fetch completes, so
        // requests repeat about once a second until takeUntil ends the stream.
        addUserCancelableSubscriptions(new Subscription[]{getDataRepository().fetchScanPayStatus(orderId).subscribeOn(Schedulers.io()).repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
            public Observable<?> call(Observable<? extends Void> signalAndNotification) {
                return signalAndNotification.delay(1L, TimeUnit.SECONDS);
            }
        }).takeUntil(new Func1<Response2<PaymentStatusResponse>, Boolean>() {
            public Boolean call(Response2<PaymentStatusResponse> paymentStatusResponseResponse) {
                pollingCount++;
                int nextCount = pollingCount + 1;
                Timber.d("fetchScanPaymentOrderStatus takeUntil pollingCount = %1$d , nextPollingCount = %2$d", Integer.valueOf(pollingCount), Integer.valueOf(pollingCount + 1));
                // Stops after a response with a non-zero code, status 1 or 6, or the 60th
                // response: at pollingCount 60, nextCount is 61 > 60, so at most 60 requests are
                // made. code is tested first, so data is read only when code is 0.
                if (nextCount > 60 || paymentStatusResponseResponse.code != 0 || paymentStatusResponseResponse.data.pay_status == 1 || paymentStatusResponseResponse.data.pay_status == 6) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response2<PaymentStatusResponse>>() {
            public void onStart() {
                pollingCount = 0;
                Timber.d("fetchScanPaymentOrderStatus onStart");
                showProgress((int) R.string.msg_fetch_cashier_payment_status);
            }

            public void onCompleted() {
                Timber.d("fetchScanPaymentOrderStatus onCompleted total pollingCount = %1$d", Integer.valueOf(pollingCount));
            }

            public void onError(Throwable throwable) {
                dismissProgressDialog();
                Timber.e(throwable, "fetchScanPaymentOrderStatus total pollingCount = %1$d  onError = %2$s ", Integer.valueOf(pollingCount), throwable.getLocalizedMessage());
                showRetryDialog(AppUtils.getErrorMessage(getActivity(), throwable), orderId);
            }

            public void onNext(Response2<PaymentStatusResponse> paymentStatusResponseResponse) {
                if (paymentStatusResponseResponse.code == 0) {
                    PaymentStatusResponse data = paymentStatusResponseResponse.data;
                    Timber.d("fetchScanPaymentOrderStatus onNext pollingCount = %1$d pay_status = %2$d", Integer.valueOf(pollingCount), Integer.valueOf(data.pay_status));
                    // Status 1 finishes as paid, status 6 finishes with result 3, and the 60th
                    // unresolved response finishes with result 5. Any other status returns quietly
                    // with the progress still shown while polling continues.
                    if (data.pay_status == 1) {
                        dismissProgressDialog();
                        finishWithPaySuccess(orderId);
                        return;
                    } else if (data.pay_status == 6) {
                        dismissProgressDialog();
                        finishWithResult(3);
                        return;
                    } else if (pollingCount >= 60) {
                        dismissProgressDialog();
                        finishWithResult(5);
                        return;
                    } else {
                        return;
                    }
                }
                // A non-zero code has already stopped the stream in takeUntil, so polling resumes
                // only through the dialog's Retry.
                dismissProgressDialog();
                Timber.d("fetchScanPaymentOrderStatus onNext pollingCount = %1$d error = %2$s", Integer.valueOf(pollingCount), paymentStatusResponseResponse.describe());
                showRetryDialog(paymentStatusResponseResponse.describe(), orderId);
            }
        })});
    }

    /**
     * Results set in this class: 1 charge rejected, 2 paid (via finishWithPaySuccess), 3 status 6,
     * 4 poll error abandoned, 5 polling gave up.
     */
    private void finishWithResult(int result) {
        setResult(result);
        finish();
    }

    private void chargeAuthCode(final String authCode) {
        // If the bundle or its PaymentParams is missing, a snackbar is shown and no charge is
        // made.
        Bundle bundle = getIntent().getBundleExtra("CASHIER_DATA_BUNDLE");
        if (bundle == null) {
            showSnackbar(mToolbar, getString(R.string.not_found_cashier_data));
            return;
        }
        PaymentParams paymentParams = (PaymentParams) bundle.getParcelable("CASHIER_DATA");
        if (paymentParams == null) {
            showSnackbar(mToolbar, getString(R.string.not_found_cashier_data));
        } else {
            // The same auth code and params go to the WeChat charge when cashierType is 0 and to
            // the Alipay charge otherwise.
            addUserCancelableSubscriptions(new Subscription[]{(cashierType == 0 ? getDataRepository().chargeWechatPaymentCode(authCode, paymentParams.toParams()) : getDataRepository().chargeAlipayPaymentCode(authCode, paymentParams.toParams())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response2<CashierOrderResponse>>() {
                public void onStart() {
                    showProgress((int) R.string.msg_doing_payment_order);
                }

                public void onCompleted() {
                }

                public void onError(Throwable throwable) {
                    dismissProgressDialog();
                    Timber.e(throwable, "doScanPayment4Cashier error = %1$s", throwable.getLocalizedMessage());
                    // Retry charges the same auth code again rather than rescanning.
                    Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, new View.OnClickListener() {
                        public void onClick(View v) {
                            chargeAuthCode(authCode);
                        }
                    }).show();
                }

                public void onNext(Response2<CashierOrderResponse> response2) {
                    if (response2.code == 0) {
                        CashierOrderResponse data = response2.data;
                        // Stored before the status check so a SentMessageEvent for this order can
                        // finish the screen while it is being polled.
                        orderId = data.order_id;
                        if (data.pay_status == 1) {
                            dismissProgressDialog();
                            finishWithPaySuccess(data.order_id);
                            return;
                        }
                        pollPaymentStatus(data.order_id);
                        return;
                    }
                    // A rejected charge is not polled: the reply's description is toasted and the
                    // screen finishes with result 1.
                    showLongToast(response2.describe());
                    dismissProgressDialog();
                    finishWithResult(1);
                }
            })});
        }
    }

    @Override
    protected com.journeyapps.barcodescanner.CaptureManager createCaptureManager(DecoratedBarcodeView dbv) {
        return new BarcodeResultHandler(this, dbv);
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        // An event whose order_id attribute equals the charged order finishes as paid, possibly
        // before polling does. The orderId > 0 test ignores events that arrive before any charge
        // has succeeded.
        subscribeEvent(SentMessageEvent.class, new Action1<SentMessageEvent>() {
            public void call(SentMessageEvent sentMessageEvent) {
                String id = sentMessageEvent.message.getStringAttribute("order_id", "");
                Timber.d("ReceiveMoneyAndGetCardEvent orderId = %1$s", id);
                if (orderId > 0 && id.equals(String.valueOf(orderId))) {
                    dismissProgressDialog();
                    finishWithPaySuccess(orderId);
                }
            }
        });
        cashierType = getIntent().getIntExtra("SCAN_CODE_CASHIER_TYPE", 0);
    }
}
