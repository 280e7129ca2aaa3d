/*
 * Shows a full-screen card for one chat message passed in the launching intent: either a payment
 * received, paid face to face or online, or a customer taking a VIP card. onCreate binds the
 * views, then loadIntentData reads the message attributes into fields and picks a PayType.
 * updateViewsByPayType shows or hides views for that type, and fillViews then writes the shared
 * text, avatar and VIP badge. Tapping the goto-account text or the say-hello button opens a chat
 * and closes the card, while cancel only closes it.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.OrderGoods;
import com.pribevia.dispatcher.intent.ActivityIntents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.apache.commons.lang3.math.NumberUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
public class GetVipCardActivity extends FragmentActivity {
    /**
     * Set once by loadIntentData and read again by openChat to find the chat partner.
     */
    EMMessage message;

    /**
     * FACE_PAY and ONLINE_PAY come only from messages whose msg_type is moneyReceived, told apart
     * by order_category "4". Every other message becomes GET_VIP_CARD.
     */
    enum PayType {
        FACE_PAY, ONLINE_PAY, GET_VIP_CARD
    }
    PayType payType;

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_vip_logo)
    ImageView mIvVipLogo;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.tv_tel)
    TextView mTvTel;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.rl_vip_card)
    RelativeLayout mRlVipCard;
    @Bind(R.id.tv_remark2)
    TextView mTvRemark2;
    @Bind(R.id.gv_good_image)
    GridView mGvGoodImage;
    @Bind(R.id.rl_extra_info)
    RelativeLayout mRlExtraInfo;
    @Bind(R.id.tv_goto_account)
    TextView mTvGotoAccount;
    @Bind(R.id.btn_say_hello)
    Button mBtnSayHello;

    GoodsAdapter goodsAdapter;
    String avatarUrl;
    String buyerName;
    String buyerPhone;
    String receiveMoney;
    String payTime;
    String remark;
    /**
     * Filled only for moneyReceived messages and null for GET_VIP_CARD, which never reaches
     * setupGoodsGrid.
     */
    List<OrderGoods> goods;
    boolean isVip;

    /**
     * Parses the message's goods JSON array into OrderGoods through Gson. A missing attribute, a
     * parse error or an empty array all leave the list empty, because the exception is swallowed.
     * One placeholder item with quantity 1 and the whole price is then added, so the result always
     * holds at least one item.
     */
    private List<OrderGoods> buildGoodsList(EMMessage message, double allPrice) {
        List<OrderGoods> resultList = new ArrayList<>();
        try {
            JSONArray json = message.getJSONArrayAttribute("goods");
            resultList.addAll(Arrays.asList(new Gson().fromJson(json.toString(), OrderGoods[].class)));
        } catch (Exception e) {}

        // 默认加个商品
        if (resultList.size() == 0) {
            OrderGoods goods = new OrderGoods();
            goods.setQuantity(1);
            goods.setGoodName("默认商品");
            goods.setPrice(allPrice);
            resultList.add(goods);
        }

        return resultList;
    }


    private void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        // The class loader must be set before getParcelable so the bundle can rebuild the chat
        // library's EMMessage.
        bundle.setClassLoader(EMMessage.class.getClassLoader());

        message = bundle.getParcelable("HX_MESSAGE");

        if (message.getStringAttribute("msg_type", "").equals("moneyReceived")) {
            payType = message.getStringAttribute("order_category", "").equals("4") ? PayType.FACE_PAY : PayType.ONLINE_PAY;
            payTime = message.getStringAttribute("pay_time", "");

            avatarUrl = message.getStringAttribute("buyer_avator", "");
            buyerName = message.getStringAttribute("buyer_name", "");
            buyerPhone = message.getStringAttribute("buyer_phone", "");
            remark = message.getStringAttribute("remark", "");
            // Missing is_vip falls back to "-1": only "1" gives true and a gold badge, and
            // anything else gives silver.
            isVip = message.getStringAttribute("is_vip", "-1").equals("1");
            receiveMoney = message.getStringAttribute("receive_money", "");

            goods = buildGoodsList(message, NumberUtils.toDouble(receiveMoney));
        } else {
            payType = PayType.GET_VIP_CARD;
            payTime = message.getStringAttribute("receive_time", "");

            avatarUrl = message.getStringAttribute("avator", "");
            buyerName = message.getStringAttribute("nickname", "");
            buyerPhone = message.getStringAttribute("user_phone", "");
            remark = message.getStringAttribute("receive_remark", "");
            // A customer taking a card is always shown as VIP.
            isVip = true;
        }

        // 年/月 become dashes, 日 is dropped
        payTime = payTime.replace("年", "-").replace("月", "-").replace("日", "");
    }

    /**
     * FACE_PAY shows the money and the account link. GET_VIP_CARD hides the money and shows
     * say-hello. ONLINE_PAY shows the money, say-hello and the extra info, and it is the only type
     * that builds the goods grid.
     */
    private void updateViewsByPayType() {
        switch (payType) {
            case FACE_PAY:
                mRlExtraInfo.setVisibility(View.GONE);
                mTvGotoAccount.setVisibility(View.VISIBLE);
                mBtnSayHello.setVisibility(View.GONE);
                mTvMoney.setVisibility(View.VISIBLE);

                mTvTitle.setText("订单 +1");
                break;
            case GET_VIP_CARD:
                mRlExtraInfo.setVisibility(View.GONE);
                mTvGotoAccount.setVisibility(View.GONE);
                mBtnSayHello.setVisibility(View.VISIBLE);
                mTvMoney.setVisibility(View.GONE);

                mTvTitle.setText("会员 +1");
                break;
            case ONLINE_PAY:
                mRlExtraInfo.setVisibility(View.VISIBLE);
                mTvGotoAccount.setVisibility(View.GONE);
                mBtnSayHello.setVisibility(View.VISIBLE);
                mTvMoney.setVisibility(View.VISIBLE);

                mTvTitle.setText("优质订单 +1");
                setupGoodsGrid();
                break;
        }

        // 公共的view数据
        fillViews();
    }

    private void fillViews() {
        // Fake bold draws the title heavier without a bold typeface, and antialiasing keeps those
        // strokes smooth.
        mTvTitle.getPaint().setFakeBoldText(true);
        mTvTitle.getPaint().setAntiAlias(true);
        mTvName.setText(buyerName);
        mTvTime.setText(payTime);
        // The unit suffix is appended even when receiveMoney is empty, as it is for GET_VIP_CARD,
        // where this view is hidden.
        mTvMoney.setText(receiveMoney + "元");
        mTvTel.setText(buyerPhone);
        mTvRemark.setText(remark);

        // Glide rounds the avatar's corners with radius 10 and no margin. It shows the
        // empty-square drawable while loading and when loading fails.
        Glide
                .with(this)
                .load(avatarUrl)
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(this, 10, 0)})
                .error(R.drawable.ic_empty_square)
                .placeholder(R.drawable.ic_empty_square)
                .into(mIvAvatar);

        if (isVip) {
            mIvVipLogo.setImageResource(R.drawable.ic_vip_gold);
        } else {
            mIvVipLogo.setImageResource(R.drawable.ic_vip_silver);
        }
    }

    private void setupGoodsGrid() {
        goodsAdapter = new GoodsAdapter(this);
        // Caps the grid at three items: five goods show the first three, and one good shows one.
        int iconCount = Math.min(goods.size(), 3);
        goodsAdapter.clear();
        goodsAdapter.addAll(goods.subList(0, iconCount));
        mGvGoodImage.setAdapter(goodsAdapter);
    }

    /**
     * Feeds the goods grid. It passes 0 as the layout resource because getView inflates
     * item_vip_card_good_image itself.
     */
    public class GoodsAdapter extends ArrayAdapter<OrderGoods> {

        public GoodsAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            View itemView = convertView;
            // A recycled row is reused when the grid offers one, and a new row is inflated only
            // otherwise. The label and image are reset every time so a reused row shows the
            // current item.
            if (itemView == null) {
                itemView = getLayoutInflater().inflate(R.layout.item_vip_card_good_image, parent, false);
            }

            TextView tvGoodNum = (TextView) itemView.findViewById(R.id.tv_goods_num);
            ImageView ivGoodImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);

            // Shows a 1-based index, so position 0 reads "1".
            tvGoodNum.setText((position + 1) + "");

            Glide
                    .with(getContext())
                    .load(getItem(position).getGoodImage())
                    .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(getContext(), 5, 0)})
                    .error(R.drawable.ic_empty_square)
                    .placeholder(R.drawable.ic_empty_square)
                    .into(ivGoodImage);

            return itemView;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_vip_card);
        ButterKnife.bind(this);

        // Stretches the window to the full screen width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Intent data must load before updateViewsByPayType, which switches on payType and reads
        // these fields. Both calls follow bind because they use the bound views.
        loadIntentData();
        updateViewsByPayType();
    }

    /**
     * The chat partner is the message sender for FACE_PAY and GET_VIP_CARD. For ONLINE_PAY it is
     * "lq_" followed by buyer_id, or just "lq_" when buyer_id is missing. The card finishes after
     * starting the chat, so going back does not return to it.
     */
    private void openChat() {
        String toChatUsername = "";
        switch (payType) {
            case FACE_PAY:
            case GET_VIP_CARD:
                toChatUsername = message.getFrom();
                break;
            case ONLINE_PAY:
                toChatUsername = "lq_" + message.getStringAttribute("buyer_id", "");
                break;
        }
        startActivity(ActivityIntents.chatNicknameIntent(toChatUsername, buyerName));
        finish();
    }

    @OnClick({R.id.tv_goto_account, R.id.btn_say_hello, R.id.btn_cancel})
    public void onViewClicked(View view) {
        // The account link and say-hello both open the same chat, while cancel closes the card
        // without one.
        switch (view.getId()) {
            case R.id.tv_goto_account:
            case R.id.btn_say_hello:
                openChat();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }
}
