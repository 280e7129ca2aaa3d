/*
 * Shows a full-screen popup for an incoming chat message that reports either a received payment or
 * a claimed membership card. handleIntent reads the message from the launching intent, picks one
 * of three popup modes and copies the customer fields into instance state. initView then uses that
 * mode to show or hide sections, and initCommonView fills the shared fields and wires the clicks.
 * The steps must run in this order, because initView reads popupType and goodsList. Both click
 * targets other than cancel open a chat, and the peer id depends on the mode.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.a.a.a.b_2;
import com.a.a.d.g;
import com.a.a.g_2;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.net.pojo.response.OrderGoodItem;
import com.pribevia.dispatcher.util.PrinterHelper;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.List;

/**
 * 收款与领取会员卡弹窗
 */
public class GetVipCardActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.rl_vip_card)
    RelativeLayout mRlVipCard;

    @ViewInject(id = R.id.iv_avatar)
    ImageView mIvAvatar;

    @ViewInject(id = R.id.tv_money)
    TextView mTvMoney;

    @ViewInject(id = R.id.tv_title)
    TextView mTvTitle;

    @ViewInject(id = R.id.tv_name)
    TextView mTvName;

    @ViewInject(id = R.id.iv_vip_logo)
    ImageView mIvVipLogo;

    @ViewInject(id = R.id.tv_time)
    TextView mTvTime;

    @ViewInject(id = R.id.tv_tel)
    TextView mTvTel;

    @ViewInject(id = R.id.rl_extra_info)
    RelativeLayout mRlExtraInfo;

    @ViewInject(id = R.id.gv_good_image)
    GridView mGvGoodImage;

    @ViewInject(id = R.id.tv_remark)
    TextView mTvRemark;

    @ViewInject(id = R.id.tv_remark2)
    TextView mTvRemark2;

    @ViewInject(id = R.id.tv_goto_account)
    TextView mTvGotoAccount;

    @ViewInject(id = R.id.btn_say_hello)
    Button mBtnSayHello;

    @ViewInject(id = R.id.btn_cancel)
    ImageView mBtnCancel;

    @ViewInject(id = R.id.rl_container)
    RelativeLayout mRlContainer;

    GoodImageAdapter mGoodsImageGridAdapter;

    PopupType popupType;
    EMMessage message;
    String time;
    String customerAvatar;
    String customerName;
    String customerTel;
    String remark;
    boolean isVip;
    List<OrderGoodItem> goodsList;

    String receiveMoney;

    enum PopupType {
        FACE_PAY,
        ONLINE_PAY,
        GET_VIP_CARD,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_vip_card);
        // Sets the window to match the parent in both width and height, so the popup fills the
        // screen instead of wrapping its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        handleIntent();
        initView();
    }

    private void handleIntent() {
        // Expects the launching intent to carry the message under this key. Every later field is
        // read from it, so a missing extra stops handleIntent at the next line.
        message = getIntent().getParcelableExtra("extra_hx_message");
        // Only a msg_type of moneyReceived counts as a payment. Any other or absent type falls to
        // the membership card branch.
        if (message.getStringAttribute("msg_type", "").equals("moneyReceived")) {
            // An order_category of exactly 4 selects the face-to-face mode. Any other value,
            // including an absent one, selects the online mode.
            popupType = (message.getStringAttribute("order_category", "").equals("4")) ? PopupType.FACE_PAY : PopupType.ONLINE_PAY;
            time = message.getStringAttribute("pay_time", "");
            customerAvatar = message.getStringAttribute("buyer_avator", "");
            customerName = message.getStringAttribute("buyer_name", "");
            customerTel = message.getStringAttribute("buyer_phone", "");
            remark = message.getStringAttribute("remark", "");
            // The default of -1 treats a message without is_vip as a non-member, so only the exact
            // string 1 gives the gold logo.
            isVip = message.getStringAttribute("is_vip", "-1").equals("1");
            receiveMoney = message.getStringAttribute("receive_money", "");
            // Goods are parsed only for payment messages. In the card branch goodsList stays null,
            // and only the online mode builds the goods grid.
            goodsList = PrinterHelper.getGoodsFromMessage(message, receiveMoney);
        } else {
            popupType = PopupType.GET_VIP_CARD;
            time = message.getStringAttribute("receive_time", "");
            customerAvatar = message.getStringAttribute("avator", "");
            customerName = message.getStringAttribute("nickname", "");
            customerTel = message.getStringAttribute("user_phone", "");
            remark = message.getStringAttribute("receive_remark", "");
            // A card claim always counts as a member. receiveMoney is left unset here because the
            // money view is hidden in this mode.
            isVip = true;
        }
        // Turns the year and month markers into dashes and drops the day marker, so a
        // year-month-day time reads as dash-separated numbers. Strings without these markers pass
        // through unchanged.
        time = time.replace("年", "-").replace("月", "-").replace("日", "");
    }

    private void initView() {
        // Each mode sets the same four views. Only the online mode shows the extra info block and
        // fills the goods grid, and only face pay shows the account link.
        switch (popupType) {
            case FACE_PAY:
                mRlExtraInfo.setVisibility(View.GONE);
                mTvGotoAccount.setVisibility(View.VISIBLE);
                mBtnSayHello.setVisibility(View.GONE);
                mTvMoney.setVisibility(View.VISIBLE);
                mTvTitle.setText("订单 +1");
                break;
            case ONLINE_PAY:
                mRlExtraInfo.setVisibility(View.VISIBLE);
                mTvGotoAccount.setVisibility(View.GONE);
                mBtnSayHello.setVisibility(View.VISIBLE);
                mTvMoney.setVisibility(View.VISIBLE);
                mTvTitle.setText("优质订单 +1");
                initImageGridView();
                break;
            case GET_VIP_CARD:
                mRlExtraInfo.setVisibility(View.GONE);
                mTvGotoAccount.setVisibility(View.GONE);
                mBtnSayHello.setVisibility(View.VISIBLE);
                mTvMoney.setVisibility(View.GONE);
                mTvTitle.setText("会员 +1");
                break;
            default:
                break;
        }
        // Runs after the mode switch so that texts and click listeners are set in every mode,
        // including on views that were just hidden.
        initCommonView();
    }

    private void initCommonView() {
        mBtnCancel.setOnClickListener(this);
        mBtnSayHello.setOnClickListener(this);
        mTvGotoAccount.setOnClickListener(this);
        // Thickens the title glyphs through its paint instead of using a bold typeface, and turns
        // on anti-aliasing to smooth the edges.
        mTvTitle.getPaint().setFakeBoldText(true);
        mTvTitle.getPaint().setAntiAlias(true);
        mTvName.setText(customerName);
        mTvTime.setText(time);
        mTvMoney.setText(receiveMoney + "元");
        mTvTel.setText(customerTel);
        mTvRemark.setText(remark);
        g_2.a(this).a(customerAvatar).a(new g[]{
                new b_2(this, 10, 0)})
                .e(R.drawable.ic_empty)
                .b(R.drawable.ic_empty)
                .a(mIvAvatar);
        if (isVip) {
            mIvVipLogo.setImageResource(R.drawable.ic_vip_gold);
        } else {
            mIvVipLogo.setImageResource(R.drawable.ic_vip_silver);
        }
    }

    private void initImageGridView() {
        mGoodsImageGridAdapter = new GoodImageAdapter(this);
        // Caps the grid at three goods: five items show the first three, two items show both, and
        // an empty list leaves the grid empty.
        int len = Math.min(goodsList.size(), 3);
        mGoodsImageGridAdapter.clear();
        mGoodsImageGridAdapter.addAll(goodsList.subList(0, len));
        mGvGoodImage.setAdapter(mGoodsImageGridAdapter);
    }

    /**
     * Binds each goods item to a numbered thumbnail cell in the grid.
     */
    public class GoodImageAdapter extends ArrayAdapter<OrderGoodItem> {
        public GoodImageAdapter(Context context) {
            // Passes 0 as the item layout because getView inflates its own layout rather than
            // using the adapter's default view.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid supplies one and inflates only when none is
            // given. The number and image are set again on every call, so a recycled cell never
            // keeps stale content.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_vip_card_good_image, parent, false);
            }
            TextView tvNum = (TextView) convertView.findViewById(R.id.tv_goods_num);
            ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_goods_image);
            // Numbers are 1-based, so the first cell reads 1.
            tvNum.setText("" + (position + 1));
            g_2.b(getContext()).a(getItem(position).getImageUrl())
                    .a(new g[]{new b_2(getContext(), 5, 0)})
                    .e(R.drawable.ic_empty).b(R.drawable.ic_empty).a(ivImage);
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the popup, while the account link and the greeting button share one
        // action.
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_goto_account:
            case R.id.btn_say_hello:
                jumpToChatActivity();
                break;
        }
    }

    private void jumpToChatActivity() {
        Intent intent = new Intent(this, ChatActivity.class);
        String userIdToChat = "";
        // Face pay and card claims chat with the message sender. Online payments chat with the
        // buyer id behind an lq_ prefix, and a missing buyer_id leaves just lq_.
        switch (popupType) {
            case FACE_PAY:
            case GET_VIP_CARD:
                userIdToChat = message.getFrom();
                break;
            case ONLINE_PAY:
                userIdToChat = "lq_" + message.getStringAttribute("buyer_id", "");
                break;
        }
        intent.putExtra("userId", userIdToChat);
        intent.putExtra("chatType", 1);
        intent.putExtra("extra_nickname", customerName);
        startActivity(intent);
    }

}
