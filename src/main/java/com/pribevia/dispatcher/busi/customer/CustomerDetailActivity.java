/*
 * Shows one customer's details and returns a flag telling the caller whether the customer was
 * changed. onCreate reads the customer id from the launching intent and calls getCustomer, which
 * sends a CustomerDetailRequest carrying the session token and passes the reply to
 * CustomerDetailCallback together with a loading dialog and the root view. initView makes the
 * content visible and attaches the special-focus and send listeners. setSubOrderView and
 * setGoodsView inflate an order row with up to three goods rows into a given LinearLayout. Both
 * the back key and the back button go through customFinish, and the data-analysis label opens
 * WebViewActivity with mCustomer's analysis URL.
 */
package com.pribevia.dispatcher.busi.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pribevia.dispatcher.AppManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.WebViewActivity;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.model.request.AttentionRequest;
import com.pribevia.dispatcher.net.model.request.CustomerDetailRequest;
import com.pribevia.dispatcher.net.model.entity.Customer;
import com.pribevia.dispatcher.net.model.entity.Goods;
import com.pribevia.dispatcher.net.model.entity.Order;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.ImageSize;
import com.pribevia.dispatcher.widget.LifeqImageView;
import com.pribevia.dispatcher.widget.LoadingDialog;

import java.util.List;

/**
 * 客户详情界面
 */
