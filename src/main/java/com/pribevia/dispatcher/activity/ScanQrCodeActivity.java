/*
 * Runs a scan-to-pay checkout: it reads an order request from the launching intent, waits for the
 * barcode view to report a non-empty code, and sends that code with the order's shop, customer and
 * goods as a WeChat scan-pay request. A pay response with status 1 completes at once; any other
 * status starts polling the pay status by order id every two seconds. Polling ends on status 1,
 * status 6, a failed request or the poll cap. Success opens the order detail screen and finishes;
 * failure finishes with result code 998. mOrderId and pollCount carry state from the pay call into
 * polling.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.CreateOrderRequest;
import com.pribevia.dispatcher.net.pojo.request.QueryPayStatusRequest;
import com.pribevia.dispatcher.net.pojo.request.WxScanPayRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.net.pojo.response.PayStatusResponse;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScanQrCodeActivity extends BaseActivity2 {

    @ViewInject(id = R.id.barcode_view)
    DecoratedBarcodeView mBarcodeView;

    private static final int ORDER_TYPE_ACCOUNT = 1;
    private static final int ORDER_TYPE_ORDERS = 2;

    private CaptureManager mCaptureManager;

    private CreateOrderRequest reqCreateOrder;

    private String mOrderId;

    private static final int POLL_TIME_GAP = 2000; // 2s
    private static final int MAX_POLL_COUNT = 30;
    private int pollCount;


    /**
     * Maps each commodity id, as a string, to its quantity and returns the map as a JSON object,
     * e.g. ids 5 (qty 2) and 9 (qty 1) give {"5":2,"9":1} in HashMap order. An empty list gives
     * "{}", and a repeated id keeps only the last quantity.
     */
    public static String buildGoodsReqParam(List<CommodityInfo> goods) {
        Map<String, Object> param = new HashMap<>();
        for (CommodityInfo good : goods) {
            param.put(good.id + "" ,good.quantity);
        }
        return new JSONObject(param).toString();
    }

    private WxScanPayRequest generateWxScanPayReq(String authCode) {
        WxScanPayRequest req = new WxScanPayRequest();
        req.setAuthCode(authCode);
        req.setShopId(reqCreateOrder.getShopId());
        // A non-zero customer id identifies the customer; otherwise only the phone is sent, so
        // exactly one of the two is set.
        if (reqCreateOrder.getCustomerId() != 0) {
            req.setCustomerId(reqCreateOrder.getCustomerId() + "");
        } else {
            req.setCustomerPhone(reqCreateOrder.getCustomerPhone());
        }
        // Goods are optional: with a null list the request carries no goods parameter.
        if (reqCreateOrder.getGoods() != null) {
            req.setGoodsParam(buildGoodsReqParam(reqCreateOrder.getGoods()));
        }
        return req;
    }

    private void payByWxScan(WxScanPayRequest req) {
        showLoadingDialog(getString(R.string.paying_order), false);
        ApiClient2.wxScanPay(this, req, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String message) {
                if (success) {
                    PayStatusResponse res = response.parse(PayStatusResponse.class);
                    // The order id is stored before branching because both paySuccess and the
                    // polling query read it.
                    mOrderId = res.getOrderId();
                    switch (res.getStatus()) {
                        case 1: // success
                            paySuccess();
                            break;
                        // Only status 1 counts as paid here; every other status, including 6, goes
                        // to polling rather than failing directly.
                        default:
                            pollPayStatus();
                            break;
                    }
                } else {
                    toast(message);
                    payFailed();
                }
            }
        });
    }

    /**
     * Closes the dialog opened by payByWxScan and hands result code 998 to the caller before
     * closing.
     */
    private void payFailed() {
        dismissLoadingDialog();
        setResult(998);
        finish();
    }

    private void paySuccess() {
        zhugeTrack("成功完成扫码收银订单");
        dismissLoadingDialog();
        NewOrderDetailActivity.start(this, mOrderId, true);
        finish();
    }

    /**
     * The counter is raised before the check, so with MAX_POLL_COUNT 30 at most 30 queries are
     * sent and the 31st call fails the payment, about a minute of waiting at the two-second gap.
     */
    private void pollPayStatus() {
        pollCount++;
        if (pollCount > MAX_POLL_COUNT) {
            payFailed();
            return;
        }
        QueryPayStatusRequest req = new QueryPayStatusRequest();
        req.setOrderId(mOrderId);
        ApiClient2.queryPayStatus(this, req, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String message) {
                if (success) {
                    PayStatusResponse res = response.parse(PayStatusResponse.class);
                    switch (res.getStatus()) {
                        case 1:  // success
                            paySuccess();
                            break;
                        case 6: // failed
                            payFailed();
                            break;
                        default:
                            // still waiting the result, poll again
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pollPayStatus();
                                }
                            }, POLL_TIME_GAP);
                            break;
                    }
                } else {
                    toast(message);
                    payFailed();
                }
            }
        });
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_scan_qr_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must put a Bundle under "extra_order_info" that holds the CreateOrderRequest
        // under the same key; if that bundle is absent, the next line throws.
        Bundle secondBundle = getIntent().getBundleExtra("extra_order_info");
        reqCreateOrder = (CreateOrderRequest) secondBundle.getSerializable("extra_order_info");

        // init barcode scanner
        mCaptureManager = new CaptureManager(this, mBarcodeView);
        mCaptureManager.initializeFromIntent(getIntent(), savedInstanceState);
        mBarcodeView.a(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // An empty decode result is ignored and scanning goes on; a non-empty one triggers
                // a single pay request.
                if (!TextUtils.isEmpty(result.toString())) {
                    mBarcodeView.a();
                    payByWxScan(generateWxScanPayReq(result.toString()));
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureManager.c();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureManager.d();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureManager.e();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the capture manager's state so initializeFromIntent can restore it from
        // savedInstanceState on recreation.
        mCaptureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; the activity's default handling runs only when the
        // view does not consume the key.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

}
