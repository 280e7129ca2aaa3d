/*
 * Runs the payment step for one order: it shows the order number and amount, lets the cashier pick
 * one of five payment kinds, and on confirm either finishes at once (cash), starts
 * ScanQrCodeActivity (WeChat scan), or fetches signed trade parameters from the server and passes
 * them to the iBoxPay CashboxProxy. A scanned code is sent to the server and then polled until the
 * order is paid, fails or times out. Success always ends with setResult(RESULT_OK) and finish();
 * failures either toast or open MainActivity. pribeviaPayType drives every branch, is set in
 * onCreate and by onPaymentWayClick, and survives recreation through onSaveInstanceState.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.c.b.e.a.a_2;
import com.c.b.e.a.b_2;
import com.d.a.a.p;
import com.iboxpay.cashbox.minisdk.CashboxProxy;
import com.iboxpay.cashbox.minisdk.PayType;
import com.iboxpay.cashbox.minisdk.SignType;
import com.iboxpay.cashbox.minisdk.callback.ITradeCallback;
import com.iboxpay.cashbox.minisdk.exception.ConfigErrorException;
import com.iboxpay.cashbox.minisdk.model.ErrorMsg;
import com.iboxpay.cashbox.minisdk.model.ParcelableBitmap;
import com.iboxpay.cashbox.minisdk.model.ParcelableMap;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.IBoxPayInfoRequest;
import com.pribevia.dispatcher.net.pojo.request.PayStatusRequest;
import com.pribevia.dispatcher.net.pojo.request.WxScanPayRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.IBoxPayInfo;
import com.pribevia.dispatcher.net.pojo.response.PayStatusResponse;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.wxapi.MainActivity;

import java.util.Locale;
import java.util.Map;

/**
 * Fields marked ViewInject are read in onCreate right after super.onCreate, so they must already
 * be bound by then; every other method uses them.
 */
public class OrderIBoxPayActivity extends BaseActivity2 {

    @ViewInject(id = R.id.tv_order_sn)
    TextView tv_order_sn;
    @ViewInject(id = R.id.tv_order_price)
    TextView tv_order_price;
    @ViewInject(id = R.id.btn_pay_alipay)
    ToggleButton btn_pay_alipay;
    /**
     * Bound to R.id.cbx_pay rather than a btn_ id; onPaymentWayClick still treats it as the toggle
     * paired with view_pay_card.
     */
    @ViewInject(id = R.id.cbx_pay)
    ToggleButton btn_pay_card;
    @ViewInject(id = R.id.btn_pay_wechat_qr)
    ToggleButton btn_pay_wechat_qr;
    @ViewInject(id = R.id.btn_pay_wechat_scan)
    ToggleButton btn_pay_wechat_scan;
    @ViewInject(id = R.id.btn_pay_cash)
    ToggleButton btn_pay_cash;
    @ViewInject(id = R.id.view_pay_alipay)
    View view_pay_alipay;
    @ViewInject(id = R.id.view_pay_card)
    View view_pay_card;
    @ViewInject(id = R.id.view_pay_wechat_qr)
    View view_pay_wechat_qr;
    @ViewInject(id = R.id.view_pay_wechat_scan)
    View view_pay_wechat_scan;
    @ViewInject(id = R.id.view_pay_cash)
    View view_pay_cash;
    @ViewInject(id = R.id.btn_pay_confirm)
    Button btn_pay_confirm;

    /**
     * Intent extra keys read in onCreate; the order id is read under the literal key
     * "extra_order_id" instead.
     */
    public static final String EXTRA_ORDER_SN = "EXTRA_ORDER_SN";
    /**
     * The value must be a numeric string, because onCreate passes it to Double.parseDouble for
     * display.
     */
    public static final String EXTRA_ORDER_MONEY = "EXTRA_ORDER_MONEY";

    // 轮询查询支付结果的次数
    private int pollCount = 0;
    // 最多轮询查询支付结果的次数
    public static final int MAX_POLL_COUNT = 30;
    // 轮询查询支付结果的时间间隔（ms）
    public static final int POLL_TIME_GAP = 2000;

