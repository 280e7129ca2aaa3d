/*
 * Shows one order's detail fetched from the server and lets the user attach a customer to the
 * order before closing. onCreate reads the order id and fresh-order flag, starts getOrderByNet and
 * loads local fans into the phone dropdown. The network callback fills the header, reward and
 * goods sections through showGoodsInfo, and shows either the already bound customer or the phone
 * input. The user picks a customer from the list screen or the dropdown, or types a phone;
 * chosenCustomer and the typed text are the shared state that checkIfNeedSaveInfo reads on
 * finishing. bindUser posts the binding and then closes the screen through finishOrder, which
 * follows the fresh-order flag.
 */
package com.pribevia.dispatcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.aa;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g_2;
import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Customer;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.util.CustomerValidator;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.OrderDetailRequest;
import com.pribevia.dispatcher.net.pojo.request.BindUserRequest;
import com.pribevia.dispatcher.net.pojo.response.OrderGoodItem;
import com.pribevia.dispatcher.net.pojo.response.Order;
import com.pribevia.dispatcher.net.pojo.response.FanInfo;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.OrderTag;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.StatefulLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 订单详情页，可为订单绑定客户。
 */
public class NewOrderDetailActivity extends BaseActivity2 implements View.OnClickListener, StatefulLayout.OnScreenClickRefreshListener {

    /**
     * Both extras are written by start(); onCreate reads the id with a default of -1 and closes
     * the screen when it is not positive.
     */
    public static final String EXTRA_IS_FRESH_ORDER = "EXTRA_IS_FRESH_ORDER";
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";

    @ViewInject(id = R.id.view_stateful)
    StatefulLayout mViewStateful;
    @ViewInject(id = R.id.btn_finish_order)
    Button btnFinish;
    @ViewInject (id = R.id.btn_print)
    Button btnPrint;

    @ViewInject(id = R.id.view_accumulative_discount)
    private RelativeLayout discountLayout;
    @ViewInject(id = R.id.fans_discount_tv)
    private TextView discountTv;
    @ViewInject(id = R.id.coupon_tv)
    private TextView coupon;
    @ViewInject(id = R.id.tv_payment_way)
    private TextView tvPaymentWay;
    @ViewInject(id = R.id.goods_tv)
    private TextView good;
    @ViewInject(id = R.id.bill_payment_tv)
    private TextView payment;
    @ViewInject(id = R.id.order_time_tv)
    private TextView orderTime;
    @ViewInject(id = R.id.order_number_tv)
    private TextView orderNo;
    @ViewInject(id = R.id.bill_fan_info_acctv)
    private AutoCompleteTextView fanAutoCtv;
    @ViewInject(id = R.id.iv_remove)
    private ImageView ivRemove;
    @ViewInject(id = R.id.iv_pay_stamp)
    private ImageView ivPayStamp;
    @ViewInject(id = R.id.tv_confirm_code)
    private TextView tvConfirmCode;
    @ViewInject(id = R.id.tv_order_tags)
    private TextView tvOrderTags;
    @ViewInject(id = R.id.txt_see_detail_data)
    TextView mTxtGotoCustomerDetail;
    @ViewInject(id = R.id.view_order_tags)
    private RelativeLayout tagsLayout;
    @ViewInject(id = R.id.layout_fan_info)
    View layoutFanInfo;
    @ViewInject(id = R.id.layout_input_phone)
    View layoutInputPhone;
    @ViewInject(id = R.id.iv_choose_fans)
    ImageView ivChooseFans;
    @ViewInject(id = R.id.tv_fan_name)
    TextView tvFanName;
    @ViewInject(id = R.id.iv_fan_avatar)
    ImageView ivFanAvatar;
    @ViewInject(id = R.id.view_random_reward)
    RelativeLayout randomRewardLayout;
    @ViewInject(id = R.id.tv_random_reward)
    TextView tvRandomReward;

    @ViewInject(id = R.id.ll_order_good_items)
    private LinearLayout goodLayout;
    @ViewInject(id = R.id.goods_info_rl)
    private RelativeLayout goodsInfoLayout;

