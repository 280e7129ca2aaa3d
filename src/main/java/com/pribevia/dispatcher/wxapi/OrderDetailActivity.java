package com.pribevia.dispatcher.wxapi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.g_2;
import com.d.a.a.p;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.GBLIntent;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.BaseActivity2;
import com.pribevia.dispatcher.activity.CustomerActivity;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.DbOrder;
import com.pribevia.dispatcher.db.DbOrderGoods;
import com.pribevia.dispatcher.db.DbOrderUser;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.BindGoodsRequest;
import com.pribevia.dispatcher.net.pojo.request.ConfirmPaymentRequest;
import com.pribevia.dispatcher.net.pojo.request.OrderDetailRequest;
import com.pribevia.dispatcher.net.pojo.request.OrderOperationRequest;
import com.pribevia.dispatcher.net.pojo.request.RemindUserRequest;
import com.pribevia.dispatcher.net.pojo.request.RewardListRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.BindGoods;
import com.pribevia.dispatcher.net.pojo.response.FanInfo;
import com.pribevia.dispatcher.net.pojo.response.Order;
import com.pribevia.dispatcher.net.pojo.response.OrderGoodItem;
import com.pribevia.dispatcher.net.pojo.response.OrderTag;
import com.pribevia.dispatcher.net.pojo.response.RewardCount;
import com.pribevia.dispatcher.net.pojo.response.RewardMerchant;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.pay.SelectGoodsActivity;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.util.PhoneUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.MyGridView;
import com.pribevia.dispatcher.widget.StatefulLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity2 {

    /**
     * Intent keys shared with callers: ORDER_DETAIL names the bundle passed in and
     * ORDER_DETAIL_DATA the Order inside it, while ORDER_RESULT names the bundle handed back on
     * success, which holds the order under ORDER and the operation type under
     * ORDER_OPERATION_TYPE_KEY.
     */
    public static String ORDER_DETAIL = "order_detail";             // 订单详情标签
    public static String ORDER_DETAIL_DATA = "order_detail_data";   // 订单详情数据
    public static String ORDER_RESULT = "order_result";             // 订单操作完的标签
    public static String ORDER = "order";                           // 订单数据标签
    public static String ORDER_OPERATION_TYPE_KEY = "order_operation_type_key";
    /**
     * Values written under ORDER_OPERATION_TYPE_KEY in the result bundle, one per successful
     * operation; a confirmed payment in determinePayment also reports DELIVER.
     */
    public static final String ORDER_OPERATION_DELIVER = "order_operation_deliver";
    public static final String ORDER_OPERATION_CANCEL = "order_operation_cancel";
    public static final String ORDER_OPERATION_RETURN = "order_operation_return";
    public static final String ORDER_OPERATION_REJECT_RETURN = "order_operation_reject_return";
    public static final String ORDER_ID = "order_id";
    /**
     * Passed to startActivityForResult in setGoodsView and matched in onActivityResult; the two
     * must stay equal.
     */
    private static final int REQUEST_FACE_PAY_GOOD = 1;  // 刷脸支付追加商品请求码

    /**
     * Sentinel meaning "send no operation field": operateOrder and verityThisOrderReq skip
     * setOperation for it, and a success with it is reported as a delivery.
     */
    private static final String NO_TYPE = "no_type";
    /**
     * Set only when the screen is opened without the ORDER_DETAIL bundle, and null otherwise;
     * verityThisOrderReq passes this field to deleteDataFromDB, so its value picks the delete
     * branch there.
     */
    private String orderId;

    /**
     * Read from the order_status extra, -1 when the extra is absent.
     */
    public int mOrderStatus;
    /**
     * Operation type of the last successful request, copied into the result bundle; null until an
     * operation callback sets it.
     */
    public String mOrderOperation;

    @ViewInject(id = R.id.tv_store_red_envelope)
    TextView tvRedEnvelope;                         // 商家红包
    @ViewInject(id = R.id.view_stateful)
    StatefulLayout mViewStateful;                   // 状态布局
    @ViewInject(id = R.id.layout_customer_basic_data)
    RelativeLayout mCustomerBasicDataLayout;        // 顾客基本资料布局
    @ViewInject(id = R.id.iv_customer_avatar)
    ImageView iv_customer_avatar;                   // 顾客头像
    @ViewInject(id = R.id.tv_customer_name)
    TextView tv_customer_name;                      // 顾客基本信息
    @ViewInject(id = R.id.tv_customer_name)
    TextView mTxtSeeCustomerData;
    @ViewInject(id = R.id.rl_customer_mobile_no)
    RelativeLayout rl_customer_mobile_no;           // 顾客电话
    @ViewInject(id = R.id.tv_customer_mobile_no)
    TextView tv_customer_mobile_no;                 // 顾客电话
    @ViewInject(id = R.id.view_customer_address)
    RelativeLayout addressLayout;                   // 地址布局
    @ViewInject(id = R.id.tv_customer_address)
    TextView tv_customer_address;                   // 顾客地址
    @ViewInject(id = R.id.tv_order_confirm_code)
    TextView tv_confirm_code;                       // 确认码
    @ViewInject(id = R.id.tv_order_no)
    TextView tv_order_no;                           // 订单号
    @ViewInject(id = R.id.tv_order_time)
    TextView tv_order_time;                         // 下单时间
    @ViewInject(id = R.id.tv_order_fan_discount)
    TextView tv_order_fan_discount;                 // 粉丝订单折扣
    @ViewInject(id = R.id.view_order_fan_discount)
    RelativeLayout fanDiscountLayout;               // 粉丝订单折扣布局
    @ViewInject(id = R.id.tv_order_payment_way)
    TextView tv_order_payment_way;                  // 支付方式
    @ViewInject(id = R.id.view_table_no)
    RelativeLayout tableNoLayout;                   // 桌号布局
    @ViewInject(id = R.id.tv_table_no)
    TextView tv_table_no;                           // 桌号
    @ViewInject(id = R.id.view_store_clerk_name)
    RelativeLayout storeClerkLayout;                // 服务员布局
    @ViewInject(id = R.id.tv_store_clerk_name)
    TextView tv_store_clerk_name;                   // 服务员
    @ViewInject(id = R.id.view_single_full_reducation)
    RelativeLayout fullReducationLayout;            // 单笔满减布局
    @ViewInject(id = R.id.tv_face_pay_deducation)
    TextView tv_face_pay_deducation;                // 刷脸支付降额
    @ViewInject(id = R.id.tv_order_tags)
    TextView tv_tags;                               // 订单标签
    @ViewInject(id = R.id.view_order_tags)
    RelativeLayout tagsLayout;                      // 订单标签布局
    @ViewInject(id = R.id.ll_order_good_items)
    LinearLayout ll_order_good_items;               // 订单商品条目
    @ViewInject(id = R.id.tv_payment_money)
    TextView tv_payment_money;                      // 应付金额
    @ViewInject(id = R.id.tv_actual_payment_money)
    TextView tv_actual_payment_money;               // 实付金额
    @ViewInject(id = R.id.tv_order_state_label)
    TextView tv_order_state_label;                  // 订单状态标签
    @ViewInject(id = R.id.btn_positive)
    Button btn_positive;
    @ViewInject(id = R.id.btn_negative)
    Button btn_negative;
    @ViewInject(id = R.id.btn_print)
    Button btn_print;                               // 打印小票按钮

    @ViewInject(id = R.id.view_random_award)
    RelativeLayout randomAwardLayout;               // 随机奖励布局
    @ViewInject(id = R.id.tv_random_award)
    TextView tv_random_award;                       // 随机奖励
    @ViewInject(id = R.id.tv_reward_merchant_count)
    TextView tv_reward_merchant_count;              // 获得随机打赏商家数字
    @ViewInject(id = R.id.gv_merchant_list)
    MyGridView gv_merchant_list;                    // 获得随机打赏商家列表
    @ViewInject(id = R.id.view_store_red_envelope)
    RelativeLayout redEnvelopeLayout;               // 商家红包

    /**
     * Shared by operateOrder, remindUserReq and verityThisOrderReq: each call replaces it with a
     * new dialog, and each callback cancels whatever the field holds when its response arrives.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Hold the values returned by the detail and reward requests so onDestroy can call a(true) on
     * them and drop them.
     */
    private p requestOrderDetail;
    private p requestGetRewardList;

    /**
     * Set from the intent or by getOrderByNet and read by every handler below, so no handler may
     * run before it is filled.
     */
    private Order order = null;
    /**
     * Filled by initOrderDetail from order.getTags() and joined there for the tags row.
     */
    private List<OrderTag> tagsList;


    /**
     * Appends the current time in milliseconds to type: type "img" at 12345 ms gives "img12345",
     * and a null type gives just "12345".
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_FACE_PAY_GOOD is handled; data must then carry an
        // ArrayList of BindGoods under "good_list", because submitGood iterates it without a null
        // check.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_FACE_PAY_GOOD) {
                // 返回追加商品数据
                ArrayList<BindGoods> goodList = (ArrayList<BindGoods>) data.getSerializableExtra("good_list");
                // The goods chosen in SelectGoodsActivity are bound to this order on the server,
                // and the order is then fetched again.
                submitGood(goodList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("订单详情");
        setBackButtonVisibility(true);

        // 获取传来的订单详情
        if (getIntent() != null) {
            // Read before the branch so it is set on both paths.
            mOrderStatus = getIntent().getIntExtra("order_status", -1);
            // With no ORDER_DETAIL bundle the order is loaded from the server by ORDER_ID, and
            // initOrderDetail runs later in the callback; with one, the serialized Order is shown
            // at once with no network call.
            if (getIntent().getBundleExtra(ORDER_DETAIL) == null) {
                //get detail order by req
                orderId = getIntent().getStringExtra(ORDER_ID);
                getOrderByNet(orderId);
            } else {
                // The bundle must hold an Order under ORDER_DETAIL_DATA, since initOrderDetail
                // reads order.getCustomer() right away.
                order = (Order) getIntent().getBundleExtra(ORDER_DETAIL).getSerializable(ORDER_DETAIL_DATA);
                initOrderDetail();
            }
        }

        // Wired on both paths, so on the network path the print button is live before the order
        // arrives; it passes the order field as it is at the moment of the tap.
        initPrintButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent: onCreate does not run again, so an order named in the
        // new intent is not loaded here.
        setIntent(intent);
    }

    private void getOrderByNet(final String orderId) {
        // The stateful layout shows loading until the callback switches it to content, to empty (a
        // success whose data holds no Order), or to error with the server's message.
        mViewStateful.showLoading();
        OrderDetailRequest request = new OrderDetailRequest();
        request.setOrderId(orderId);
        // The returned value is kept in requestOrderDetail for onDestroy.
        requestOrderDetail = ApiClient2.getOrderDetail(this, request, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String errorMessage) {
                if (success) {
                    order = response.getData(Order.class);
                    if (order != null) {
                        mViewStateful.showContent();
                        // initOrderDetail clears the goods rows before adding them, so a reload
                        // after submitGood replaces the rows instead of appending to them.
                        initOrderDetail();
                    } else {
                        mViewStateful.showEmpty();
                    }
                } else {
                    mViewStateful.setErrorText(errorMessage);
                    mViewStateful.showError();
                }
            }
        });
    }

    /**
     * 初始化打印小票按钮
     */
    private void initPrintButton() {
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhugeTrack("触发打印小票次数");
                printOrder(order);
            }
        });
    }

    /**
     * 初始化订单详情
     */
    private void initOrderDetail() {
        // 顾客数据
        final FanInfo fanInfo = order.getCustomer();

        // 顾客头像
        g_2.a(this)
                .a(fanInfo.getAvatar())
                .a(60, 60)
                .a(iv_customer_avatar);

        // 顾客基本信息
        tv_customer_name.setText(fanInfo.getNickname());

        final String mobileNo = fanInfo.getMobile();
        if (!StringUtils.isEmpty(mobileNo)) {
            // The phone row is shown whenever a number exists; whether it can dial is decided
            // separately below.
            rl_customer_mobile_no.setVisibility(View.VISIBLE);
            tv_customer_mobile_no.setText(mobileNo);
        } else {
            rl_customer_mobile_no.setVisibility(View.GONE);
        }

        // Dialing is wired only for an all-digit number, so a number such as "138-0000" is still
        // displayed but its row is disabled.
        if (TextUtils.isEmpty(mobileNo) || !TextUtils.isDigitsOnly(mobileNo)) {
            rl_customer_mobile_no.setEnabled(false);
        } else {
            // Tapping asks for confirmation first, and only the positive button calls
            // PhoneUtils.call with the captured number.
            rl_customer_mobile_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialogBuilder.Builder(getActivityContext())
                            .setMessage("要拨打电话吗？")
                            .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    PhoneUtils.call(getActivityContext(), mobileNo);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            });
        }

        // 顾客基本资料
        mCustomerBasicDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the customer screen, passing the customer id and the customer name as
                // extras.
                Intent intent = new Intent(getActivityContext(), CustomerActivity.class);
                intent.putExtra("customer_id", fanInfo.getCustomerId());
                intent.putExtra("customer_name", fanInfo.getName());
                startActivity(intent);
            }
        });

        // 顾客地址
        String address = fanInfo.getAddress();
        // An empty or missing address hides the whole address row.
        if (!StringUtils.isEmpty(address)) {
            addressLayout.setVisibility(View.VISIBLE);
            tv_customer_address.setText(address);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        // 确认码
        tv_confirm_code.setText(order.getConfirmCode());
        // 订单编号
        tv_order_no.setText(order.getOrderNo());
        // 下单时间
        tv_order_time.setText(StringUtils.formatDate(String.valueOf(order.getOrderTime()), "yyyy-MM-dd"));
        // 金额，以适宜的格式显示
        NumberFormat format = NumberFormat.getNumberInstance();
        // Fixed at two decimals for the goods prices: 2.5 becomes "2.50", and the default locale
        // picks the separators.
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        // Currency format for the China locale, used for the random award and the paid amount:
        // 12.3 prints as 12.30 with the yuan sign.
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        currencyFormat.setMaximumFractionDigits(2);
        currencyFormat.setMinimumFractionDigits(2);
        // 粉丝订单折扣
        String fanDiscount = order.getFanOrderDiscount();
        // Shown only when the string parses to a positive number; it must be numeric, because
        // Double.valueOf throws NumberFormatException otherwise. "0" or an empty value hides the
        // row, and "3.5" shows as "- 3.5" with no rounding.
        if (!TextUtils.isEmpty(fanDiscount) && (Double.valueOf(fanDiscount)) > 0) {
            tv_order_fan_discount.setText(String.format("- %1$s", fanDiscount));
        } else {
            fanDiscountLayout.setVisibility(View.GONE);
        }
        // 支付方式
        tv_order_payment_way.setText(order.getPaymentWay());
        // 桌号
        String tableNo = order.getTableNo();
        // An empty table number hides its row; the clerk row below follows the same rule.
        if (!StringUtils.isEmpty(tableNo)) {
            tv_table_no.setText(tableNo);
        } else {
            tableNoLayout.setVisibility(View.GONE);
        }
        // 服务员
        String clerkName = order.getClerkName();
        if (!StringUtils.isEmpty(clerkName)) {
            tv_store_clerk_name.setText(clerkName);
        } else {
            storeClerkLayout.setVisibility(View.GONE);
        }

        // 刷脸支付降额
        String faceDeduction = order.getFacePayDeduction();
        // Same rule as the fan discount: the value must parse as a number and be above zero for
        // its row to stay.
        if (!TextUtils.isEmpty(faceDeduction) && Double.valueOf(faceDeduction) > 0) {
            tv_face_pay_deducation.setText(String.format("- %1$s", faceDeduction));
        } else {
            fullReducationLayout.setVisibility(View.GONE);
        }
        // 订单标签
        tagsList = order.getTags();
        // Tag names are joined by commas with no spaces, so tags A, B, C show "A,B,C"; a null or
        // empty list hides the row.
        if (tagsList != null && tagsList.size() > 0) {
            StringBuilder tagsBuilder = new StringBuilder();
            for (int i = 0; i < tagsList.size(); i++) {
                OrderTag tag = tagsList.get(i);
                if (i == 0) {
                    tagsBuilder.append(tag.getName());
                } else {
                    tagsBuilder.append("," + tag.getName());
                }
            }
            tv_tags.setText(tagsBuilder);
        } else {
            tagsLayout.setVisibility(View.GONE);
        }

        // 商家红包判断
        if (order.getRedEnvelopeFlag() == 1) {
            String redEnvelope = order.getCouponAmount();
            if (!TextUtils.isEmpty(redEnvelope) && (Double.valueOf(redEnvelope)) > 0) {
                tvRedEnvelope.setText(String.format("- %1$s", redEnvelope));
            } else {
                redEnvelopeLayout.setVisibility(View.GONE);
            }
        } else {
            redEnvelopeLayout.setVisibility(View.GONE);
        }

        // 随机奖励
        double randomAward = order.getRandomAward();
        // Only a positive award shows the row; the same test at the end of this method decides
        // whether getRewardList runs.
        if (randomAward > 0) {
            tv_random_award.setText(currencyFormat.format(randomAward));
        } else {
            randomAwardLayout.setVisibility(View.GONE);
        }

        // 实付金额
        tv_actual_payment_money.setText(currencyFormat.format(Double.valueOf(order.getActualPayment())));

        // 订单商品条目
        ll_order_good_items.removeAllViews();
        // getGoods must not return null; an empty list leaves the section with no rows.
        List<OrderGoodItem> list = order.getGoods();
        for (int i = 0; i < list.size(); i++) {
            OrderGoodItem item = list.get(i);

            // Inflated against the container with attachToRoot false, so the row keeps its layout
            // params, and then added explicitly.
            View view = LayoutInflater.from(this).inflate(R.layout.list_item_good_order_detail, ll_order_good_items, false);
            TextView tv_good_name = (TextView) view.findViewById(R.id.tv_good_name);
            TextView tv_good_quantity_and_price = (TextView) view.findViewById(R.id.tv_good_quantity_and_price);

            tv_good_name.setText(String.format("● %1$s", item.getName()));
            // Each row reads "quantity × price": quantity 3 and price 2.5 give "3 × 2.50"; %1$d
            // needs an integral quantity.
            tv_good_quantity_and_price.setText(String.format("%1$d × %2$s", item.getQuantity(), format.format(item.getPrice())));

            ll_order_good_items.addView(view);
        }

        // 订单状态
        tv_order_state_label.setText(order.getStatusLabel());

        // 根据订单状态来设置相关view的状态
        switch (order.getStatus()) {
            // Statuses 0, 19, 30 and 40 show only the status label and hide both action buttons.
            case 0:
            case 19:
            case 30:
            case 40:
                // 只显示订单状态标签
                if ("secpay".equals(order.getPaymentCode()) || "cash".equals(order.getPaymentCode())) {
                    // For payment codes "secpay" and "cash" the label becomes a red "complete
                    // order" button whose tap only closes the screen, with no request sent.
                    tv_order_state_label.setBackgroundResource(R.drawable.btn_positive_red_round_edge);
                    tv_order_state_label.setText("完成订单");
                    tv_order_state_label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                }
                tv_order_state_label.setVisibility(View.VISIBLE);
                btn_negative.setVisibility(View.GONE);
                btn_positive.setVisibility(View.GONE);
                break;

            // Statuses 17 and 18 show both buttons, mapped to reject_return_goods and return_goods
            // through operateOrder.
            case 17:
            case 18:        // 退货处理
                tv_order_state_label.setVisibility(View.GONE);
                btn_negative.setVisibility(View.VISIBLE);
                btn_positive.setVisibility(View.VISIBLE);
                btn_negative.setText("拒绝退货");
                btn_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        operateOrder("reject_return_goods");
                    }
                });
                btn_positive.setText("确认退货");
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        operateOrder("return_goods");
                    }
                });
                break;

            // Status 20 shows only the positive button, which sends NO_TYPE; operateOrder reports
            // that as a delivery.
            case 20:        // 待发货
                tv_order_state_label.setVisibility(View.GONE);
                btn_negative.setVisibility(View.GONE);
                btn_positive.setVisibility(View.VISIBLE);
                btn_negative.setText("取消订单");
                btn_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        operateOrder("cancel_order");
                    }
                });
                btn_positive.setText("确认发货");
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        operateOrder(NO_TYPE);
                    }
                });
                break;

            // Every other status hides the label and both action buttons.
            default:
                // 其余状态全部隐藏
                tv_order_state_label.setVisibility(View.GONE);
                btn_negative.setVisibility(View.GONE);
                btn_positive.setVisibility(View.GONE);
                break;
        }

        // The reward list is fetched only for orders with a positive random award, after all the
        // views above are filled.
        if (order.getRandomAward() > 0) {
            getRewardList();
        }
    }

    /**
     * 获取今日打赏商家和数量
     */
    private void getRewardList() {
        // Stored in requestGetRewardList for onDestroy.
        requestGetRewardList = ApiClient.getRewardList(this, new RewardListRequest(), new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String errorMessage) {
                if (success) {
                    // The merchant list and the count come from the same response.
                    List<RewardMerchant> merchants = response.getDataList(RewardMerchant.class);
                    RewardCount rewardCount = response.getData(RewardCount.class);
                    int count = rewardCount.getCount();
                    // A failure or a count of zero changes nothing, so the count text and the grid
                    // keep their layout state; a positive count shows both, with the grid backed
                    // by the merchant list.
                    if (count > 0) {
                        tv_reward_merchant_count.setVisibility(View.VISIBLE);
                        tv_reward_merchant_count.setText(String.format("今天已有%d位商家获得了随机奖励", count));
                        gv_merchant_list.setVisibility(View.VISIBLE);
                        RewardAdapter rewardAdapter = new RewardAdapter(merchants);
                        gv_merchant_list.setAdapter(rewardAdapter);
                    }
                }
            }
        });
    }

    /**
     * 对当前订单执行发货、取消、退货等操作
     */
    private void operateOrder(final String operation) {
        // The id is captured before the request so the callback deletes by this order's own id.
        final String currentOrderId = order.getOrderId();
        // Replaces the shared loadingDialog field, which the callback cancels.
        loadingDialog = LoadingDialog.create(this, "", "正在加载..");
        loadingDialog.show();

        OrderOperationRequest oReq = new OrderOperationRequest();

        oReq.setOrderId(currentOrderId);
        // NO_TYPE leaves the operation unset; any other value is sent as given.
        if (!operation.equals(NO_TYPE))
            oReq.setOperation(operation);

        ApiClient.operateOrder(this, oReq, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String errorMessage) {
                // The dialog is cancelled before either branch, so a failure leaves the screen
                // open with the generic error toast.
                loadingDialog.cancel();
                if (success) {
                    String toast = "";
                    // Each known operation relabels and disables the buttons, records its result
                    // type and removes the order from the local database, all before the screen
                    // finishes.
                    switch (operation) {
                        case NO_TYPE:
                            toast = "该订单发货成功!";
                            refreshDispatchFinishUI(R.string.pay_and_pickup);
                            mOrderOperation = ORDER_OPERATION_DELIVER;
                            // Passes the order's own id, so deletion goes by id whenever that id
                            // is non-empty.
                            deleteDataFromDB(currentOrderId, order);
                            break;
                        case "cancel_order":
                            toast = "该订单取消成功!";
                            refreshDispatchFinishUI(R.string.deliver_good);
                            mOrderOperation = ORDER_OPERATION_CANCEL;
                            deleteDataFromDB(currentOrderId, order);
                            break;
                        case "return_goods":
                            toast = "该订单退货成功!";
                            refreshDispatchFinishUI(R.string.return_good_success);
                            mOrderOperation = ORDER_OPERATION_RETURN;
                            deleteDataFromDB(currentOrderId, order);
                            break;
                        case "reject_return_goods":
                            toast = "该订单拒绝退货!";
                            refreshDispatchFinishUI(R.string.return_good);
                            mOrderOperation = ORDER_OPERATION_REJECT_RETURN;
                            deleteDataFromDB(currentOrderId, order);
                            break;
                    }
                    // The fallback toast covers an operation that matches no case; the handlers in
                    // initOrderDetail pass only the four known values.
                    if (!StringUtils.isEmpty(toast))
                        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                    else {
                        // 默认发货成功
                        Toast.makeText(context, "该订单发货成功!", Toast.LENGTH_SHORT).show();
                    }

                    // The caller gets the order and the operation type together in one bundle
                    // under ORDER_RESULT with RESULT_OK, and finish() follows at once.
                    Intent resultIntent = new GBLIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ORDER, order);
                    bundle.putString(ORDER_OPERATION_TYPE_KEY, mOrderOperation);
                    resultIntent.putExtra(ORDER_RESULT, bundle);
                    setResult(RESULT_OK, resultIntent);

                    finish();
                } else {
                    failureToast();
                }
            }
        });
    }

    /**
     * 提醒暂时未发货的用户
     */
    public void remindUserReq(final UserInfo userInfo) {
        // Sends the user id from the given UserInfo; on success it only shows a toast and the
        // screen stays open.
        loadingDialog = LoadingDialog.create(this, "", "正在加载..");
        loadingDialog.show();

        RemindUserRequest urRequest = new RemindUserRequest();
        urRequest.setUserId(userInfo.getUserId());

        ApiClient.remindUser(this, urRequest, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String errorMessage) {
                loadingDialog.cancel();
                if (success) {
                    Toast.makeText(context, "提交成功提醒该用户", Toast.LENGTH_SHORT).show();
                } else {
                    failureToast();
                }
            }
        });
    }

    /**
     * 设置订单商品
     *
     * @param order 该订单数据
     * @param item  该商品数据
     * @param view  该条商品条目视图
     */
    public void setGoodsView(final Order order, final OrderGoodItem item, View view) {
        // Expects a view inflated from order_detail_goods_item, which holds these four ids.
        ImageView image = (ImageView) view.findViewById(R.id.order_detai_item_image);
        TextView title = (TextView) view.findViewById(R.id.order_detai_title);
        TextView spec = (TextView) view.findViewById(R.id.order_detai_item_tip);
        TextView num = (TextView) view.findViewById(R.id.order_detai_item_num);

        // 刷脸商品追加特殊处理
        if (order.isFacePayOrder() && !order.hasSelectedGoods()) {
            // A face-pay order with no goods yet shows an add icon instead of the item image;
            // tapping it opens SelectGoodsActivity for REQUEST_FACE_PAY_GOOD, whose result goes
            // through onActivityResult to submitGood.
            image.setImageResource(R.drawable.post_add);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 进入商品选择界面
                    Intent intent = new Intent(OrderDetailActivity.this, SelectGoodsActivity.class);
                    // The Order is put directly as a Serializable extra, not inside a bundle as
                    // onCreate reads it.
                    intent.putExtra("order_detail", order);
                    startActivityForResult(intent, REQUEST_FACE_PAY_GOOD);
                }
            });
        } else {
            g_2.a(this)
                    .a(item.getImageUrl())
                    .a(180, 180)
                    .a(image);
        }
        // The title puts the type label in brackets before the name: type "A" and name "Tea" give
        // "[A]Tea".
        title.setText("[" + order.getTypeLabel() + "]" + item.getName());
        num.setText("x " + item.getQuantity());
    }

    /**
     * 根据支付状态和支付方式返回订单状态文字
     */
    public String setOrderStatus(boolean isPayed, String payment) {
        // isPayed is checked first; when it is false, payment must be non-null, and any code other
        // than "cod" or "lifeqcard" returns the fixed unpaid text.
        if (isPayed) {
            return getResources().getString(R.string.finish);
        } else if (payment.equals("cod")) {
            return getResources().getString(R.string.cod);
        } else if (payment.equals("lifeqcard")) {
            return getResources().getString(R.string.lifeqcard);
        } else {
            return "未支付";
        }
    }

    /**
     * 设置订单体
     */
    public void setOrderView(final Order order) {
        final FanInfo fanInfo = order.getCustomer();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each call appends one more sub-order block to ll_order_good_items without clearing it
        // first.
        View subView = inflater.inflate(R.layout.order_detail_sub_item, ll_order_good_items, false);
        setSubOrderView(order, fanInfo, subView);
        LinearLayout.LayoutParams subLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the top gap is 10 px at any screen density.
        subLP.setMargins(0, 10, 0, 0);
        ll_order_good_items.addView(subView, subLP);
        LinearLayout goodLayout = (LinearLayout) subView.findViewById(R.id.order_detail_goods);
        List<OrderGoodItem> goods = order.getGoods();
        for (int i = 0; i < goods.size(); i++) {
            OrderGoodItem item = goods.get(i);
            // Inflated with a null parent, so the row's root layout params from XML are dropped
            // and goodLayout applies its defaults.
            View goodView = inflater.inflate(R.layout.order_detail_goods_item, null);
            setGoodsView(order, item, goodView);
            goodLayout.addView(goodView);
            // A 1 px divider goes between goods only and never after the last, so 3 goods get 2
            // dividers.
            if (i != goods.size() - 1) {
                // 商品之间的分割线
                View divider = new View(this);
                RelativeLayout.LayoutParams dividerLP = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                divider.setBackgroundColor(getResources().getColor(R.color.module_color3));
                goodLayout.addView(divider, dividerLP);
            }
        }
    }

    /**
     * 订单操作请求
     */
    public void verityThisOrderReq(final Order order, final String operation) {
        // Replaces the shared loadingDialog field, which the callback cancels.
        loadingDialog = LoadingDialog.create(this, "", "正在加载..");
        loadingDialog.show();

        final OrderOperationRequest oReq = new OrderOperationRequest();

        oReq.setOrderId(order.getOrderId());
        // Same rule as operateOrder: NO_TYPE sends no operation, and anything else, including an
        // empty string, is sent as given.
        if (!operation.equals(NO_TYPE))
            oReq.setOperation(operation);

        ApiClient.operateOrder(this, oReq, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String errorMessage) {
                loadingDialog.cancel();
                if (success) {
                    // Same outcome table as operateOrder, but deleteDataFromDB gets the orderId
                    // field: when the screen was opened with an ORDER_DETAIL bundle that field is
                    // null, so the delete goes through the converted order, customer and goods
                    // instead of by id.
                    String toast = "";
                    switch (operation) {
                        case NO_TYPE:
                            toast = "该订单发货成功!";
                            refreshDispatchFinishUI(R.string.pay_and_pickup);
                            mOrderOperation = ORDER_OPERATION_DELIVER;
                            // 删除数据库中的当前订单
                            deleteDataFromDB(orderId, order);
                            break;
                        case "cancel_order":
                            toast = "该订单取消成功!";
                            refreshDispatchFinishUI(R.string.deliver_good);
                            mOrderOperation = ORDER_OPERATION_CANCEL;
                            // 删除数据库中的当前订单
                            deleteDataFromDB(orderId, order);
                            break;
                        case "return_goods":
                            toast = "该订单退货成功!";
                            refreshDispatchFinishUI(R.string.return_good_success);
                            mOrderOperation = ORDER_OPERATION_RETURN;
                            // 删除数据库中的当前订单
                            deleteDataFromDB(orderId, order);
                            break;
                        case "reject_return_goods":
                            toast = "该订单拒绝退货!";
                            refreshDispatchFinishUI(R.string.return_good);
                            mOrderOperation = ORDER_OPERATION_REJECT_RETURN;
                            // 删除数据库中的当前订单
                            deleteDataFromDB(orderId, order);
                            break;
                    }
                    // An empty operation, which setSubOrderView sends for statuses whose send
                    // button it hides, matches no case: the fallback delivery toast shows and
                    // mOrderOperation keeps its earlier value.
                    if (!StringUtils.isEmpty(toast))
                        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                    else {
                        // 默认发货成功
                        Toast.makeText(context, "该订单发货成功!", Toast.LENGTH_SHORT).show();
                    }

                    // Built the same way as in operateOrder, so callers read both results
                    // identically.
                    Intent resultIntent = new GBLIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ORDER, order);
                    bundle.putString(ORDER_OPERATION_TYPE_KEY, mOrderOperation);
                    resultIntent.putExtra(ORDER_RESULT, bundle);
                    setResult(RESULT_OK, resultIntent);

                    finish();
                } else {
                    failureToast();
                }
            }
        });
    }

    /**
     * 在数据库中删除当前订单和顾客
     */
    private void deleteDataFromDB(String orderId, Order order) {
        // 删除数据库中的当前订单
        if (!StringUtils.isEmpty(orderId)) {
            // 从网络获取过来的订单，删除工作必须使用 orderId
            DatabaseManager.getInstance().deleteOrderById(Long.valueOf(orderId));
            // orderId must parse as a long; the order, its customer rows and its goods rows are
            // all deleted by that one id.
            DatabaseManager.getInstance().deleteOrderUserByOrderId(Long.valueOf(orderId));
            DatabaseManager.getInstance().deleteOrderGoodsByOrderId(Long.valueOf(orderId));
        } else {
            // 正常的订单删除
            DatabaseManager.getInstance().deleteOrder(getDBOrderFromOrder2(order));
            // The customer and the goods are converted and deleted by value; getDBOrderFromOrder2
            // above still needs an order id that parses as a long.
            DatabaseManager.getInstance().deleteOrderUser(getDBOrderUserFromOrder2(order.getCustomer()));
            DatabaseManager.getInstance().deleteOrderGoods(getDBOrderGoodsFromOrder2(order.getGoods()));
        }
    }

    /**
     * 发货、退款等操作后刷新UI
     */
    private void refreshDispatchFinishUI(int stringRes) {
        // Puts the result text on the positive button and gives both buttons the inactive
        // background and text color; setClickable(false) blocks further taps while the screen
        // finishes.
        btn_positive.setText(stringRes);
        btn_positive.setTextColor(getResources().getColor(R.color.pay_method_verify));
        btn_positive.setBackgroundResource(R.drawable.suresend_noclick);
        btn_positive.setClickable(false);
        btn_negative.setClickable(false);
        btn_negative.setBackgroundResource(R.drawable.suresend_noclick);
        btn_negative.setTextColor(getResources().getColor(R.color.pay_method_verify));
    }

    /**
     * 设置子订单的金额信息和操作按钮
     */
    public void setSubOrderView(Order order, final FanInfo fanInfo, View view) {
        // Expects a view inflated from order_detail_sub_item, which holds these ids.
        TextView merName = (TextView) view.findViewById(R.id.order_detai_mer_name);
        merName.setText(order.getMerchantName());

        TextView couponTextView = (TextView) view.findViewById(R.id.coupon);
        // Amounts are shown raw after the yuan sign, without the two-decimal formatting that
        // initOrderDetail uses; deductions get a leading minus, so a deduction of "2" shows as
        // "-¥2".
        couponTextView.setText("¥" + order.getCouponAmount());
        TextView etFreightTextView = (TextView) view.findViewById(R.id.et_freight);
        etFreightTextView.setText("¥" + order.getFreight());
        TextView orderTotalAmountTextView = (TextView) view.findViewById(R.id.order_total_amount);
        orderTotalAmountTextView.setText("¥" + order.getTotalAmount());
        TextView faceDeductionTextView = (TextView) view.findViewById(R.id.face_pay_sub);
        faceDeductionTextView.setText("-¥" + order.getFacePayDeduction());
        TextView integralTextView = (TextView) view.findViewById(R.id.integral);
        integralTextView.setText("-¥" + order.getIntegral());
        TextView tvReceivedTextView = (TextView) view.findViewById(R.id.received);
        tvReceivedTextView.setText("¥" + String.valueOf(order.getActualPayment()));

        TextView orderTimeTextView = (TextView) view.findViewById(R.id.order_detail_time);
        // Shows the full date and time, unlike the date-only format in initOrderDetail.
        orderTimeTextView.setText("下单时间：" + StringUtils.formatDateTime(order.getOrderTime() + ""));

        TextView tvOrderIdTextView = (TextView) view.findViewById(R.id.order_dispath_time);
        tvOrderIdTextView.setText("订单号：" + order.getOrderNo());

        TextView commTextView = (TextView) view.findViewById(R.id.commission);
        commTextView.setText("-¥" + order.getCommission());

        TextView fansDiscountTextView = (TextView) view.findViewById(R.id.fans_discount);
        fansDiscountTextView.setText("-¥" + order.getFansDiscount());

        //商家提醒发货
        Button sendRemindBtn = (Button) view.findViewById(R.id.order_detail_remind_btn);
        Button sendBtn = (Button) view.findViewById(R.id.order_detail_send_btn);

        // The remind button starts invisible and is shown with an SMS action only for role 0;
        // statuses 10, 17, 18 and 20 below reuse it as a cancel or reject button.
        final UserInfo userInfo = AccountManager.getInstance().getUserInfo(this);
        sendRemindBtn.setVisibility(View.INVISIBLE);
        if (userInfo.getRole() == 0) {
            sendRemindBtn.setVisibility(View.VISIBLE);
            sendRemindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a mobile number an SMS is composed with a fixed arrival notice; without
                    // one only a long toast appears.
                    if (!StringUtils.isEmpty(fanInfo.getMobile())) {
                        sendSmsWithBody(v.getContext(), fanInfo.getMobile(), "亲爱的用户你好！你购买的商品已经到货，我们将以最快速度给您配送，请留意~谢谢！");
                    } else {
                        Toast.makeText(v.getContext(), "改用户没有留下联系电话，无法发送短信通知！",
                                Toast.LENGTH_LONG).show();
                    }

                }
            });
        }

        // Status 40 is checked before face pay: refreshDispatchFinishUI grays the activity's own
        // positive and negative buttons, and this view's send button keeps its layout state.
        if (order.getStatus() == 40){
            refreshDispatchFinishUI(R.string.pay_and_pickup);
        } else if (order.isFacePayOrder()) {
            // Face-pay orders confirm payment instead of shipping: with no goods selected the
            // button is grayed and only shows a toast, otherwise it asks for confirmation and then
            // calls determinePayment.
            sendBtn.setText("确定收款");
            if (!order.hasSelectedGoods()) {
                sendBtn.setBackgroundResource(R.drawable.suresend_noclick);
                sendBtn.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toast("你还没勾选任何商品!");
                            }
                        }
                );
            } else {
                sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeterminePaymentDialog();
                    }
                });
            }
        } else {
            // For all other orders the switch picks the send button's label, the dialog text and
            // the operation: statuses 10 and 20 deliver with NO_TYPE and put cancel_order on the
            // second button, 17 and 18 send return_goods and put reject_return_goods on it, and 0,
            // 40 or any other status hide the send button and leave an empty operation.
            String alertToFinalUser = "是否确定发货?";
            String send = NO_TYPE;
            switch (order.getStatus()) {
                case 0:
                    sendBtn.setVisibility(View.INVISIBLE);
                    alertToFinalUser = "";
                    send = "";
                    break;
                case 10:
                    sendBtn.setText("确定发货");
                    sendRemindBtn.setText("取消订单");
                    sendRemindBtn.setVisibility(View.VISIBLE);
                    sendRemindBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verityThisOrderReq(order, "cancel_order");
                        }
                    });
                    send = NO_TYPE;
                    // Status 10 differs from 20 only in its dialog text, which asks the merchant
                    // to confirm delivery after receiving the cash.
                    alertToFinalUser = "请收到现金后再确认发货哟";
                    break;
                case 20:
                    sendBtn.setText("确定发货");
                    alertToFinalUser = "是否确定发货?";
                    sendRemindBtn.setText("取消订单");
                    sendRemindBtn.setVisibility(View.VISIBLE);
                    sendRemindBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verityThisOrderReq(order, "cancel_order");
                        }
                    });
                    send = NO_TYPE;
                    break;
                case 40:
                    sendBtn.setVisibility(View.INVISIBLE);
                    alertToFinalUser = "";
                    send  ="";

                    break;
                case 18:
                    sendBtn.setText("确定退货");
                    alertToFinalUser = "是否确定退货?";
                    sendRemindBtn.setText("拒绝退货");
                    sendRemindBtn.setVisibility(View.VISIBLE);
                    sendRemindBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verityThisOrderReq(order, "reject_return_goods");
                        }
                    });
                    send = "return_goods";
                    break;
                case 17:
                    sendBtn.setText("确定退货");
                    alertToFinalUser = "是否确定退货?";
                    sendRemindBtn.setText("拒绝退货");
                    sendRemindBtn.setVisibility(View.VISIBLE);
                    sendRemindBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verityThisOrderReq(order, "reject_return_goods");
                        }
                    });
                    send = "return_goods";
                    break;
                default:
                    sendBtn.setVisibility(View.INVISIBLE);
                    alertToFinalUser = "";
                    send = "";
            }

            // Copied to final locals so the anonymous listener below can capture them.
            final String finalAlertToFinalUser = alertToFinalUser;
            final String finalSend = send;
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The confirm button dismisses the dialog and then runs verityThisOrderReq
                    // with the chosen operation; the cancel button only dismisses.
                    DialogUtils.createDialog(v.getContext(), "",
                            finalAlertToFinalUser, "确定", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    verityThisOrderReq(order, finalSend);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            -1, true).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Calls a(true) on each stored request value and clears the field before the activity is
        // torn down.
        if (requestOrderDetail != null) {
            requestOrderDetail.a(true);
            requestOrderDetail = null;
        }
        if (requestGetRewardList != null) {
            requestGetRewardList.a(true);
            requestGetRewardList = null;
        }
        super.onDestroy();
    }

    /**
     * Copies the order fields kept by the database row; getOrderId must parse as a long, or
     * Long.valueOf throws NumberFormatException.
     */
    private DbOrder getDBOrderFromOrder2(Order order) {
        DbOrder dbOrder = new DbOrder();
        dbOrder.setOrderId(Long.valueOf(order.getOrderId()));
        dbOrder.setOrderNo(order.getOrderNo());
        dbOrder.setTypeLabel(order.getTypeLabel());
        dbOrder.setOrderTime(order.getOrderTime());
        dbOrder.setPaymentWay(order.getPaymentWay());
        dbOrder.setActualPayment(order.getActualPayment());
        dbOrder.setPaymentCode(order.getPaymentCode());
        dbOrder.setFreight(order.getFreight());
        dbOrder.setGoodsAmount(order.getGoodsAmount());
        dbOrder.setTotalAmount(order.getTotalAmount());
        dbOrder.setFacePayDeduction(order.getFacePayDeduction());
        dbOrder.setCouponAmount(order.getCouponAmount());
        dbOrder.setIntegral(order.getIntegral());
        dbOrder.setStatus(order.getStatus());
        dbOrder.setFanOrderDiscount(order.getFanOrderDiscount());
        dbOrder.setFansDiscount(order.getFansDiscount());
        dbOrder.setRandomAward(order.getRandomAward());
        dbOrder.setCommission(order.getCommission());
        dbOrder.setSettlementAmount(order.getSettlementAmount());
        dbOrder.setRemark(order.getRemark());
        dbOrder.setStoreId(order.getStoreId());
        return dbOrder;
    }

    /**
     * Builds one DbOrderGoods per item, in list order; an empty list gives an empty list, and each
     * goods id must parse as a long.
     */
    private List<DbOrderGoods> getDBOrderGoodsFromOrder2(List<OrderGoodItem> order2GoodsList) {
        List<DbOrderGoods> dbOrderGoodsList = new ArrayList<>();
        DbOrderGoods dbOrderGoods;
        for (OrderGoodItem orderGoods : order2GoodsList) {
            dbOrderGoods = new DbOrderGoods();
            dbOrderGoods.setGoodsType(orderGoods.getGoodsType());
            dbOrderGoods.setGoodsId(Long.valueOf(orderGoods.getGoodsId()).longValue());
            dbOrderGoods.setImageUrl(orderGoods.getImageUrl());
            dbOrderGoods.setQuantity(orderGoods.getQuantity());
            dbOrderGoods.setName(orderGoods.getName());
            dbOrderGoods.setTotalPrice(orderGoods.getTotalPrice());
            dbOrderGoods.setPrice(orderGoods.getPrice());
            dbOrderGoodsList.add(dbOrderGoods);
        }
        return dbOrderGoodsList;
    }

    /**
     * Copies the customer's id, names, mobile, address and avatar into a new DbOrderUser for
     * deletion by value.
     */
    private DbOrderUser getDBOrderUserFromOrder2(FanInfo fanInfo) {
        DbOrderUser dbOrderUser;
        dbOrderUser = new DbOrderUser();
        dbOrderUser.setCustomerId(fanInfo.getCustomerId());
        dbOrderUser.setNickname(fanInfo.getNickname());
        dbOrderUser.setName(fanInfo.getName());
        dbOrderUser.setMobile(fanInfo.getMobile());
        dbOrderUser.setAddress(fanInfo.getAddress());
        dbOrderUser.setAvatar(fanInfo.getAvatar());
        return dbOrderUser;
    }

    /**
     * Shared by every request failure path; the server's errorMessage is not shown.
     */
    private void failureToast() {
        Toast.makeText(this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
    }


    /**
     * The positive button dismisses the dialog and then calls determinePayment; the negative
     * button only dismisses.
     */
    private void showDeterminePaymentDialog() {
        DialogUtils.createDialog(this, "", "是否确定收款?", "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        determinePayment();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                -1, true).show();
    }

    /**
     * 确认收款
     */
    private void determinePayment() {
        // A failed confirmation closes the loading dialog and shows the generic error toast, and
        // the screen stays open. Success reports ORDER_OPERATION_DELIVER to the caller, the same type as a
        // delivery.
        final LoadingDialog dialog = showLoadingDialog("确认收款...", true);

        ConfirmPaymentRequest request = new ConfirmPaymentRequest();
        request.setOrderId(order.getOrderId());

        ApiClient.confirmPayment(this, request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String errorMessage) {
                // This dialog came from showLoadingDialog, so it is closed through
                // cancelLoadingDialog rather than through the loadingDialog field.
                cancelLoadingDialog(dialog);
                if (success) {
                    refreshDispatchFinishUI(R.string.pay_and_pickup);
                    // 确认收款完成
                    Intent resultIntent = new GBLIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ORDER, order);
                    bundle.putString(ORDER_OPERATION_TYPE_KEY, ORDER_OPERATION_DELIVER);
                    resultIntent.putExtra(ORDER_RESULT, bundle);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    failureToast();
                }

            }
        });
    }

    /**
     * Joins goods ids and quantities into two parallel comma lists in the same order: (id 7, qty
     * 2) and (id 9, qty 1) give "7,9" and "2,1", and an empty list sends two empty strings.
     */
    private void submitGood(ArrayList<BindGoods> goodList) {
        StringBuilder goodList_id = new StringBuilder();
        StringBuilder goodList_num = new StringBuilder();
        for (int i = 0; i < goodList.size(); i++) {
            BindGoods good = goodList.get(i);
            if (i == goodList.size() - 1) {
                goodList_id.append(good.getGoodsId());
                goodList_num.append(good.getQuantity());
            } else {
                goodList_id.append(good.getGoodsId()).append(",");
                goodList_num.append(good.getQuantity()).append(",");
            }
        }

        final BindGoodsRequest request = new BindGoodsRequest();
        request.setOrderId(order.getOrderId());
        request.setGoodsIds(goodList_id.toString());
        request.setGoodsNums(goodList_num.toString());

        // Opened after the request is built and closed in the callback on both outcomes.
        final LoadingDialog dialog = showLoadingDialog("正在提交订单...", true);

        ApiClient2.bindGoods(this,
                request,
                new ResponseCallback() {
                    @Override
                    public void onResponse(boolean success, Context context, ApiResponse2 response, String errorMessage) {
                        cancelLoadingDialog(dialog);
                        // On success the order is fetched again so the new goods appear; a failure
                        // only closes the dialog, with no toast.
                        if (success) {
                            // 拿数据
                            getOrderByNet(order.getOrderId());
                        }

                    }
                });
    }

    /**
     * 商家打赏adapter
     */
    class RewardAdapter extends BaseAdapter {
        /**
         * Held as given, not copied; getCount reads its size, so it must be non-null.
         */
        List<RewardMerchant> rewardList;

        public RewardAdapter(List<RewardMerchant> rewardList) {
            this.rewardList = rewardList;
        }

        public RewardMerchant getRewardItem(int position) {
            return rewardList.get(position);
        }

        @Override
        public int getCount() {
            return rewardList.size();
        }

        @Override
        public Object getItem(int position) {
            return getRewardItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its holder tagged only when no view is recycled; a recycled
            // view reuses its tagged holder, and every row rebinds both the avatar and the amount.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_merchant, null);
                RewardViewHolder holder = new RewardViewHolder();
                holder.merchantImage = (ImageView) convertView.findViewById(R.id.iv_merchant);
                holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(holder);
            }
            RewardViewHolder holder = (RewardViewHolder) convertView.getTag();
            g_2.a(OrderDetailActivity.this)
                    .a(getRewardItem(position).getAvatarUrl())
                    .a(60, 60)
                    .a(holder.merchantImage);

            // The amount is shown raw after the yuan sign, without decimal formatting.
            holder.moneyText.setText("¥"+ getRewardItem(position).getMoney());

            return convertView;
        }


        /**
         * Caches the two child views of a row so getView looks them up only once per inflated
         * view.
         */
        class RewardViewHolder {
            ImageView merchantImage;        // 商家头像
            TextView moneyText;             // 金额
        }
    }
}
