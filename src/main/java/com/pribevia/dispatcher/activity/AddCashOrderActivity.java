/*
 * Form for recording a manual cash order for a customer; when EXTRA_ORDER_ID is supplied it binds
 * goods to that existing order instead, and whether mOrderId is empty chooses the mode throughout.
 * Goods are picked in SelectGoodsActivity and come back through onActivityResult, which redraws
 * the goods rows and recomputes the total; the amount field follows that total until the user
 * types a different value. Pay types are fetched from the server at start and shown as tags. The
 * finish button runs checkedInput and then either submitCashOrder or submitBindGoods, each of
 * which finishes the screen on success.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.PayTypeRequest;
import com.pribevia.dispatcher.net.pojo.request.CashOrderRequest;
import com.pribevia.dispatcher.net.pojo.request.BindGoodsRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.BindGoods;
import com.pribevia.dispatcher.net.pojo.response.CustomerInfo;
import com.pribevia.dispatcher.pay.SelectGoodsActivity;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 添加现金订单页
 */
@Deprecated
public class AddCashOrderActivity extends BaseActivity2 implements
        View.OnClickListener {

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_add_cash_order;
    }

    /**
     * Used as the request code when opening SelectGoodsActivity; REQUEST_ADD_CUSTOMER is the
     * request code for SelectCustomerActivity.
     */
    public static final int REQUEST_ADD_CASH_ORDER = 1;
    public static final int REQUEST_ADD_CUSTOMER = 2;

    /**
     * GOOD_LIST carries the chosen goods back from SelectGoodsActivity and CUSTOMER carries the
     * chosen CustomerInfo. UID and SELECT_CUSTOMER are read from the launching intent.
     */
    public static final String GOOD_LIST = "good_list";
    public static final String CUSTOMER = "customer";
    public static final String UID = "uid";
    public static final String SELECT_CUSTOMER = "select_customer";
    // 从信息页进入记手工账
    public static final String IS_FROM_MESSAGE_TAB = "is_from_message_tab";

    /**
     * Launch extras. A non-empty order id switches to binding mode, the payment mode preselects a
     * pay tag, and the amount, a decimal string, seeds mPrice.
     */
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    public static final String EXTRA_ORDER_PAYMENT_MODE = "EXTRA_ORDER_PAYMENT_MODE";
    public static final String EXTRA_ORDER_AMOUNT = "EXTRA_ORDER_AMOUNT";
    public static final String EXTRA_BIND_GOODS = "EXTRA_BIND_GOODS";

    @ViewInject(click = "onClick", id = R.id.new_add_item)
    RelativeLayout mAddBtn;
    @ViewInject(id = R.id.good_container)
    LinearLayout mGoodContainer;
    //键盘输入的金额
    @ViewInject(id = R.id.money)
    EditText mMoneyView;
    //商品总价提示
    @ViewInject(id = R.id.money_hint)
    TextView mMoneyHintView;

    @ViewInject(id = R.id.customer_name)
    TextView mCustomerNameView;

    @ViewInject(id = R.id.pay_type_flowlayout)
    TagFlowLayout mPayTypeView;
    private CustomerInfo mCustomer;

    LayoutInflater mLayoutInflater;

    /**
     * Current goods selection. It is replaced by the list returned from SelectGoodsActivity and
     * sent back to it, so earlier choices stay selected.
     */
    private ArrayList<BindGoods> mSelectGoodItemList = new ArrayList<>();
    private String mCustomerName;
    /**
     * Goods total shown in the hint. It starts from EXTRA_ORDER_AMOUNT and is recomputed from the
     * goods after each selection.
     */
    private double mPrice;

    /**
     * Comma-joined ids and counts, filled by generateGoodIdsAndGoodCounts just before a cash order
     * is sent.
     */
    private String goodIdsParam = "";
    private String goodCountsParam = "";
    /**
     * Set once the amount field holds text other than the auto-filled total. It is never reset, so
     * from then on a new total only updates the hint.
     */
    private boolean isManualUpdateMoney = false;
    /**
     * Position in the fetched pay type list to preselect. It stays 0, the first tag, when no type
     * equals mPaymentMode.
     */
    private int mPaymentModeIndex = 0;
    private String mPaymentMode;
    private String mOrderId;
    TagAdapter<String> mTagAdapter;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing; both cases read serializable extras from data.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_ADD_CASH_ORDER:
                    mGoodContainer.removeAllViews();
                    // The returned list replaces the selection outright, and then the rows and the
                    // total are rebuilt from it.
                    mSelectGoodItemList = (ArrayList<BindGoods>) data.getSerializableExtra(GOOD_LIST);
                    setGoodContainer();
                    upDateTotalPrice();
                    break;

                case REQUEST_ADD_CUSTOMER:
                    mCustomer = (CustomerInfo) data.getSerializableExtra(CUSTOMER);
                    // Shows the customer's name, or the mobile number when the name is empty.
                    mCustomerNameView.setText(getCustomerName(mCustomer));

                    break;
            }

        }

    }

    @Override
    protected void onBackButtonClicked() {
        // 如果是绑定商品，直接退出就行了
        if (TextUtils.isEmpty(mOrderId)) {
            // Only a new cash order asks for confirmation. The positive button finishes and
            // empties the selection; the negative one just closes the dialog.
            DialogUtils.createDialog(this, "", "确定放弃编辑现金订单?",
                    "确定", "取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            mSelectGoodItemList.clear();
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, -1, true).show();
        } else {
            super.onBackButtonClicked();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_add_item:
                gotoSelectGood();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mOrderId decides the mode for checkedInput, the finish button and the back button.
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);

        mCustomerName = getIntent().getStringExtra("customer_name");
        mPaymentMode = getIntent().getStringExtra(EXTRA_ORDER_PAYMENT_MODE);

        // Parsed with Double.parseDouble, so the extra must be a decimal string such as "25.5"; a
        // non-numeric value throws NumberFormatException here.
        if (!StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_ORDER_AMOUNT))) {
            mPrice = Double.parseDouble(getIntent().getStringExtra(EXTRA_ORDER_AMOUNT));
        }

        setNavigationTitle("手工记账");

        setBackButtonVisibility(true);

        // Asynchronous; the pay tags appear only once the server answers successfully.
        getPayTypeList();

        mCustomerNameView.setText(mCustomerName);

        //确定btn
        setFinishButtonVisibility(true);
        // Binding mode needs at least one good and sends no amount. In cash-order mode with no
        // goods, a dialog asks whether to submit anyway (positive) or to open goods selection
        // (negative).
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedInput()) {
                    //商品id，数量，支付类型，金额
                    if (!TextUtils.isEmpty(mOrderId)) {
                        if (mSelectGoodItemList.isEmpty()) {
                            toast("请选择商品！");
                        } else {
                            //这时候是绑定商品的操作
                            submitBindGoods(mSelectGoodItemList);

                        }

                    } else {
                        if (mSelectGoodItemList.isEmpty()) {
                            DialogUtils.createDialog(AddCashOrderActivity.this,
                                    "",
                                    getString(R.string.notify_not_add_good),
                                    getString(R.string.dialog_positive_btn_notify_not_add_good),
                                    getString(R.string.dialog_negative_btn_notify_not_add_good),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            submitCashOrder();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            gotoSelectGood();
                                        }
                                    }, -1, true).show();


                        } else {
                            submitCashOrder();
                        }

                    }
                }
            }
        });

        mLayoutInflater = LayoutInflater.from(this);

        // The name can be tapped to pick a customer only when SELECT_CUSTOMER is true; otherwise
        // its side drawables are removed.
        if (getIntent().getBooleanExtra(SELECT_CUSTOMER, false)) {
            mCustomerNameView.setVisibility(View.VISIBLE);
            mCustomerNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddCashOrderActivity.this, SelectCustomerActivity.class);
                    startActivityForResult(intent, REQUEST_ADD_CUSTOMER);
                }
            });
        } else {
            mCustomerNameView.setCompoundDrawables(null, null, null, null);
        }

        // The hint shows the starting total from EXTRA_ORDER_AMOUNT, or 0.0 when that extra is
        // absent, formatted by the money_hint string.
        mMoneyHintView.setText(String.format(getString(R.string.money_hint),
                mPrice));
        mMoneyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares against the text that upDateTotalPrice writes, "" + mPrice, for example
                // "11.0" for a total of 11. The automatic fill therefore does not count as a
                // manual edit, while any other text does.
                if (!s.toString().equals("" + mPrice)) {
                    // 手动输入了
                    if (!isManualUpdateMoney) {
                        isManualUpdateMoney = true;
                    }


                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Builds one row per good, showing its name and its count as, for example, "x2". The row is
     * inflated with no parent and added by setGoodContainer.
     */
    private View generateGoodItemView(BindGoods good) {
        View goodView;

        goodView = mLayoutInflater.inflate(R.layout.cash_good_item, null);
        TextView tv_count = (TextView) goodView.findViewById(R.id.good_num);
        TextView tv_name = (TextView) goodView.findViewById(R.id.good_name);
        tv_count.setText("x" + good.getCount());
        tv_name.setText(good.getName());

        return goodView;
    }

    //提交购物并生成订单
    private void submitCashOrder() {

        //商品id，数量，支付类型，金额
        final LoadingDialog loadingDialog = showLoadingDialog("提交现金订单...", true);

        // When the UID extra is empty, the uid comes from mCustomer, which is set only after a
        // customer is picked through REQUEST_ADD_CUSTOMER; one of the two must therefore be
        // present.
        CashOrderRequest cashOrderRequest = new CashOrderRequest();
        if (StringUtils.isEmpty(getIntent().getStringExtra(UID))) {
            cashOrderRequest.setUid(mCustomer.getUid() + "");
        } else {
            cashOrderRequest.setUid(getIntent().getStringExtra(UID));

        }
        // The amount is the field text as typed, not mPrice, so a manual edit overrides the goods
        // total.
        cashOrderRequest.setAmount(mMoneyView.getText().toString() + "");
        generateGoodIdsAndGoodCounts();
        cashOrderRequest.setGoodIds(goodIdsParam);
        cashOrderRequest.setGoodCounts(goodCountsParam);

        // 只取第一个选中的支付类型
        Iterator<Integer> iterator = mPayTypeView.getSelectedList().iterator();
        // With no tag selected, the request carries no pay type.
        if (iterator.hasNext()) {
            cashOrderRequest.setPayType(mTagAdapter.getItem(iterator.next()));
        }

        ApiClient.send(AddCashOrderActivity.this, cashOrderRequest, new ResponseCallback2() {

            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String errorMessage) {
                cancelLoadingDialog(loadingDialog);

                // On failure only the loading dialog closes, and the form stays open for another
                // try.
                if (success) {

                    toast("添加现金订单成功");
                    setResult(RESULT_OK);
                    finish();
                    mSelectGoodItemList.clear();

                    // When the screen was opened from the message tab, the cash order list for the
                    // same UID extra is opened after this screen finishes.
                    if (getIntent().getBooleanExtra(IS_FROM_MESSAGE_TAB, false)) {
                        // 跳转到现金订单列表
                        Intent intent = new Intent(AddCashOrderActivity.this, CashOrderListActivity.class);
                        intent.putExtra("uid", getIntent().getStringExtra(UID));
                        intent.putExtra("order_type", "cash_order");
                        startActivity(intent);
                    }


                }


            }
        });

    }

    //为已有订单绑定商品
    private void submitBindGoods(final ArrayList<BindGoods> selectGoodItemList) {
        //商品id，数量
        String goodIdsParam = "";
        String goodCountsParam = "";

        // Joins ids and counts with commas and no trailing comma: goods with ids 3 and 7 and
        // counts 2 and 1 give "3,7" and "2,1". The finish button only calls this with a non-empty
        // list.
        for (int i = 0; i < selectGoodItemList.size(); i++) {
            BindGoods bindGoods = selectGoodItemList.get(i);
            if (i == selectGoodItemList.size() - 1) {
                goodIdsParam += bindGoods.getGoodId();
                goodCountsParam += bindGoods.getCount();

            } else {
                goodIdsParam += bindGoods.getGoodId() + ",";
                goodCountsParam += bindGoods.getCount() + ",";

            }
        }

        BindGoodsRequest bindGoodsRequest = new BindGoodsRequest();
        bindGoodsRequest.setOrderId(mOrderId);
        bindGoodsRequest.setGoodIds(goodIdsParam);
        bindGoodsRequest.setGoodCounts(goodCountsParam);

        final LoadingDialog loadingDialog = showLoadingDialog("正在提交订单...", true);
        // Sent through ApiClient2 with the application context. On success the chosen goods go
        // back to the caller under EXTRA_BIND_GOODS.
        ApiClient2.send(getApplicationContext(), bindGoodsRequest, new ResponseCallback() {

            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String errorMessage) {
                cancelLoadingDialog(loadingDialog);

                if (success) {
                    setResult(RESULT_OK,
                            new Intent().putExtra(EXTRA_BIND_GOODS, selectGoodItemList));
                    finish();
                }


            }
        });
    }

    /**
     * The customer name must not be empty in either mode, and the amount is required only for a
     * new cash order (empty mOrderId). The name check runs first, so a missing name shows only its
     * own toast.
     */
    private boolean checkedInput() {
        boolean result = true;
        if (!(StringUtils.isEmpty(mCustomerNameView.getText().toString()))) {
            if (TextUtils.isEmpty(mOrderId) && StringUtils.isEmpty(mMoneyView.getText().toString())) {
                toast("请输入金额!");
                result = false;
            }
        } else {
            toast("顾客姓名不能为空!");
            result = false;
        }

        return result;
    }

    /**
     * Clears the container and re-adds one row per selected good, in list order.
     */
    private void setGoodContainer() {
        mGoodContainer.removeAllViews();
        for (BindGoods good : mSelectGoodItemList) {
            mGoodContainer.addView(generateGoodItemView(good));
        }
    }

    /**
     * Expects a non-null customer.
     */
    private String getCustomerName(CustomerInfo customerInfo) {
        return !TextUtils.isEmpty(customerInfo.getName()) ? customerInfo.getName()
                : customerInfo.getMobile();
    }


    /**
     * Passes the current selection so SelectGoodsActivity can start from it; the result returns
     * under REQUEST_ADD_CASH_ORDER.
     */
    private void gotoSelectGood() {
        Intent intent = new Intent(AddCashOrderActivity.this, SelectGoodsActivity.class);
        intent.putExtra("is_add_cash_order", true);
        intent.putExtra("selected_good_list", mSelectGoodItemList);
        startActivityForResult(intent, REQUEST_ADD_CASH_ORDER);

    }

    /**
     * Uses the same joining as submitBindGoods but writes into the fields. Both fields are reset
     * first, so an empty selection sends two empty strings.
     */
    private void generateGoodIdsAndGoodCounts() {
        goodIdsParam = "";
        goodCountsParam = "";

        for (int i = 0; i < mSelectGoodItemList.size(); i++) {
            BindGoods bindGoods = mSelectGoodItemList.get(i);
            if (i == mSelectGoodItemList.size() - 1) {
                goodIdsParam += bindGoods.getGoodId();
                goodCountsParam += bindGoods.getCount();
                break;
            } else {
                goodIdsParam += bindGoods.getGoodId() + ",";
                goodCountsParam += bindGoods.getCount() + ",";
            }
        }

    }

    /**
     * Sums count times price, so 2 × 3.5 plus 1 × 4 gives 11.0. The hint always updates; the
     * amount field updates only until the user edits it.
     */
    private void upDateTotalPrice() {
        mPrice = 0.0;
        for (BindGoods good : mSelectGoodItemList) {
            mPrice += good.getCount() * good.getPrice();
        }

        mMoneyHintView.setText(String.format(getString(R.string.money_hint),
                mPrice));

        if (!isManualUpdateMoney) {
            // 自动更新键盘上的金额
            mMoneyView.setText("" + mPrice);
        }

    }


    /**
     * Builds the tag list from response.getPayTypes and records the index of the entry equal to
     * mPaymentMode; if several entries match, the last one wins. Entries that fail to read are
     * skipped with a stack trace.
     */
    private void getPayTypeList() {
        PayTypeRequest payTypeRequest = new PayTypeRequest();
        ApiClient.send(this, payTypeRequest, new ResponseCallback2() {

            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String errorMessage) {
                if (success) {
                    mPayTypeView.setVisibility(View.VISIBLE);
                    ArrayList<String> payList = new ArrayList<String>();
                    JSONArray jsonArray = response.getPayTypes();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            String payType = jsonArray.getString(i);
                            payList.add(payType);

                            if (mPaymentMode != null) {
                                if (payType.equals(mPaymentMode)) {
                                    mPaymentModeIndex = i;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    setPayTypeLayout(payList);
                }
            }
        });

    }

    /**
     * Each tag is a TextView inflated from tag_tv_layout against mPayTypeView without attaching
     * it. mTagAdapter is kept so submitCashOrder can map the selected index back to its text.
     */
    private void setPayTypeLayout(List<String> strings) {

        final LayoutInflater inflater = LayoutInflater.from(this);

        mTagAdapter = new TagAdapter<String>(strings) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) inflater.inflate(R.layout.tag_tv_layout,
                        mPayTypeView, false);
                tv.setText(o);
                return tv;
            }
        };

        mPayTypeView.setAdapter(mTagAdapter);
        // Preselects one tag, at index 0 by default.
        mTagAdapter.setSelectedList(mPaymentModeIndex);

    }

}