    /**
     * Handle of the pending bind request; it is nulled in the bind callback and in the loading
     * dialog's cancel listener, so non-null means a bind is still outstanding.
     */
    private p bindUserReq;
    private List<String> mMobileNumList = new ArrayList<>();
    private List<Customer> mFansList = new ArrayList<>();
    private ArrayAdapter<String> autoCompleteAdapter;
    /**
     * Stays null until a detail response parses to an order; while null, finishing skips any
     * customer binding and a failed load shows the error screen instead of a toast.
     */
    private Order order;
    /**
     * When true the pay stamp is shown, and both back and finish go through onBackPressed's
     * fresh-order branch instead of finish().
     */
    private boolean isFreshOrder;
    private p requestGetOrderDetail;
    private long mOrderId;
    /**
     * Customer picked from the list screen or the phone dropdown; when set it takes priority over
     * any typed text and the order is bound by its id.
     */
    private com.pribevia.dispatcher.busi.customer.Customer chosenCustomer;
    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_bill;
    }

    /**
     * 将订单与客户绑定。
     */
    private void bindUser(final String mobileNum, final long customerId) {
        final LoadingDialog loadingDialog = showLoadingDialog("正在保存数据...", true);
        // Cancelling the dialog drops the pending bind handle; the null check covers a cancel that
        // arrives after the callback has already cleared it.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                if (bindUserReq != null) {
                    bindUserReq.a(true);
                    bindUserReq = null;
                }
            }
        });
        BindUserRequest request = new BindUserRequest();
        request.setOrderId(mOrderId);
        // A positive id binds an existing customer, otherwise the phone is sent;
        // checkIfNeedSaveInfo passes -1 for a typed number, so only setPhone is called in that
        // case.
        if (customerId > 0) {
            request.setCustomerId(customerId);
        } else {
            request.setPhone(mobileNum);
        }
        bindUserReq = ApiClient2.bindUser(this, request, new ResponseCallback() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse2 response, String errorMsg) {
                bindUserReq = null;
                cancelLoadingDialog(loadingDialog);
                // Only a successful bind sets RESULT_OK and refreshes the local customer cache;
                // finishOrder runs either way, so a failed bind still closes the screen without
                // reporting a change to the caller.
                if (success) {
                    setResult(RESULT_OK);
                    SyncDataIntentService.startFetchCustomers(getApplicationContext());
                }
                finishOrder();
            }
        });
    }

    /**
     * Decides what finishing does: with no order loaded it closes at once; a chosen customer is
     * bound by id; empty text closes without binding; a typed phone is bound only if
     * CustomerValidator accepts it, otherwise the screen stays open.
     */
    private void checkIfNeedSaveInfo() {
        // The text is read before branching but is used only when no customer has been chosen.
        String mobileNum = fanAutoCtv.getEditableText().toString().trim();
        if (order == null) {
            finishOrder();
        } else if (chosenCustomer != null) {
            bindUser(chosenCustomer.getName(), chosenCustomer.getId());
        } else {
            if (TextUtils.isEmpty(mobileNum)) {
                finishOrder();
            } else if (CustomerValidator.validatePhone(this, mobileNum)) {
                bindUser(mobileNum, -1);
            }
        }
    }

    /**
     * Linear scan that returns the first customer whose phone equals the given string, or null
     * when none matches.
     */
    private Customer findCustomerByPhone(String phone, List<Customer> customers) {
        Customer customer = null;
        for (Customer fan : customers) {
            if (phone.equals(fan.getPhone())) {
                customer = fan;
                break;
            }
        }
        return customer;
    }

    private void finishOrder() {
        // A fresh order leaves through onBackPressed so that its fresh-order branch runs; any
        // other order simply finishes.
        if (isFreshOrder) {
            onBackPressed();
        } else {
            finish();
        }
    }

    /** 有备注名时返回备注名，否则返回昵称 */
    public static String getCustomerName(Customer customer) {
        String name = "";
        // TextUtils.isEmpty treats null and "" alike, so a missing remark name falls back to the
        // nickname.
        if (!TextUtils.isEmpty(customer.getRemarkName())) {
            name = customer.getRemarkName();
        }else {
            name = customer.getNickname();
        }
        return name;
    }

    /**
     * Returns the first row of a local database name query, or null when the query yields no rows.
     */
    private Customer getFansByName(String name) {
        Customer fan = null;
        List<Customer> list = DatabaseManager.getInstance().queryByName(name);
        if (list.size() > 0) {
            fan = list.get(0);
        }
        return fan;
    }

    private void getOrderByNet(String orderId) {
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
        orderDetailRequest.setOrderId(orderId);
        // The loading state covers the screen until the callback chooses content, empty or error.
        mViewStateful.showLoading();
        requestGetOrderDetail = ApiClient2.getOrderDetail(this, orderDetailRequest, new ResponseCallback() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse2 response, String errorMsg) {
                // Clearing the handle first lets onDestroy tell whether a detail request is still
                // pending.
                requestGetOrderDetail = null;
                if (success) {
                    order = response.parseData(Order.class);
                    if (order != null) {
                        mViewStateful.showContent();
                        FanInfo fanInfo = order.getFanInfo();
                        // A customer id above zero means the order is already bound, so the
                        // read-only customer row is shown and made clickable for the detail
                        // screen, while the phone input and remove icon are hidden.
                        if (fanInfo != null && fanInfo.getCustomerId() > 0) {
                            layoutFanInfo.setVisibility(View.VISIBLE);
                            layoutFanInfo.setOnClickListener(NewOrderDetailActivity.this);
                            layoutInputPhone.setVisibility(View.GONE);
                            ivRemove.setVisibility(View.GONE);
                            mTxtGotoCustomerDetail.setVisibility(View.VISIBLE);
                            initFanInfoLayout(fanInfo.getName(), fanInfo.getAvatarUrl(), fanInfo.getPhone());
                        } else {
                            // An unbound order shows the phone input so a customer can be attached
                            // before finishing.
                            layoutFanInfo.setVisibility(View.GONE);
                            layoutInputPhone.setVisibility(View.VISIBLE);
                            ivRemove.setVisibility(View.VISIBLE);
                        }
                        // createTime is turned into a string before StringUtils.formatDate renders
                        // it with the yyyy-MM-dd pattern.
                        String date = StringUtils.formatDate(order.getCreateTime() + "", "yyyy-MM-dd");
                        orderTime.setText(date);
                        orderNo.setText(order.getOrderNo());
                        // Currency format for the China locale fixed at two decimals, so a reward
                        // of 3.5 shows as 3.50 with the yuan sign; a reward of 0 or less hides the
                        // whole row.
                        NumberFormat instance = NumberFormat.getCurrencyInstance(Locale.CHINA);
                        instance.setMaximumFractionDigits(2);
                        instance.setMinimumFractionDigits(2);
                        double amount = order.getRandomReward();
                        if (amount > 0) {
                            tvRandomReward.setText(instance.format(amount));
                        }else {
                            randomRewardLayout.setVisibility(View.GONE);
                        }
                        showGoodsInfo(order);
                    } else {
                        // A successful response that parses to no order shows the empty state.
                        mViewStateful.showEmpty();
                    }
                } else {
                    // On failure, an order from an earlier load stays on screen with a toast; with
                    // nothing loaded yet, the error view shows the message and a tap on it retries
                    // through onScreenClick.
                    if (order == null) {
                        mViewStateful.setErrorText(errorMsg);
                        mViewStateful.showError();
                    } else {
                        mViewStateful.showContent();
                        toast(errorMsg);
                    }
                }
            }
        });
    }

    private void initFanInfoLayout(String userName, String avatar, String phone) {
        g_2.a(this).a(avatar).e(R.drawable.ic_empty).a(ivFanAvatar);
        // The row reads name, two spaces, then phone; when the name equals the phone the phone is
        // blanked, so a customer named by its own number shows that number once.
        if (userName.equals(phone)) {
            phone = "";
        }
        tvFanName.setText(userName + "  " + phone);
    }

    private void loadLocalFansList() {
        // Every local fan feeds the dropdown; the adapter lists the phone strings built by
        // AccountActivity.getMobileNumListFromFansList, and the item click maps a picked phone
        // back through findCustomerByPhone over this same mFansList.
        mFansList = DatabaseManager.getInstance().queryAllFans();
        mMobileNumList = AccountActivity.getMobileNumListFromFansList(mFansList);
        autoCompleteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, mMobileNumList);
        fanAutoCtv.setAdapter(autoCompleteAdapter);
        // Anchoring to the input row makes the suggestions drop below the whole row rather than
        // below the text field alone.
        fanAutoCtv.setDropDownAnchor(R.id.layout_input_phone);
    }

    private void showGoodsInfo(Order order) {
        // Plain number format with exactly two decimals for item prices, e.g. 12.5 becomes 12.50.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);

        // payment arrives as a string and is parsed to a double, so a non-numeric value throws
        // NumberFormatException.
        payment.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(Double.parseDouble(order.getPayment())));
        String discount = order.getDiscount();
        // The discount row shows only for a positive value, printed as received after "- ", e.g.
        // "5.00" shows as "- 5.00"; an empty or non-positive value hides the row.
        if (!StringUtils.isEmpty(discount) && Double.valueOf(discount) > 0) {
            discountTv.setText(String.format("- %1$s", discount));
        } else {
            discountLayout.setVisibility(View.GONE);
        }
        tvConfirmCode.setText(order.getConfirmCode());
        tvPaymentWay.setText(order.getPaymentWay());
        // The placeholder dashes appear when there is no coupon name or when the rate string is
        // exactly "0.0000"; any other spelling of zero still shows the name.
        if (StringUtils.isEmpty(order.getCouponName()) || "0.0000".equals(order.getCouponRate())) {
            coupon.setText("\u2015 \u2015");
        } else {
            coupon.setText(order.getCouponName());
        }
        // 明细列表
        goodLayout.removeAllViews();
        List<OrderGoodItem> goodItems = order.getGoodItems();
        OrderGoodItem goodItem;
        // Each item inflates one row reading "● name" and "quantity × price", e.g. 2 items at 12.5
        // show "2 × 12.50"; the layout was emptied just before, so a reload does not stack
        // duplicate rows.
        for (int i = 0; i < goodItems.size(); i++) {
            goodItem = goodItems.get(i);
            View child = LayoutInflater.from(this).inflate(R.layout.list_item_good_order_detail, goodLayout, false);
            TextView tvName = (TextView) child.findViewById(R.id.tv_good_name);
            TextView tvQuantityAndPrice = (TextView) child.findViewById(R.id.tv_good_quantity_and_price);
            tvName.setText(String.format("\u25cf %1$s", goodItem.getName()));
            tvQuantityAndPrice.setText(String.format("%1$d \u00d7 %2$s", goodItem.getQuantity(), nf.format(goodItem.getPrice())));
            goodLayout.addView(child);
        }
        // 订单标签
        List<OrderTag> tags = order.getTags();
        // Tags are joined with commas and no spaces, e.g. tags A and B give "A,B"; a null or empty
        // list hides the row.
        if (tags != null && tags.size() > 0) {
            tagsLayout.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                OrderTag tag = tags.get(i);
                if (0 == i)
                    builder.append(tag.getName());
                else
                    builder.append("," + tag.getName());
            }
            tvOrderTags.setText(builder);
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }

    public static void start(Activity context, String orderNo, boolean isFreshOrder) {
        Intent starter = new Intent(context, NewOrderDetailActivity.class);
        // The order number must be a decimal long, since Long.parseLong throws
        // NumberFormatException otherwise.
        starter.putExtra(EXTRA_ORDER_ID, Long.parseLong(orderNo))
                .putExtra(EXTRA_IS_FRESH_ORDER, isFreshOrder);
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 10 is the one used when CustomerListActivity is opened from
                // iv_choose_fans.
                case 10:
                    // The picked customer comes from the serializable extra and is shown without a
                    // phone; the detail link is hidden because the row now holds a pending choice,
                    // not the order's bound customer.
                    chosenCustomer = (com.pribevia.dispatcher.busi.customer.Customer) data.getSerializableExtra("extra_selected_customer");
                    initFanInfoLayout(chosenCustomer.getName(), chosenCustomer.getAvatarUrl(), "");
                    layoutFanInfo.setVisibility(View.VISIBLE);
                    layoutInputPhone.setVisibility(View.GONE);
                    ivRemove.setVisibility(View.VISIBLE);
                    mTxtGotoCustomerDetail.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // For a fresh order the back action goes through aa.a instead of the default back
        // handling.
        if (isFreshOrder) {
            aa.a(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_fan_info:
                // 跳到用户详情页面
                Intent intent = new Intent(getActivityContext(), CustomerActivity.class);
                // This listener is attached only when the loaded order has fan info with a
                // positive customer id, so getFanInfo is non-null here.
                intent.putExtra("customer_id", order.getFanInfo().getCustomerId());
                intent.putExtra("customer_name", order.getFanInfo().getCustomerName());
                startActivity(intent);
                break;
            case R.id.iv_remove:
                // Clearing both the choice and the text makes the next finish close without
                // binding unless a new phone is typed.
                chosenCustomer = null;
                layoutInputPhone.setVisibility(View.VISIBLE);
                layoutFanInfo.setVisibility(View.GONE);
                fanAutoCtv.setText("");
                break;
            case R.id.iv_choose_fans:
                intent = new Intent(this, CustomerListActivity.class);
                // Opens the customer list in mode 2 for a result under request code 10, which
                // onActivityResult handles.
                intent.putExtra("extra_mode", 2);
                startActivityForResult(intent, 10);
                break;
            case R.id.btn_print:
                printOrder(order);
                break;
            case R.id.btn_finish_order:
                // The finish button and the keyboard Done action share this path.
                checkIfNeedSaveInfo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOrderId = getIntent().getLongExtra(EXTRA_ORDER_ID, -1);
        isFreshOrder = getIntent().getBooleanExtra(EXTRA_IS_FRESH_ORDER, false);
        // Listeners are wired only for a valid id; otherwise the activity closes before anything
        // loads.
        if (mOrderId > 0) {
            getOrderByNet(Long.toString(mOrderId));
            loadLocalFansList();
            fanAutoCtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean result = false;
                    // Done hides the keyboard and then finishes exactly as the finish button does;
                    // other actions are left unhandled.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        checkIfNeedSaveInfo();
                        result = true;
                    }
                    return result;
                }
            });
            fanAutoCtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String item = autoCompleteAdapter.getItem(position);
                    // The selected dropdown text is a phone, mapped back to its local customer and
                    // converted by toCustomer into chosenCustomer, so finishing binds by id.
                    Customer fan = findCustomerByPhone(item, mFansList);
                    initFanInfoLayout(fan.getName(), fan.getAvatarUrl(), fan.getPhone());
                    layoutFanInfo.setVisibility(View.VISIBLE);
                    layoutInputPhone.setVisibility(View.GONE);
                    ivRemove.setVisibility(View.VISIBLE);
                    chosenCustomer = fan.toCustomer();
                }
            });
            ivPayStamp.setVisibility(isFreshOrder ? View.VISIBLE : View.GONE);
            mViewStateful.setOnScreenClickRefreshListener(this);
            btnPrint.setOnClickListener(this);
            btnFinish.setOnClickListener(this);
            ivChooseFans.setOnClickListener(this);
            ivRemove.setOnClickListener(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the detail request is handled here; the bind handle is dropped by its callback or
        // by the loading dialog's cancel listener.
        if (requestGetOrderDetail != null) {
            requestGetOrderDetail.a(true);
            requestGetOrderDetail = null;
        }
        super.onDestroy();
    }

    @Override
    public void onScreenClick(View v) {
        // Retrying from the error screen reloads the same order id.
        getOrderByNet(String.valueOf(mOrderId));
    }
}
