/*
 * Runs a cashier screen for entering an amount: it takes the amount due, the amount actually
 * received and an optional customer, shows the discounted amount and the change, and then passes
 * an order request to the payment-method screen. An on-screen keypad writes into one of three
 * fields, chosen by two focus flags, and the system soft keyboard is kept from showing. Picking a
 * customer, either from a dropdown of phone numbers of locally stored fans or from the customer
 * list screen, fetches a discount rate. Both the on-screen totals and the final check multiply the
 * amount due by that rate. The keypad handlers, text watchers and discount callback all read and
 * write the shared discount, chosenCustomer and focus-flag fields.
 */
package com.pribevia.dispatcher.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g_2;
import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.busi.customer.Customer;
import com.pribevia.dispatcher.activity.BaseActivity;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Fans;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.CreateOrderRequest;
import com.pribevia.dispatcher.net.pojo.request.CustomerListRequest;
import com.pribevia.dispatcher.net.pojo.request.DiscountRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.net.pojo.response.DiscountResponse;
import com.pribevia.dispatcher.util.CustomerValidator;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.SimpleTextWatcher;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 输入收银金额的界面
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String ORDER_AMOUNT = "order_amount";
    /**
     * Request code passed to startActivityForResult when opening the customer list;
     * onActivityResult matches the result against it to read the selected customer.
     */
    public static final int REQUEST_SELECT_FANS_FROM_LIST = 10;

    @ViewInject(click = "onClick",id = R.id.confirm_btn)
    private TextView confirmBtn;
    @ViewInject(id = R.id.edt_original_pay)
    private EditText edtOriginalPay;
    @ViewInject(id = R.id.edt_real_received)
    private EditText edtRealReceived;
    @ViewInject(id = R.id.keyboard_layout_ll)
    private LinearLayout keyboardLayout;
    @ViewInject(id = R.id.fan_info_acctv)
    private AutoCompleteTextView fanAutoCtv;
    @ViewInject(id = R.id.tv_change_amount)
    private TextView tvChangeAmount;
    @ViewInject(id = R.id.amount_info_ll)
    private LinearLayout infoLayout;
    @ViewInject(click = "onClick",id = R.id.tv_order_rl)
    private RelativeLayout orderBtn;
    @ViewInject(id = R.id.tv_discount_pay)
    private TextView tvDiscountPay;
    @ViewInject(click = "onClick",id = R.id.tv_no0)
    private TextView no0;
    @ViewInject(click = "onClick",id = R.id.tv_no1)
    private TextView no1;
    @ViewInject(click = "onClick",id = R.id.tv_no2)
    private TextView no2;
    @ViewInject(click = "onClick",id = R.id.tv_no3)
    private TextView no3;
    @ViewInject(click = "onClick",id = R.id.tv_no4)
    private TextView no4;
    @ViewInject(click = "onClick",id = R.id.tv_no5)
    private TextView no5;
    @ViewInject(click = "onClick",id = R.id.tv_no6)
    private TextView no6;
    @ViewInject(click = "onClick",id = R.id.tv_no7)
    private TextView no7;
    @ViewInject(click = "onClick",id = R.id.tv_no8)
    private TextView no8;
    @ViewInject(click = "onClick",id = R.id.tv_no9)
    private TextView no9;
    @ViewInject(click = "onClick",id = R.id.tv_no_dot)
    private TextView dot;
    @ViewInject(click = "onClick",id = R.id.iv_delete)
    private ImageView delete;
    @ViewInject(click = "onClick", id = R.id.iv_remove)
    private ImageView ivRemove;

    @ViewInject(id = R.id.layout_fan_info)
    View layoutFanInfo;
    @ViewInject(id = R.id.layout_input_phone)
    View layoutInputPhone;
    @ViewInject(id = R.id.iv_fan_avatar)
    ImageView ivFanAvatar;
    @ViewInject(id = R.id.iv_choose_fans)
    ImageView ivChooseFans;
    @ViewInject(id = R.id.tv_fan_name)
    TextView tvFanName;


    private InputMethodManager imm;
    /**
     * True only while the received-amount field has focus; setKeyBoard, the delete key and the
     * repeat-delete task check it first, so it wins over fansEtFocus.
     */
    private boolean amountFocus = false;
    /**
     * True while the phone-number box has focus; when neither flag is set, keypad input goes to
     * the amount-due field.
     */
    private boolean fansEtFocus = false;
    private ArrayList<CommodityInfo> goodsList = new ArrayList<>();
    /**
     * Sum of price times quantity over the commodities passed in; it is filled once in onCreate
     * and only seeds the amount-due field.
     */
    private double totalPrice = 0;
    private ArrayAdapter<String> arrayAdapter;
    private Fans fansInfo;
    private List<Fans> mFansList = new ArrayList<>();// 粉丝数据库里面的粉丝列表
    private List<String> mMobileNumList = new ArrayList<>(); // 粉丝列表里面的手机号列表
    private Customer chosenCustomer; // 客户 (menu返回来的信息)
    CustomerListRequest mCGetCustomerList;
    private Timer timer;
    private DeleteRepeatTask mTask;
    /**
     * Holds the pending discount request; the callback sets it back to null, so it is non-null
     * only while a request is outstanding.
     */
    private p mGetUserDiscount;
    /**
     * Multiplier applied to the amount due, kept in the range (0, 1] by fetchDiscountInfo; 1 means
     * no discount, and removing the customer resets it to 1.
     */
    private float discount = 1;
    /**
     * Extra that, when equal to "is_cashier_jump", switches the navigation title to the cashier
     * title.
     */
    private String flag;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A what of 0 carries the new, shortened text, which goes to the field picked by
                // the same focus priority the keypad uses; the cursor is then moved to the end.
                case 0:
                    if (amountFocus) {
                        edtRealReceived.setText(msg.obj.toString());
                        edtRealReceived.setSelection(edtRealReceived.getText().length());
                    } else if (fansEtFocus) {
                        fanAutoCtv.setText(msg.obj.toString());
                        fanAutoCtv.setSelection(fanAutoCtv.getText().length());
                    } else {
                        edtOriginalPay.setText(msg.obj.toString());
                        edtOriginalPay.setSelection(edtOriginalPay.getText().length());
                    }
            }
        }
    };
    /**
     * Drives repeat-delete while the delete key is held: each run takes the focused field's text
     * minus its last character and posts it to the handler. The timer stops once the field is
     * empty.
     */
    private class DeleteRepeatTask extends TimerTask {

        @Override
        public void run() {
            if (amountFocus) {
                if (edtRealReceived.getText().toString().equals("")) {
                    Log.e("为空停止定时器", "");
                    timer.cancel();
                } else {
                    // Cuts off the last character, not the one before the cursor: for example
                    // "12.5" becomes "12.", and the next tick gives "12".
                    String AAmount = edtRealReceived.getText().toString().substring(0, edtRealReceived.getText().length() - 1);
                    Message amount = new Message();
                    amount.what = 0;
                    amount.obj = AAmount;
                    handler.sendMessage(amount);
                }
            } else if (fansEtFocus) {
                if (fanAutoCtv.getText().toString().equals("")) {
                    Log.e("为空停止定时器", "");
                    timer.cancel();
                } else {
                    String BAmount = fanAutoCtv.getText().toString().substring(0, fanAutoCtv.getText().length() - 1);
                    Message fan = new Message();
                    fan.what = 0;
                    fan.obj = BAmount;
                    handler.sendMessage(fan);
                }
            } else {
                if (edtOriginalPay.getText().toString().equals("")) {
                    Log.e("为空停止定时器", "");
                    timer.cancel();
                } else {
                    String CAmount = edtOriginalPay.getText().toString().substring(0, edtOriginalPay.getText().length() - 1);
                    Message payAmount = new Message();
                    payAmount.what = 0;
                    payAmount.obj = CAmount;
                    handler.sendMessage(payAmount);
                }
            }
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_account;
    }

    /**
     * Asks the server for the discount of the given user, sending 1.0 as the default rate. The
     * user id is 0 when onFocusChange finds no matching fan.
     */
    private void fetchDiscountInfo(long userId) {
        DiscountRequest discountRequest = new DiscountRequest();
        discountRequest.setDiscount(1.0f);
        discountRequest.setUserId(userId);

        mGetUserDiscount = ApiClient2.getUserDiscount(this, discountRequest, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String failMsg) {
                // Cleared on every callback, successful or not, so onDestroy only sees requests
                // that have not answered yet.
                mGetUserDiscount = null;

                if (success) {
                    DiscountResponse discountResponse = response.parseData(DiscountResponse.class);
                    discount = discountResponse.getDiscount();

                    // Out-of-range rates fall back to no discount: a reply of 0 or 1.5 becomes 1,
                    // while 0.85 is kept.
                    if (discount <= 0 || discount > 1) {
                        discount = 1f;
                    }

                    // Both displays are refreshed so they reflect the new rate without waiting for
                    // the user to type again.
                    updateDiscountPay();
                    updateChangeAmount();
                }
            }
        });
    }

    /**
     * Linear search that returns the first fan whose mobile equals phone exactly, or null if none
     * matches. phone must not be null, because equals is called on it.
     */
    private Fans findCustomerByPhone(String phone, List<Fans> list) {
        for (Fans fans : list) {
            if (phone.equals(fans.getMobile())) {
                return fans;
            }
        }

        return null;
    }

    /**
     * Picks a display name in order of preference: remark name, then nickname, then the mobile
     * number when both names are empty.
     */
    static public String getCustomerName(Customer customer) {
        if (!TextUtils.isEmpty(customer.getRemarkName())) return customer.getRemarkName();
        if (!TextUtils.isEmpty(customer.getNickName())) return customer.getNickName();
        return customer.getMobile();
    }

    private void initFanInfoLayout(String fanName, String fanAvatarUrl, String fanMobile) {
        g_2.a(this)
                .a(fanAvatarUrl)
                .e(R.drawable.ic_empty)
                .a(ivFanAvatar);
        // The mobile number is left out when it equals the name, so a fan whose name is just the
        // number is not shown twice. The customer-list path passes an empty mobile, so only the
        // name appears.
        String appendedMobile = fanName.equals(fanMobile) ? "" : fanMobile;
        tvFanName.setText(fanName + "  " + appendedMobile);
    }

    // 获得手机号列表
    public static List<String> getMobileNumListFromFansList(List<Fans> list) {
        // Builds the dropdown source in the same order as the fan list, keeping one entry per fan,
        // duplicates included.
        List<String> mobileNumlist = new ArrayList<>();
        for (Fans fan : list) {
            mobileNumlist.add(fan.getMobile());
        }
        return mobileNumlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mCGetCustomerList = new CustomerListRequest();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle!= null) {
            // Extras are optional: without them, the amount-due field starts empty and the
            // discounted-pay label shows its placeholder.
            flag = bundle.getString("is_cashier_jump");
            if (!StringUtils.isEmpty(flag) && flag.equals("is_cashier_jump")){
                setNavigationTitle("收银");
            }
            goodsList = (ArrayList<CommodityInfo>) bundle.getSerializable("extra_commodity_list");
            if (goodsList != null && goodsList.size() != 0){
                for (CommodityInfo commodityInfo : goodsList) {
                    // Adds up price times quantity over all items: for example, 3.5 × 2 plus 1 × 4
                    // gives 11, shown as "11.00" in the amount-due field.
                    totalPrice += commodityInfo.price*commodityInfo.quantity;
                }
                String total = String.valueOf(new DecimalFormat("0.00").format(totalPrice));
                edtOriginalPay.setText(total);
                // Setting the amount-due text here fires no watcher yet, because the watchers are
                // added later in onCreate, so the discounted label is set directly at the full
                // price.
                tvDiscountPay.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(totalPrice));
                tvDiscountPay.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }else {
            tvDiscountPay.setText("\u2015 \u2015");
            tvDiscountPay.setTextColor(getResources().getColor(R.color.deep_color));
        }

        edtOriginalPay.requestFocus();
        edtOriginalPay.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtOriginalPay.setOnFocusChangeListener(this);
        edtRealReceived.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtRealReceived.setOnFocusChangeListener(this);

        // When an amount due was already filled in from the commodity list, focus moves to the
        // received-amount field so the cashier can type the cash taken.
        if (!TextUtils.isEmpty(edtOriginalPay.getText())) {
            edtRealReceived.requestFocus();
        }

        fanAutoCtv.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // 获取数据库里面的粉丝列表
        mFansList = DatabaseManager.getInstance().getFansList();
        // 获得手机号列表
        mMobileNumList = getMobileNumListFromFansList(mFansList);
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, mMobileNumList);
        fanAutoCtv.setAdapter(arrayAdapter);
        fanAutoCtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mobile = arrayAdapter.getItem(position);
                fansInfo = findCustomerByPhone(mobile, mFansList);
                chosenCustomer = fansInfo.toCustomer();
                initFanInfoLayout(fansInfo.getName(), fansInfo.getAvatar(), fansInfo.getMobile());
                layoutFanInfo.setVisibility(View.VISIBLE);
                layoutInputPhone.setVisibility(View.GONE);
                ivRemove.setVisibility(View.VISIBLE);

                if (fansInfo != null) fetchDiscountInfo(fansInfo.getId());//使用fansInfo"ID"作为参数请求折扣信息
            }
        });
        // Anchors the suggestion dropdown to the phone-input row rather than to the text box
        // itself.
        fanAutoCtv.setDropDownAnchor(R.id.layout_input_phone);
        fanAutoCtv.setOnFocusChangeListener(this);
        // Choosing a suggested phone number looks up its fan, makes it the chosen customer, swaps
        // the input row for the fan card with the remove button and requests that fan's discount.
        fanAutoCtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                String mobile = arrayAdapter.getItem(position);
                Fans fans = findCustomerByPhone(mobile, mFansList);
                chosenCustomer = fans.toCustomer();
                initFanInfoLayout(fans.getName(), fans.getAvatar(), fans.getMobile());
                layoutFanInfo.setVisibility(View.VISIBLE);
                layoutInputPhone.setVisibility(View.GONE);
                ivRemove.setVisibility(View.VISIBLE);

                fetchDiscountInfo(fans.getId());
            }
        });

        // All three fields take input only from the in-app keypad, so the system keyboard is
        // suppressed for each of them.
        disableShowSoftInput(edtOriginalPay);
        disableShowSoftInput(edtRealReceived);
        disableShowSoftInput(fanAutoCtv);


        mCustomBtn.setText(R.string.btn_next);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });


        //长按删除
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Repeat-delete starts only if at least one field has text; the task itself then
                // works on the focused field.
                if (!edtOriginalPay.getText().toString().equals("") || !fanAutoCtv.getText().toString().equals("") ||
                        (!edtRealReceived.getText().toString().equals(""))) {
                    timer = new Timer();
                    mTask = new DeleteRepeatTask();

                    //开始定时任务
                    timer.schedule(mTask, 0, 100);
                }
                // Returning false lets the normal click handling run as well.
                return false;
            }
        });
        //停止删除
        delete.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Lifting the finger stops the repeat-delete timer. Returning false keeps the
                // touch flowing on to the click and long-click handling.
                if (action == MotionEvent.ACTION_UP) {
                    if (timer != null)
                        timer.cancel();
                }
                return false;
            }
        });
        edtOriginalPay.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Partial input such as "." can make parsing fail; the exception is caught here so
                // typing never crashes the screen.
                try {
                    updateDiscountPay();
                    updateChangeAmount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        edtRealReceived.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Only the change depends on the received amount; the discounted-pay label is
                    // based on the amount due alone.
                    updateChangeAmount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivChooseFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, CustomerListActivity.class);
                // Mode 2 is passed to the customer list, which sends back the selection under
                // "extra_selected_customer".
                intent.putExtra("extra_mode", 2);
                startActivityForResult(intent, REQUEST_SELECT_FANS_FROM_LIST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or other results leave the current customer and discount as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_FANS_FROM_LIST:
                    chosenCustomer = (Customer)data.getSerializableExtra("extra_selected_customer");

                    layoutFanInfo.setVisibility(View.VISIBLE);
                    layoutInputPhone.setVisibility(View.GONE);
                    // No mobile is passed, so the fan card shows only the customer's name.
                    initFanInfoLayout(chosenCustomer.getName(), chosenCustomer.getAvatar(), "");

                    fetchDiscountInfo(chosenCustomer.getId());
                    break;
            }
        }
    }

    // 获取焦点时不弹出系统软键盘
    public void disableShowSoftInput(EditText editText) {
        // On API level 10 and lower, clearing the input type is used to keep the keyboard from
        // showing; newer levels use reflection instead.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // The two method names are tried in separate try blocks, so a missing method only logs
            // a stack trace and does not stop the other attempt.
            try {
                Method method =EditText.class.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method method = EditText.class.getMethod("setSoftInputShownOnFocus",
                        boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void hideSoftInput(View editView) {
        // A flags value of 0 hides the keyboard whether it was opened implicitly or explicitly.
        imm.hideSoftInputFromWindow(editView.getWindowToken(), 0); //强制隐藏键盘
    }
    private void jumpToChoosePay() {
        CreateOrderRequest request = new CreateOrderRequest();
        // The amount sent is the amount-due text before discount; the discount rate itself is not
        // put into the request.
        request.setAmount(edtOriginalPay.getText().toString());
        if (goodsList != null && goodsList.size() != 0){
            request.setCommodityList(goodsList);
        }

        // A customer picked from the dropdown or the list wins. Otherwise a typed phone number is
        // sent as a mobile, and a customer id is added only when a local fan has exactly that
        // number.
        if (chosenCustomer != null) {
            request.setCustomerId(chosenCustomer.getId().longValue());
        } else {
            String customerMobile = fanAutoCtv.getText().toString().trim();
            if (!StringUtils.isEmpty(customerMobile)) {
                fansInfo = findCustomerByPhone(customerMobile, mFansList);
                if (fansInfo != null) request.setCustomerId(fansInfo.getId().longValue());
                request.setCustomerMobile(customerMobile);
            }
        }

        startActivity(new Intent(this, ChoosePayMethodActivity.class)
                .putExtra("extra_create_order_req", request));
    }

    /**
     * Checks the input and, if it passes, moves on to choosing a payment method. Any failure shows
     * a toast and keeps the user on this screen.
     */
    private void next() {
        try {
            String objPrice, edt, fansPhone;
            objPrice = edtOriginalPay.getText().toString();
            edt = edtRealReceived.getText().toString();
            fansPhone = fanAutoCtv.getText().toString();

            if (StringUtils.isEmpty(objPrice)) {
                toast("您还没有输入应付金额");
                return;
            }

            // Amounts below one cent are rejected: "0.001" is refused, while "0.01" passes.
            if (Double.valueOf(objPrice) < 0.01){
                toast("请输入正确的应付金额");
                return;
            }

            // Rounds the discounted amount to cents, half up: for example, 99.99 × 0.8 = 79.992
            // becomes 79.99. The float rate is converted exactly, so any tiny binary error in it
            // disappears in the rounding.
            BigDecimal discountPrice = new BigDecimal(objPrice).multiply(new BigDecimal(discount)).setScale(2, BigDecimal.ROUND_HALF_UP);

            // 实收金额少于折后应付金额时提示
            if (!StringUtils.isEmpty(edt)) {
                BigDecimal realGetPayed = new BigDecimal(edt).setScale(2, BigDecimal.ROUND_HALF_UP);
                // Receiving less than the discounted amount only shows a warning toast; the flow
                // still goes on to the payment step.
                if (realGetPayed.compareTo(discountPrice) < 0) {
                    toast("实收金额收少啦，请核对清楚哦");
                }
            }

            if (chosenCustomer != null) {
                jumpToChoosePay();
            } else {
                // input phone number manually
                if (CustomerValidator.validatePhone(this, fansPhone)) {
                    jumpToChoosePay();
                }
            }

        } catch (Exception e) {
            // Thrown by Double.valueOf or the BigDecimal constructor when an amount field holds
            // text that is not a number; other exceptions are only logged.
            if (e instanceof NumberFormatException) {
                toast("金额中输入了非数字，再检查一下！");
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_remove:
                // Removing the customer also sets the discount back to 1 and refreshes both
                // displays, so the totals return to full price.
                chosenCustomer = null;
                layoutFanInfo.setVisibility(View.GONE);
                layoutInputPhone.setVisibility(View.VISIBLE);
                fanAutoCtv.setText("");

                discount = 1;
                updateDiscountPay();
                updateChangeAmount();

                break;
            case R.id.tv_no1:
                setKeyBoard(no1);
                break;
            case R.id.tv_no2:
                setKeyBoard(no2);
                break;
            case R.id.tv_no3:
                setKeyBoard(no3);
                break;
            case R.id.tv_no4:
                setKeyBoard(no4);
                break;
            case R.id.tv_no5:
                setKeyBoard(no5);
                break;
            case R.id.tv_no6:
                setKeyBoard(no6);
                break;
            case R.id.tv_no7:
                setKeyBoard(no7);
                break;
            case R.id.tv_no8:
                setKeyBoard(no8);
                break;
            case R.id.tv_no9:
                setKeyBoard(no9);
                break;
            case R.id.tv_order_rl:
                Intent intent = new Intent(AccountActivity.this,CommodityListActivity.class);
                intent.putExtra("is_orders_jump","is_orders_jump");
                startActivity(intent);
                // The commodity list is opened as the order entry point, and this screen is closed
                // rather than kept on the back stack.
                finish();
                break;
            case R.id.tv_no0:
                setKeyBoard(no0);
                break;
            case R.id.tv_no_dot:
                setKeyBoard(dot);
                break;
            case R.id.iv_delete:
                // Deletes the single character before the cursor in the focused field; nothing
                // happens when the cursor is at position 0. Each branch returns instead of
                // breaking, which ends the switch.
                if (amountFocus) {
                    if (edtRealReceived.getText().length() > 0) {
                        int index = edtRealReceived.getSelectionStart();
                        if (index > 0) {
                            edtRealReceived.getText().delete(index - 1, index);
                        }
                    }
                    return;
                } else if (fansEtFocus) {
                    if (fanAutoCtv.getText().length() > 0) {
                        int index = fanAutoCtv.getSelectionStart();
                        if (index > 0) {
                            fanAutoCtv.getText().delete(index - 1, index);
                        }
                    }
                    return;
                } else {
                    if (edtOriginalPay.getText().length() > 0) {
                        int index = edtOriginalPay.getSelectionStart();
                        if (index > 0) {
                            edtOriginalPay.getText().delete(index - 1, index);
                        }
                    }
                    return;
                }
            case R.id.confirm_btn:
                // An analytics event is recorded before the same checks that the toolbar's next
                // button runs.
                zhugeTrack("输入收银金额后点击确定");
                next();
                break;
        }
    }

    /**
     * Sends the key's label to the received-amount field, the phone box or, by default, the
     * amount-due field, in that order of priority.
     */
    private void setKeyBoard(TextView tv) {
        if (amountFocus) {
            insertText(tv,edtRealReceived);
        } else if (fansEtFocus) {
            insertText(tv,fanAutoCtv);
        } else {
            insertText(tv,edtOriginalPay);
        }
    }

    private void insertText(TextView from,EditText to) {
        // Text is inserted at the cursor position, not appended, so the user can edit in the
        // middle of a value.
        int index = to.getSelectionStart();
        String insertStr = from.getText().toString();

        //为小数点时候
        if(insertStr.equals(".")){
            // A second decimal point is ignored, so "12.5" stays "12.5" when dot is pressed.
            if(to.getText().toString().contains(".")){
                return;//不可输入第二个“.”
            }
            else if(StringUtils.isEmpty(to.getText().toString())){
                // A dot typed into an empty field is turned into "0.", so the value stays
                // parseable.
                insertStr = "0"+insertStr;//没输入前直接为小数点处理
            }
        }

        // 使用getEditableText().insert(index,str) 可在EditText输入框光标所在位置插入文字
        to.getEditableText().insert(index, insertStr);
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.edt_original_pay:
                // Focusing the amount-due field does not clear amountFocus; that flag is cleared
                // only when the received-amount field loses focus.
                case R.id.edt_real_received:
                    if (v.getId() == R.id.edt_real_received) {
                        amountFocus = true;
                    }
                    // Focusing either amount field hides the system keyboard, shows the in-app
                    // keypad and, when no customer is chosen, re-fetches the discount. The fetch
                    // uses the typed phone number, or id 0 when no local fan matches it.
                    hideSoftInput(v);
                    keyboardLayout.setVisibility(View.VISIBLE);

                    if (chosenCustomer == null) {
                        fansInfo = findCustomerByPhone(fanAutoCtv.getText().toString().trim(), mFansList);
                        fetchDiscountInfo(fansInfo != null ? fansInfo.getId() : 0);
                    }
                    break;
                case R.id.fan_info_acctv:
                    fansEtFocus = true;
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.edt_real_received:
                    amountFocus = false;
                    break;
                case R.id.fan_info_acctv:
                    fansEtFocus = false;
                    break;
            }
        }
    }

    /**
     * Change is the received amount minus the discounted amount due, shown as zero when either
     * field is empty or the result is not positive. For example, 100 received against 80 due at a
     * rate of 0.9 gives 100 − 72 = 28.
     */
    private void updateChangeAmount() {
        String rawCharge = edtOriginalPay.getText().toString();
        String actualOut = edtRealReceived.getText().toString();

        if (TextUtils.isEmpty(rawCharge) || TextUtils.isEmpty(actualOut)) {
            tvChangeAmount.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(0L));
        } else {
            // Plain double arithmetic is used here, unlike the BigDecimal rounding in next. A
            // NumberFormatException from unparsable text goes up to the caller.
            double amount = Double.valueOf(edtRealReceived.getText().toString()) - Double.valueOf(edtOriginalPay.getText().toString()) * discount;
            if (amount <= 0) {
                tvChangeAmount.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(0L));
            } else {
                tvChangeAmount.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(amount));
            }
        }
    }

    private void updateDiscountPay() {
        if (!TextUtils.isEmpty(edtOriginalPay.getText().toString())) {//当有值输入的时候
            // Shows the amount due times the discount rate in Chinese currency format: for
            // example, 50 at a rate of 0.8 is shown as 40.00 with the currency sign.
            tvDiscountPay.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(Double.valueOf(edtOriginalPay.getText().toString()) * discount));
            tvDiscountPay.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {//当没有值输入的时候
            // The placeholder text and deep colour mark that no amount due has been entered.
            tvDiscountPay.setText("\u2015 \u2015");//对应的符号为占一个字符的大小
            tvDiscountPay.setTextColor(getResources().getColor(R.color.deep_color));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a request that has not called back yet is handled here, and the field is then
        // cleared.
        if (mGetUserDiscount != null) {
            mGetUserDiscount.a(true);
            mGetUserDiscount = null;
        }
    }
}