    private PayTypeKind pribeviaPayType;  // 用户选择的支付方式
    private String orderSn;             // 显示在支付页面上的订单编号
    private String orderId;             // 用来查询支付状态的订单id
    /**
     * Only formatted for display; the amount actually charged is data.getOrderAmount() from the
     * server response.
     */
    private String orderMoney;

    private p reqHandleWxScanPay;     // 请求微信扫码支付

    /**
     * Handle of the pending pay-info request, kept only so the loading dialog's cancel listener
     * can reach it; the listener nulls it so a second cancel does nothing.
     */
    private p requestGetIboxPayInfo;

    private static final String TAG = OrderIBoxPayActivity.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores PayTypeKind.getCode() and onCreate reads
     * it back.
     */
    private static final String STATE_PAY_TYPE = "STATE_PAY_TYPE";

    /**
     * 获取 iBoxPay 支付请求参数
     */
    private void fetchIBoxPayInfo() {
        // The cancel listener calls a(true) on the stored handle, then clears it.
        showLoadingDialog(getString(R.string.msg_please_wait))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (requestGetIboxPayInfo != null) {
                            requestGetIboxPayInfo.a(true);
                            requestGetIboxPayInfo = null;
                        }
                    }
                });

        IBoxPayInfoRequest requestApi = new IBoxPayInfoRequest(orderId);
        // On success the response goes straight to startIboxPayTransaction, which reads
        // pribeviaPayType when it runs.
        requestGetIboxPayInfo = ApiClient2.request(this, requestApi, new ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess, Context context, ApiResponse2 apiresponse, String errorMsg) {
                // Dismissed before branching, so the dialog is gone on both outcomes, including
                // before the SDK trade starts.
                dismissLoadingDialog();

                if (isSuccess) {
                    IBoxPayInfo data = apiresponse.getData(IBoxPayInfo.class);
                    startIboxPayTransaction(data);
                } else {
                    toast(errorMsg);
                }
            }
        });
    }


    /**
     * Joins entries as key=value pairs separated by '&', in the map's iteration order, for logging
     * only. Example: {a=1, b=2} gives "a=1&b=2". A null map, a null inner map or an empty map
     * gives "".
     */
    private String getParcelableMapStr(ParcelableMap data) {
        StringBuilder sb = new StringBuilder("");

        if (data != null) {
            Map<String, String> map = data.getMap();

            if (map != null) {
                int index = 0;
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (index > 0) {
                        sb.append("&");
                    }

                    sb.append(entry.getKey()).append("=").append(entry.getValue());

                    index++;
                }
            }
        }

        return sb.toString();
    }

    /**
     * 交易结束后返回到具体哪个Activity
     */
    private void jumpToMainActivity() {
        // Starts MainActivity without finishing this activity and without setting a result.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * 微信扫码支付
     * @param authCode 扫描二维码后获取到的authCode
     */
    private void payByWxScan(String authCode) {
        // The dialog stays open through the whole polling phase; only a final outcome or a failed
        // request dismisses it.
        showLoadingDialog(getString(R.string.msg_please_wait))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (reqHandleWxScanPay != null) {
                            reqHandleWxScanPay.a(true);
                            reqHandleWxScanPay = null;
                        }
                    }
                });

        // The auth code from the scan and the orderId from the intent are the only data sent; the
        // amount is not part of this request.
        WxScanPayRequest wxScanRequest = new WxScanPayRequest();
        wxScanRequest.setAuthCode(authCode);
        wxScanRequest.setOrderId(orderId);

        reqHandleWxScanPay = ApiClient2.requestPay(this, wxScanRequest, new ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess, Context context, ApiResponse2 apiresponse, String errorMsg) {
                if (isSuccess) {
                    PayStatusResponse checkPayStatusResponse = apiresponse.getData(PayStatusResponse.class);
                    int status = checkPayStatusResponse.getStatus();
                    // Status 1 means already paid. Any other value, 0 included, starts polling, so
                    // the payment may still be pending.
                    switch (status) {
                        case 1:
                            dismissLoadingDialog();

                            setResult(RESULT_OK);
                            finish();
                            break;
                        case 0:
                        default:
                            // Reset here so each new scan gets the full 30 polls, even after an
                            // earlier scan used some.
                            pollCount = 0;
                            pollPayStatus();
                            break;
                    }
                } else {
                    dismissLoadingDialog();
                    toast(errorMsg);
                }
            }
        });
    }

    /**
     * 轮询查询微信扫码支付的结果
     */
    private void pollPayStatus() {
        // Incremented before the check, so requests go out on counts 1 to 30 and the 31st call
        // times out. Example: after 30 pending replies, the next delayed call sees 31 and stops.
        pollCount++;

        if (pollCount > MAX_POLL_COUNT) {
            dismissLoadingDialog();
            // On timeout the user is sent to MainActivity rather than back to the caller, so no
            // RESULT_OK reaches it.
            toast("请求超时，请重新生成订单！");

            jumpToMainActivity();
        } else {
            PayStatusRequest wxPayStatusRequest = new PayStatusRequest();
            wxPayStatusRequest.setOrderId(orderId);

            // The returned handle is not stored, so the dialog's cancel listener cannot reach
            // polling requests.
            ApiClient2.request(this, wxPayStatusRequest, new ResponseCallback() {
                @Override
                public void onResponse(boolean isSuccess, Context context, ApiResponse2 apiresponse, String errorMsg) {
                    if (isSuccess) {
                        PayStatusResponse checkPayStatusResponse = apiresponse.getData(PayStatusResponse.class);

                        int status = checkPayStatusResponse.getStatus();

                        // 6 is treated as a definite failure and 1 as paid; every other status is
                        // read as still pending and retried.
                        switch (status) {
                            case 6:
                                dismissLoadingDialog();
                                toast("订单支付失败，请重新进行收银！");

                                jumpToMainActivity();
                                break;
                            case 1:
                                dismissLoadingDialog();

                                setResult(RESULT_OK);
                                finish();
                                break;
                            default:
                                // Re-enters pollPayStatus after POLL_TIME_GAP ms; the recursion
                                // ends only through one of the branches above or a failed request.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pollPayStatus();
                                    }
                                }, POLL_TIME_GAP);
                                break;
                        }
                    } else {
                        // A failed status request ends polling at once with no retry, leaving the
                        // user on this screen.
                        dismissLoadingDialog();
                        toast(errorMsg);
                    }
                }
            });
        }
    }

    private void startIboxPayTransaction(IBoxPayInfo data) {
        Log.i(TAG, "startIboxPayTransaction--->" + data.toString());

        // These seven values are copied unchanged from the server response.
        ParcelableMap extraMap = new ParcelableMap();
        extraMap.put("transactionId", data.getTransactionId());
        extraMap.put("resv", data.getResv());
        extraMap.put("orderTime", data.getOrderTime());
        extraMap.put("callbackUrl", data.getCallbackUrl());
        extraMap.put("partnerId", data.getPartnerId());
        extraMap.put("partnerUserId", data.getPartnerUserId());
        extraMap.put("iboxMchtNo", data.getIboxMchtNo());

        // From the confirm button only card, Alipay and WeChat QR reach here, since cash finishes
        // directly and WeChat scan takes the scan path. Card adds only printOrder; the QR kinds
        // also add a subject.
        switch (pribeviaPayType) {
            case TYPE_CASH:
                break;
            case TYPE_CARD:
                extraMap.put("printOrder", orderSn);
                break;
            case TYPE_ALIPAY:
                extraMap.put("printOrder", orderSn);
                extraMap.put("subject", "支付宝主扫支付");
                break;
            case TYPE_WEIPAY_QRCODE:
                extraMap.put("printOrder", orderSn);
                extraMap.put("subject", "二维码主扫支付");
                break;
            case TYPE_WEIPAY_SCAN:
                extraMap.put("printOrder", orderSn);
                extraMap.put("subject", "二维码扫描支付");
                break;
        }

        try {
            // Amount, merchant order number, transaction id and MD5 sign all come from the same
            // server response, so the SDK trade matches what the server signed.
            CashboxProxy.getInstance(this)
                    .startTrading(
                            transformToPayType(pribeviaPayType), data.getOrderAmount(),
                            data.getMerchantOrderNo(), data.getTransactionId(), SignType.TYPE_MD5,
                            data.getSign(), extraMap,
                            new ITradeCallback() {
                                @Override
                                public void onTradeSuccess(ParcelableMap parcelableMap) {
                                    Log.i(TAG, "onTradeSuccess parcelableMap-->" + getParcelableMapStr(parcelableMap));
                                    // The result is set and the activity finished inside
                                    // runOnUiThread, since these callbacks touch the activity and
                                    // its UI.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onTradeFail(final ErrorMsg errorMsg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Formats as message then code in parentheses, e.g. an
                                            // error message with code 1001 shows as
                                            // "message(1001)".
                                            String msg = errorMsg.getErrorMsg() + "(" + errorMsg.getErrorCode() + ")";

                                            Log.i(TAG, "onTradeFail " + msg);

                                            Toast.makeText(getActivityContext(), msg, Toast.LENGTH_SHORT).show();

                                            // A failed SDK trade leaves for MainActivity without
                                            // setting a result, as the poll failures do.
                                            jumpToMainActivity();
                                        }
                                    });
                                }

                                @Override
                                public void onTradeSuccessWithSign(ParcelableMap parcelableMap, ParcelableBitmap bitmap) {
                                    Log.i(TAG, "onTradeSuccessWithSign parcelableMap-->" + getParcelableMapStr(parcelableMap));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                }
                            }
                    );
        } catch (ConfigErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply from this chain is read in onActivityResult, which passes its code string to
     * payByWxScan.
     */
    private void startScanQrCodeActivity() {
        new a_2(this)
                .a(ScanQrCodeActivity.class)
                .b(true)
                .a(true)
                .c();
    }

    /**
     * Maps four kinds to the same-named SDK PayType; TYPE_CASH has no counterpart and yields null.
     */
    private PayType transformToPayType(PayTypeKind ktype) {
        PayType ptype = null;

        switch (ktype) {
            case TYPE_CASH:
                break;
            case TYPE_CARD:
                ptype = PayType.TYPE_CARD;
                break;
            case TYPE_ALIPAY:
                ptype = PayType.TYPE_ALIPAY;
                break;
            case TYPE_WEIPAY_QRCODE:
                ptype = PayType.TYPE_WEIPAY_QRCODE;
                break;
            case TYPE_WEIPAY_SCAN:
                ptype = PayType.TYPE_WEIPAY_SCAN;
                break;
        }

        return ptype;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_order_ibox_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three values come from the starting intent; nothing here checks them for null.
        orderSn = getIntent().getStringExtra(EXTRA_ORDER_SN);
        orderMoney = getIntent().getStringExtra(EXTRA_ORDER_MONEY);
        orderId = getIntent().getStringExtra("extra_order_id");

        tv_order_sn.setText(String.format(Locale.CHINA, "订单号：%1$s", orderSn));
        // Double.parseDouble throws on a null or non-numeric amount, so callers must pass a valid
        // number string.
        tv_order_price.setText(getString(R.string.fmt_money_rmb, Double.parseDouble(orderMoney)));

        btn_pay_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pribeviaPayType == null) {
                    toast("请选择支付方式");
                } else {
                    // Routes by kind: WeChat scan needs an auth code first, cash needs no server
                    // call, and the rest fetch the iBoxPay parameters.
                    switch (pribeviaPayType) {
                        case TYPE_WEIPAY_SCAN:
                            startScanQrCodeActivity();
                            break;
                        case TYPE_CASH:
                            setResult(RESULT_OK);
                            finish();
                            break;
                        default:
                            fetchIBoxPayInfo();
                            break;
                    }
                }
            }
        });

        // 默认选中“微信扫描支付”
        View defaultChooseView = view_pay_wechat_scan;
        // WeChat scan is the default only on a fresh start; after recreation the saved code wins.
        pribeviaPayType = PayTypeKind.TYPE_WEIPAY_SCAN;

        if (savedInstanceState != null) {
            // A missing key defaults to 0, which restores TYPE_CARD, not the WeChat scan default.
            int payType = savedInstanceState.getInt(STATE_PAY_TYPE, 0);
            switch (payType) {
                case 0:// "TYPE_CARD"
                    defaultChooseView = view_pay_card;
                    pribeviaPayType = PayTypeKind.TYPE_CARD;
                    break;
                case 1: // "TYPE_WEIPAY_QRCODE"
                    defaultChooseView = view_pay_wechat_qr;
                    pribeviaPayType = PayTypeKind.TYPE_WEIPAY_QRCODE;
                    break;
                case 2: // "TYPE_WEIPAY_SCAN"
                    defaultChooseView = view_pay_wechat_scan;
                    pribeviaPayType = PayTypeKind.TYPE_WEIPAY_SCAN;
                    break;
                case 3: // "TYPE_ALIPAY"
                    defaultChooseView = view_pay_alipay;
                    pribeviaPayType = PayTypeKind.TYPE_ALIPAY;
                    break;
                case 4: // "TYPE_CASH"
                    defaultChooseView = view_pay_cash;
                    pribeviaPayType = PayTypeKind.TYPE_CASH;
                    break;
            }
        }
        // Syncs the toggles with the chosen view; it also sets pribeviaPayType again, to the same
        // value.
        onPaymentWayClick(defaultChooseView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-null result is handled here and not passed to super; a null code string only shows
        // a retry toast, and the user must confirm again to rescan.
        b_2 result = a_2.a(requestCode, resultCode, data);
        if (result != null) {
            if (result.a() == null) {
                toast("扫描失败，请重试！");
            } else {
                payByWxScan(result.a());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stored code must match the cases in onCreate's restore switch: 0 card, 1 WeChat QR,
        // 2 WeChat scan, 3 Alipay, 4 cash. pribeviaPayType is assigned in onCreate before any save
        // can happen, so getCode is never called on null here.
        outState.putInt(STATE_PAY_TYPE, pribeviaPayType.getCode());
    }

    /**
     * Exactly one toggle ends up checked, and it always matches pribeviaPayType. A view id not
     * listed here leaves both the toggles and the type unchanged.
     */
    public void onPaymentWayClick(View view) {
        switch (view.getId()) {
            case R.id.view_pay_cash:
                btn_pay_card.setChecked(false);
                btn_pay_wechat_scan.setChecked(false);
                btn_pay_wechat_qr.setChecked(false);
                btn_pay_alipay.setChecked(false);
                btn_pay_cash.setChecked(true);
                pribeviaPayType = PayTypeKind.TYPE_CASH;
                break;
            case R.id.view_pay_card:
                btn_pay_card.setChecked(true);
                btn_pay_wechat_scan.setChecked(false);
                btn_pay_wechat_qr.setChecked(false);
                btn_pay_alipay.setChecked(false);
                btn_pay_cash.setChecked(false);
                pribeviaPayType = PayTypeKind.TYPE_CARD;
                break;
            case R.id.view_pay_alipay:
                btn_pay_card.setChecked(false);
                btn_pay_wechat_scan.setChecked(false);
                btn_pay_wechat_qr.setChecked(false);
                btn_pay_alipay.setChecked(true);
                btn_pay_cash.setChecked(false);
                pribeviaPayType = PayTypeKind.TYPE_ALIPAY;
                break;
            case R.id.view_pay_wechat_qr:
                btn_pay_card.setChecked(false);
                btn_pay_wechat_scan.setChecked(false);
                btn_pay_wechat_qr.setChecked(true);
                btn_pay_alipay.setChecked(false);
                btn_pay_cash.setChecked(false);
                pribeviaPayType = PayTypeKind.TYPE_WEIPAY_QRCODE;
                break;
            case R.id.view_pay_wechat_scan:
                btn_pay_card.setChecked(false);
                btn_pay_wechat_scan.setChecked(true);
                btn_pay_wechat_qr.setChecked(false);
                btn_pay_alipay.setChecked(false);
                btn_pay_cash.setChecked(false);
                pribeviaPayType = PayTypeKind.TYPE_WEIPAY_SCAN;
                break;
        }
    }

    /**
     * 本地选中的支付方式
     */
    public enum PayTypeKind {
        TYPE_CARD(0),
        TYPE_WEIPAY_QRCODE(1),
        TYPE_WEIPAY_SCAN(2),
        TYPE_ALIPAY(3),
        TYPE_CASH(4);

        /**
         * Holds the explicit code returned by getCode, so reordering the constants does not change
         * stored values.
         */
        private int max;

        PayTypeKind(int max) {
            this.max = max;
        }

        public int getCode() {
            return max;
        }
    }
}
