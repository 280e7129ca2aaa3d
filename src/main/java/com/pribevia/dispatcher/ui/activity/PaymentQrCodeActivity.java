/*
 * Shows a payment QR code for cashier data passed in the intent, then polls the order's status
 * until it settles or the code expires. fetchPaymentQrCode loads the image and PaymentInfo on an
 * IO thread and drives the stateful layout through progress, content or error. A successful
 * response records the start time and expiry and starts fetchOrderStatus. Polling repeats one
 * second after each status response. The takeUntil predicate and handleOrderStatus apply the same
 * status and expiry checks, so the last emitted response decides the outcome: open the order with
 * result 3, or finish with result 1 or 2.
 */
package com.pribevia.dispatcher.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.OrderStatus;
import com.pribevia.dispatcher.data.api2.PaymentInfo;
import com.pribevia.dispatcher.data.model.PaymentParams;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import java.util.concurrent.TimeUnit;

public class PaymentQrCodeActivity extends BaseAccountActivity
        implements StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    @Bind(R.id.iv_payment_qr_code)
    ImageView mIvPaymentQcCode;
    @Bind(R.id.view_payment_qr_code)
    FrameLayout mViewPaymentQrCode;

    private PaymentInfo mPaymentQrCodeInfo;
    private PaymentParams mCashierData;
    /**
     * Wall-clock time when the QR code was shown; elapsed time is measured from here.
     */
    private long mStartTimeMillis;
    /**
     * Validity window in milliseconds, converted from the expire_time seconds in PaymentInfo.
     */
    private long mExpireTimeMillis;
    /**
     * Written by the polling predicate and read again in handleOrderStatus to decide expiry.
     */
    private long mElapsedTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_qr_code);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // The CASHIER_DATA extra is required, because fetchPaymentQrCode dereferences it.
        mCashierData = getIntent().getParcelableExtra("CASHIER_DATA");
        mViewStateful.setOnScreenClickRefreshListener(this);

        // The same method also runs on each screen click, so it serves both the first load and
        // retries.
        fetchPaymentQrCode();
    }

    @Override
    public void onScreenClick(View screen) {

        fetchPaymentQrCode();
    }

    private void fetchPaymentQrCode() {

        addUserCancelableSubscriptions(getDataRepository().fetchPaymentQrCodeInfo(mCashierData.toParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<PaymentInfo>>() {
                    @Override
                    public void onStart() {

                        mViewStateful.showProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchPaymentQrCodeInfo onError = %1$s", e.getLocalizedMessage());
                        // A failed request shows an error message derived from the exception.
                        mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                        mViewStateful.showError();
                    }

                    @Override
                    public void onNext(Response2<PaymentInfo> response) {

                        handlePaymentQrCode(response);
                    }
                }));
    }

    private void handlePaymentQrCode(Response2<PaymentInfo> response) {

        if (response.code == 0) {
            // The QR image travels in extra, so extra must be a Bitmap or the cast throws.
            Bitmap qrCodeBitmap = (Bitmap) response.extra;
            mIvPaymentQcCode.setImageBitmap(qrCodeBitmap);
            mViewStateful.showContent();
            mPaymentQrCodeInfo = response.data;
            // For example, an expire_time of 120 gives 120000 ms, counted from the moment the code
            // is shown.
            mExpireTimeMillis = mPaymentQrCodeInfo.expire_time * 1000L;
            mStartTimeMillis = System.currentTimeMillis();
            // Polling starts only after a successful QR response, because it needs that response's
            // order_sn.
            fetchOrderStatus();
        } else {
            mViewStateful.setErrorText(response.describe());
            mViewStateful.showError();
        }
    }

    private void fetchOrderStatus() {

        Subscription subscription = getDataRepository().fetchOrderStatus(mPaymentQrCodeInfo.order_sn)
                .subscribeOn(Schedulers.io())
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> observable) {

                        // Each completed status request is resubscribed one second later, which
                        // gives a one-second poll until takeUntil stops it.
                        return observable.delay(1L, TimeUnit.SECONDS);
                    }
                })
                .takeUntil(new Func1<Response2<OrderStatus>, Boolean>() {
                    @Override
                    public Boolean call(Response2<OrderStatus> response) {

                        // Returning true emits this response and then ends polling. That happens
                        // on a non-zero code, once the window has elapsed, or for status 20, 30 or
                        // 40. Any other status within the window returns false and keeps polling.
                        if (response.code == 0) {
                            mElapsedTimeMillis = System.currentTimeMillis() - mStartTimeMillis;
                            Timber.w("fetchOrderStatus takeUntil ExpireTimeMillis = %1$d PastTimeMillis = %2$d",
                                    mExpireTimeMillis, mElapsedTimeMillis);

                            // Example: with a 120000 ms window, a status of 10 at 5000 ms keeps
                            // polling, while the same status at 121000 ms stops it.
                            if (mElapsedTimeMillis < mExpireTimeMillis) {
                                // 还没过支付时限
                                switch (response.data.status) {
                                    case 20:
                                    case 30:
                                    case 40:
                                        return true;

                                    default:
                                        return false;
                                }
                            }
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<OrderStatus>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchOrderStatus onError = %1$s", e.getLocalizedMessage());
                        // A failed poll ends the screen the same way as a non-zero response code,
                        // with result 2.
                        finishWithResult(2);
                    }

                    @Override
                    public void onNext(Response2<OrderStatus> response) {

                        handleOrderStatus(response);
                    }
                });
        addUserCancelableSubscriptions(subscription);
    }

    private void handleOrderStatus(Response2<OrderStatus> response) {

        if (response.code == 0) {
            switch (response.data.status) {
                case 20:
                case 30:
                case 40:
                    // These are the same statuses that stop polling in takeUntil.
                    returnAndOpenOrder(3, response.data.order_id);
                    break;

                default: {
                    // Within the window this branch does nothing and polling continues; past it,
                    // the screen finishes with result 1.
                    if (mElapsedTimeMillis >= mExpireTimeMillis) {
                        // 已过支付时限
                        finishWithResult(1);
                    }
                    break;
                }
            }
        } else {
            // 请求错误
            finishWithResult(2);
        }
    }

    private void returnAndOpenOrder(int resultCode, long orderId) {

        setResult(resultCode);
        // Starts the screen for the order before finishing, so it opens as this one closes and the
        // caller receives resultCode.
        startActivity(ActivityIntents.printOrderIntent(orderId));
        finish();
    }

    private void finishWithResult(int resultCode) {

        setResult(resultCode);
        finish();
    }
}
