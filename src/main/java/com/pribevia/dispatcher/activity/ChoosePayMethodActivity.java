/*
 * Lets the user pick how to collect payment for an order request passed in the intent, then starts
 * that payment. The list always offers the two WeChat types and adds Alipay and card when
 * isOnCashbox is set. The chosen row is stored by index in AccountManager and reselected on the
 * next visit. launchPay branches on the selected PayType2: scan goes to ScanQrCodeActivity, QR
 * code goes to WxQrCodeActivity for a result, cash goes to createOrder, and anything else fetches
 * pay info and starts a cashbox trade. The two server calls share reqHandle so that cancelling
 * their loading dialog can reach the request in flight.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.a.p;
import com.iboxpay.cashbox.minisdk.callback.ITradeCallback;
import com.iboxpay.cashbox.minisdk.model.ErrorMsg;
import com.iboxpay.cashbox.minisdk.model.ParcelableBitmap;
import com.iboxpay.cashbox.minisdk.model.ParcelableMap;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.entity.PayMethodItem;
import com.pribevia.dispatcher.entity.PayType2;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.CashboxPayInfoRequest;
import com.pribevia.dispatcher.net.pojo.request.CreateOrderRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.IBoxPayInfo;
import com.pribevia.dispatcher.net.pojo.response.OrderIdResponse;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.util.CashboxManager;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ChoosePayMethodActivity extends BaseActivity2
{
    private static final String TAG = "ibox_transaction";
    public static final String EXTRA_CREATE_ORDER_REQ = "extra_create_order_req";

    /**
     * Request code used when starting WxQrCodeActivity; onActivityResult does not compare against
     * it.
     */
    private static final int REQUEST_CODE_WX_QRCODE = 666;

    @ViewInject(id = R.id.lv_pay_list)
    private ListView lvPayList;
    @ViewInject(id = R.id.btn_next)
    private Button btnNext;

    PayMethodAdapter adapter;
    private CreateOrderRequest reqCreateOrder;

    /**
     * The payment type chosen in the list. It is set from the saved index in onCreate and on every
     * tap, and read by launchPay and startTrade.
     */
    private PayType2 pribeviaPayType;

    /**
     * Handle returned by the latest ApiClient2 call, kept so the dialog's cancel listener can call
     * a(true) on it and then drop it.
     */
    private p reqHandle;

    @Override
    protected int getContentLayoutResId()
    {
        return R.layout.activity_choose_pay_method;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The order request built by the previous screen; every pay path reads it, so this screen
        // needs the extra to be present.
        reqCreateOrder = (CreateOrderRequest) getIntent().getSerializableExtra(EXTRA_CREATE_ORDER_REQ);

        adapter = new PayMethodAdapter(this);
        adapter.addAll(generatePayList());

        // Saved position from an earlier choice; getItem below needs it to be less than the list
        // size, which is two, or four on a cashbox.
        int selectedIndex = AccountManager.getInstance().getPayMethodIndex(this);

        lvPayList.setAdapter(adapter);
        lvPayList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Redraws every row so each check box is recomputed in getView from the list
                // view's checked position.
                adapter.notifyDataSetChanged();

                pribeviaPayType = adapter.getItem(position).getPayType();
                // Saving the tapped position makes the next visit open with the same method
                // selected.
                AccountManager.getInstance().setPayMethodIndex(ChoosePayMethodActivity.this, position);
            }
        });

        // Marks the saved row checked before the first draw and primes pribeviaPayType, so Next
        // works without a tap.
        lvPayList.setItemChecked(selectedIndex, true);
        pribeviaPayType = adapter.getItem(selectedIndex).getPayType();

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launchPay();
            }
        });
    }

    /**
     * 初始化PayList
     */
    private List<PayMethodItem> generatePayList()
    {
        List<PayMethodItem> payList = new ArrayList<>();
        payList.add(new PayMethodItem(PayType2.TYPE_WX_SCAN));
        payList.add(new PayMethodItem(PayType2.TYPE_WX_QRCODE));
        if (isOnCashbox)
        {
            payList.add(new PayMethodItem(PayType2.TYPE_ALIPAY));
            payList.add(new PayMethodItem(PayType2.TYPE_CARD));
        }

        return payList;
    }

    private void launchPay()
    {
        switch (pribeviaPayType)
        {
            case TYPE_WX_SCAN:
                zhugeTrack("选择扫码收银");
                startScanQrCodeActivity();
                break;
            case TYPE_WX_QRCODE:
                zhugeTrack("选择微信二维码");
                startWxQrcodeActivity();
                break;
            case TYPE_CASH:
                zhugeTrack("选择现金收银");
                createCashOrder();
                break;
            // This branch handles TYPE_ALIPAY and TYPE_CARD, the hardware methods that are added
            // only on a cashbox.
            default:  // 硬件支付
                fetchIBoxPayInfo();

                break;
        }
    }

    private void createCashOrder()
    {
        // The cancel listener lets the user back out of the dialog; clearing the handle means a
        // second cancel does nothing more.
        showLoadingDialog(getString(R.string.create_order))
                .setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        // 用户取消
                        if (reqHandle != null)
                        {
                            reqHandle.a(true);
                            reqHandle = null;
                        }
                    }
                });

        reqHandle = ApiClient2.createOrder(this, reqCreateOrder, new ResponseCallback()
        {
            @Override
            public void onResponse(boolean isSuccess, Context context, ApiResponse2 response, String message)
            {
                // The dialog is dismissed before branching so it closes on both success and
                // failure.
                dismissLoadingDialog();
                if (isSuccess)
                {
                    zhugeTrack("成功完成现金收银订单");
                    // A customer sync starts only when the order names a customer, either by an id
                    // above zero or by a non-empty mobile; orders without a customer skip it.
                    if (reqCreateOrder.getCustomerId() > 0 || !StringUtils.isEmpty(reqCreateOrder.getCustomerMobile()))
                    {
                        SyncDataIntentService.startFetchCustomers(getApplicationContext());
                    }
                    OrderIdResponse data = response.getData(OrderIdResponse.class);
                    // Opens the detail of the new order using the order id from the reply. Unlike
                    // the cashbox path, this screen is not finished.
                    NewOrderDetailActivity.start(getActivityContext(), data.getOrderId(), true);
                }
                else
                {
                    toast(message);
                }
            }
        });
    }

    private void fetchIBoxPayInfo()
    {
        showLoadingDialog(getString(R.string.msg_please_wait))
                .setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        // 用户取消
                        if (reqHandle != null)
                        {
                            reqHandle.a(true);
                            reqHandle = null;
                        }
                    }
                });

        // Payment takes two steps: the server first returns pay info for the amount, customer and
        // goods, and only then is the cashbox trade started with it.
        reqHandle = ApiClient2.getCashboxPayInfo(this, generateGetCashboxPayInfoReq(), new ResponseCallback()
        {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String message)
            {
                dismissLoadingDialog();
                if (success)
                {
                    final IBoxPayInfo payInfo = response.getData(IBoxPayInfo.class);
                    // Each SDK callback below wraps its work in runOnUiThread before showing
                    // toasts, starting activities or finishing.
                    CashboxManager.getInstance().startTrade(pribeviaPayType, payInfo, "order_sn",
                            new ITradeCallback()
                            {
                                @Override
                                public void onTradeFail(final ErrorMsg info)
                                {
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // The toast joins the SDK's error text and code, e.g.
                                            // text "busy" with code 12 shows "busy(12)".
                                            String message = info.getErrorMsg() + "(" + info.getErrorCode() + ")";
                                            Log.i(TAG, "onTradeFail " + message);
                                            Toast.makeText(getActivityContext(), message, Toast.LENGTH_SHORT).show();
                                            // Finishes with result 998, the same code that
                                            // onActivityResult in this class shows as the
                                            // pay_failed message.
                                            setResult(998);
                                            ChoosePayMethodActivity.this.finish();
                                        }
                                    });
                                }

                                @Override
                                public void onTradeSuccess(ParcelableMap map)
                                {
                                    Log.i(TAG, "onTradeSuccess " + "parcelableMap-->" + CashboxManager.mapToString(map));
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // Both success callbacks do the same thing: open the
                                            // order detail by the order id from the fetched pay
                                            // info, then close this screen. The signed variant
                                            // does not use its bitmap.
                                            NewOrderDetailActivity.start(ChoosePayMethodActivity.this, payInfo.getOrderId(), true);
                                            ChoosePayMethodActivity.this.finish();
                                        }
                                    });
                                }

                                @Override
                                public void onTradeSuccessWithSign(ParcelableMap map,
                                                                   ParcelableBitmap parcelableBitmap)
                                {
                                    Log.i(TAG, "onTradeSuccessWithSign " + "parcelableMap-->" + CashboxManager.mapToString(map));
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            NewOrderDetailActivity.start(ChoosePayMethodActivity.this, payInfo.getOrderId(), true);
                                            ChoosePayMethodActivity.this.finish();
                                        }
                                    });
                                }
                            });
                }
                else
                {
                    toast(message);
                }
            }
        });
    }

    private CashboxPayInfoRequest generateGetCashboxPayInfoReq()
    {
        CashboxPayInfoRequest req = new CashboxPayInfoRequest();
        req.setAmount(reqCreateOrder.getAmount());
        // Customer id takes priority: a nonzero id is sent as text, e.g. 42 becomes "42", and the
        // mobile is sent only when the id is 0.
        if (reqCreateOrder.getCustomerId() != 0)
        {
            req.setCustomerId(reqCreateOrder.getCustomerId() + "");
        }
        else
        {
            req.setCustomerMobile(reqCreateOrder.getCustomerMobile());
        }

        // Goods are converted with ScanQrCodeActivity's helper and left out entirely when the
        // order has none.
        if (reqCreateOrder.getGoods() != null)
        {
            req.setGoods(ScanQrCodeActivity.buildGoodsReqParam(reqCreateOrder.getGoods()));
        }

        return req;
    }

    private void startScanQrCodeActivity()
    {
        Bundle bundle = new Bundle();
        // The order request travels in a Bundle under "extra_order_info", the same key that
        // WxQrCodeActivity receives as a plain extra.
        bundle.putSerializable("extra_order_info", reqCreateOrder);
        new com.c.b.e.a.a_2(this)
                .a(ScanQrCodeActivity.class)
                .b(true)
                .a(true)
                .a("extra_order_info", bundle)
                .c();
    }

    private void startWxQrcodeActivity()
    {
        Intent intent = new Intent(this, WxQrCodeActivity.class);
        intent.putExtra("extra_order_info", reqCreateOrder);
        startActivityForResult(intent, REQUEST_CODE_WX_QRCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // One acknowledge-only dialog is prepared for every result, but it is shown only for codes
        // 999 and 998.
        AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this)
                .setType(3)
                .setPositiveButton("我知道了", null)
                .setNegativeButton(null, null);

        // The request code is not checked. 999 shows the pay_time_out text, 998 shows the
        // pay_failed text, and any other code, success included, shows nothing.
        switch (resultCode)
        {
            case 999:
                builder.setMessage(getString(R.string.pay_time_out)).create().show();
                break;
            case 998:
                builder.setMessage(getString(R.string.pay_failed)).create().show();
                break;
            default:
                break;
        }
    }

    public class PayMethodAdapter extends ArrayAdapter<PayMethodItem>
    {
        public PayMethodAdapter(Context context)
        {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            PayMethodItem item = getItem(position);

            ViewHolder holder;

            // Views are looked up once per inflated row and cached in a ViewHolder stored as the
            // row's tag, so recycled rows skip findViewById.
            if (convertView == null)
            {
                holder = new ViewHolder();
                // Inflated with a null parent, so the inflater does not apply the root layout
                // params of item_pay_method.
                convertView = getLayoutInflater().inflate(R.layout.item_pay_method, null);

                holder.logo = (ImageView) convertView.findViewById(R.id.iv_pay_logo);
                holder.name = (TextView) convertView.findViewById(R.id.tv_pay_name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx_pay);

                convertView.setTag(holder);
            }

            holder = (ViewHolder) convertView.getTag();
            holder.name.setText(item.getName());
            holder.logo.setImageResource(item.getLogoResId());
            // Only the row at the list view's checked position shows checked, and this is
            // recomputed on every draw.
            holder.checkBox.setChecked(position == lvPayList.getCheckedItemPosition());

            return convertView;
        }

        class ViewHolder
        {
            ImageView logo;
            TextView name;
            CheckBox checkBox;
        }
    }
}