public class CustomerDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Intent extra key for the boolean result that customFinish hands back to the caller.
     */
    public static final String CUSTOMER_DATA = "customer_data";
    /**
     * Intent extra key read in onCreate; if the extra is missing, the id defaults to 0.
     */
    public static final String CUSTOMER_ID = "customer_id";
    private final static String DO_ATTENTION_ACTION = "do_attention";
    private final static String CANCEL_ATTENTION_ACTION = "cancel_attention";
    private static final int SPECIAL_FOCUS_CODE = 1;
    private static final int MODBILE_LENGTH = 11;
    // 是否对客户信息进行过修改
    boolean isUpdateCustomer = false;
    /**
     * Customer whose analysis URL onClick opens, so it must be set before the data-analysis label
     * is tapped.
     */
    Customer mCustomer;
    @ViewInject(id = R.id.user_name)
    TextView mUserNameView;
    @ViewInject(id = R.id.address)
    TextView mAddressView;
    @ViewInject(id = R.id.telephone)
    TextView mTelephoneView;
    @ViewInject(id = R.id.sendbutton)
    TextView mSendButton;
    @ViewInject(id = R.id.special_focus)
    View mSpecialFocusView;
    @ViewInject(id = R.id.special_focus_text)
    TextView mSpecialFocusTextView;
    private LayoutInflater inflater;
    private View mContentView;

    @ViewInject(click = "onClick", id = R.id.data_analysis_text)
    TextView mDataAnalysisTextView;

    /**
     * The result code is always RESULT_OK, so the caller tells an edited customer from an
     * unchanged one only by the CUSTOMER_DATA boolean. Setting the result before finish() is what
     * lets it reach the caller.
     */
    private void customFinish() {
        Intent data = new Intent();
        data.putExtra(CUSTOMER_DATA, isUpdateCustomer);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * parentView is not read here; customer is handed to SpecialFocusClickListener so that the
     * focus toggle works on the record that was loaded.
     */
    final void initView(ViewGroup parentView, final Customer customer) {
        mContentView.setVisibility(View.VISIBLE);

        mSpecialFocusView.setOnClickListener(new SpecialFocusClickListener(this, customer));
        mSendButton.setOnClickListener(new SendButtonClickListener(this));

    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.customer_detail_activity;
    }

    /**
     * The dialog is created first and passed into the callback, so the callback can close it when
     * the reply arrives. parent is forwarded for the callback's use. The token comes from the
     * current session, so a logged-in user is required.
     */
    public void getCustomer(final ViewGroup parent, long customId) {
        final LoadingDialog dialog = showLoadingDialog("获取客户详情...");
        CustomerDetailRequest request = new CustomerDetailRequest();
        request.setCustomerId(customId);
        request.setToken(AppManager.getInstance().getSession(this).getUser().getToken());
        ApiClient.send(this, request,
                new CustomerDetailCallback(this, dialog,
                        parent));
    }

    @Override
    protected void onBackButtonClicked() {
        customFinish();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.data_analysis_text:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "客户分析");
                // Opens the analysis page titled 客户分析 with sharing turned off through the
                // prohibit_to_share extra.
                intent.putExtra("url", mCustomer.getAnalysisUrl());
                intent.putExtra("prohibit_to_share", true);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("客户详细");
        setBackButtonVisibility(true);
        setSearchBarVisibility(false);
        inflater = LayoutInflater.from(this);
        // Keeps the base activity's root view so initView can make it visible once data has
        // loaded.
        mContentView = rootContentView;
        // Starts loading as soon as the screen is created; a missing id is sent as 0.
        getCustomer(rootContentView, getIntent().getLongExtra(CUSTOMER_ID, 0));

    }

    /**
     * The back key is routed through customFinish so the update flag is still returned. All five
     * D-pad keys are consumed by returning true, so they have no effect on this screen. Every
     * other key falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                customFinish();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    // 设置是否关注
    public void setAttened(AttentionRequest dataRequest) {
        final LoadingDialog dialog = showLoadingDialog();
        ApiClient.send(this, dataRequest, new AttentionCallback(this, dialog));
    }

    // 添加商品
    public void setGoodsView(LinearLayout layout, Goods goods) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A top margin of 6 pixels separates consecutive goods rows.
        layoutParams.setMargins(0, 6, 0, 0);
        // Inflated without a parent, so the LayoutParams passed to addView decide the row's width
        // and height.
        View goosView = inflater.inflate(R.layout.customer_detail_order_goods_item, null);
        TextView goodsNamTextView = (TextView) goosView.findViewById(R.id.goods_name);
        TextView goodsCountTextView = (TextView) goosView.findViewById(R.id.goods_count);
        goodsNamTextView.setText(goods.getName());
        // Appending "" turns the int into text, so the CharSequence overload of setText runs
        // rather than the resource-id overload.
        goodsCountTextView.setText(goods.getCount() + "");
        layout.addView(goosView, layoutParams);
    }

    // 添加消费记录
    public void setSubOrderView(LinearLayout layout, Order order, Customer customer) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(R.layout.customer_detail_order_item, null);
        LifeqImageView customerImg = (LifeqImageView) view.findViewById(R.id.customer_img);
        TextView customertView = (TextView) view.findViewById(R.id.customer_name);
        TextView dateTextView = (TextView) view.findViewById(R.id.date);
        customerImg.loadImageWithCallback(customer.getImageUrl(), ImageSize.Width_180x180, null,
                null);
        customertView.setText(customer.getName());
        // createTime must be in yyyyMMddHHmmss form; it is parsed and then shown as yyyy-MM-dd, so
        // the time of day is dropped.
        dateTextView.setText(DateFormatUtils.format(
                DateFormatUtils.parse(order.getCreateTime(), "yyyyMMddHHmmss"),
                "yyyy-MM-dd"));

        LinearLayout mGoodsLayout = (LinearLayout) view.findViewById(R.id.goods);
        // 添加商品，最多三件
        List<Goods> mGoods = order.getGoodsList();
        // The break runs after index 2 has been added, so at most three goods are shown. With five
        // goods, indexes 0, 1 and 2 are added and then the loop stops; an empty list adds nothing.
        for (int i = 0; i < mGoods.size(); i++) {
            setGoodsView(mGoodsLayout, mGoods.get(i));
            if (i >= 2)
                break;
        }
        // A top margin of 5 pixels separates consecutive order rows.
        layoutParams.setMargins(0, 5, 0, 0);
        layout.addView(view, layoutParams);
    }

}
