/*
 * Shows a payment QR code for an order and polls the server until that order is reported paid, the
 * request fails, or time runs out. onCreate reads the order from the intent and asks the server
 * for a QR URL. The response gives an order id and a timeout. pollPayStatus then sends status
 * requests, spacing them through PayStatusHandler. Success opens the order detail screen. Failure
 * or timeout hands a result code back to the caller. All paths finish the activity.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.util.QrCodeUtils;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.CreateOrderRequest;
import com.pribevia.dispatcher.net.pojo.request.PayQrcodeRequest;
import com.pribevia.dispatcher.net.pojo.request.PayStatusRequest;
import com.pribevia.dispatcher.net.pojo.response.PayQrcodeResponse;
import com.pribevia.dispatcher.net.pojo.response.PayStatusResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.lang.ref.WeakReference;

public class WxQrCodeActivity extends BaseActivity2 {
    /**
     * Delay in milliseconds between a non-final status response and the next status request.
     */
    public static final int POLL_TIME_GAP = 2 * 1000;

    @ViewInject(id = R.id.iv_wx_qrcode)
    private ImageView ivWxQrcode;
    @ViewInject(id = R.id.progress_bar)
    private ProgressBar progressBar;
    /**
     * Order data read from the "extra_order_info" intent extra; generateGetPayQrcodeReq builds its
     * request from it.
     */
    private CreateOrderRequest reqCreateOrder;
    private PayStatusHandler myHandler;
    /**
     * Handle returned by the latest sendPoll. It is kept so a(true) can be called on it before the
     * next poll replaces it and again in onDestroy.
     */
    private p pollPayStatusHandle;
    /**
     * Set once, when the QR code is shown. Each later poll measures the timeout from this moment,
     * so the limit covers the whole polling session rather than one request.
     */
    private long startTime;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_wx_qr_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first request because the poll callback posts its delayed retries on
        // this handler.
        myHandler = new PayStatusHandler(this);
        reqCreateOrder = (CreateOrderRequest) getIntent().getSerializableExtra("extra_order_info");
        getPayQrcode();
    }

    /**
     * An orderId of 0 counts as absent. For example, orderId 1234 is sent as the string "1234",
     * but orderId 0 sends getOrderNo() instead. The goods parameter is added only when the order
     * has goods.
     */
    private PayQrcodeRequest generateGetPayQrcodeReq() {
        PayQrcodeRequest req = new PayQrcodeRequest();
        req.setShopId(reqCreateOrder.getShopId());
        if (reqCreateOrder.getOrderId() != 0) {
            req.setOrderId(reqCreateOrder.getOrderId() + "");
        } else {
            req.setOrderNo(reqCreateOrder.getOrderNo());
        }
        if (reqCreateOrder.getGoods() != null) {
            req.setGoodsParam(ScanQrCodeActivity.buildGoodsReqParam(reqCreateOrder.getGoods()));
        }
        return req;
    }

    private void getPayQrcode() {
        ApiClient2.send(this, generateGetPayQrcodeReq(), new ResponseCallback() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse2 result, String msg) {
                if (success) {
                    PayQrcodeResponse rsp = result.getData(PayQrcodeResponse.class);
                    progressBar.setVisibility(View.GONE);
                    // The server's QR URL is rendered into a bitmap locally and shown in place of
                    // the progress bar.
                    ivWxQrcode.setImageBitmap(QrCodeUtils.createQrCode(WxQrCodeActivity.this, rsp.getQrcodeUrl()));
                    startTime = System.currentTimeMillis();
                    // The first poll starts immediately. It uses the order id and timeout from
                    // this response, not the ones in reqCreateOrder.
                    pollPayStatus(rsp.getOrderId(), rsp.getTimeoutSeconds());
                } else {
                    toast(msg);
                    // A failed QR request ends the screen with result code 998.
                    payFailed(998);
                }
            }
        });
    }

    /**
     * The code passed here becomes the activity result the caller receives; 998 and 999 are the
     * only values used.
     */
    private void payFailed(int code) {
        setResult(code);
        finish();
    }

    /**
     * Success finishes without setting a result and instead opens NewOrderDetailActivity for the
     * paid order.
     */
    private void paySuccess(String orderId) {
        zhugeTrack("成功完成微信二维码订单");
        NewOrderDetailActivity.start(this, orderId, true);
        finish();
    }

    private void pollPayStatus(final String orderId, final long timeoutSeconds) {
        // Checked before each request. For example, timeoutSeconds 60 gives a limit of 60000 ms,
        // so a call 61000 ms after startTime ends with code 999 and sends nothing. A request
        // started just under the limit still runs to completion.
        if (System.currentTimeMillis() - startTime > timeoutSeconds * 1000) {
            payFailed(999);
            return;
        }
        if (pollPayStatusHandle != null) {
            pollPayStatusHandle.a(true);
        }
        PayStatusRequest req = new PayStatusRequest();
        req.setOrderId(orderId);
        pollPayStatusHandle = ApiClient2.sendPoll(this, req, new ResponseCallback() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse2 result, String msg) {
                if (success) {
                    PayStatusResponse rsp = result.getData(PayStatusResponse.class);
                    // Statuses 20, 30 and 40 lead to paySuccess. Any other status schedules
                    // another call of this method POLL_TIME_GAP later, which repeats until one of
                    // those statuses, an error, or the timeout check stops it.
                    switch (rsp.getStatus()) {
                        case 20:
                        case 30:
                        case 40:
                            paySuccess(rsp.getOrderId());
                            break;
                        default:
                            myHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pollPayStatus(orderId, timeoutSeconds);
                                }
                            }, POLL_TIME_GAP);
                            break;
                    }
                } else {
                    toast(msg);
                    // A failed status request stops polling entirely instead of retrying.
                    payFailed(998);
                }
            }
        });
    }

    /**
     * Serves only as the queue for delayed polls posted with postDelayed. It refers to the
     * activity only through a WeakReference.
     */
    private static class PayStatusHandler extends Handler {
        WeakReference<WxQrCodeActivity> activityRef;

        public PayStatusHandler(WxQrCodeActivity activity) {
            activityRef = new WeakReference<WxQrCodeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WxQrCodeActivity activity = activityRef.get();
            if (activity != null) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending delayed poll so none runs after destruction, then calls a(true) on
        // the last poll handle.
        myHandler.removeCallbacksAndMessages(null);
        if (pollPayStatusHandle != null) {
            pollPayStatusHandle.a(true);
        }
    }
}
