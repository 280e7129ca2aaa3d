/*
 * Renders a received payment notification as an order card. bindMessage copies order, buyer,
 * payment and reward attributes from the chat message into the bound views and wires click
 * callbacks to the holder's listener. Each bind shows one of three panels, chosen in priority
 * order: an unclaimed, unexpired random-reward entry; then goods and shopping tags, if either
 * exists; otherwise an order-handling entry.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.Date;

import org.json.JSONArray;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONObject;

public class ChatMsgRecvMoneyReceivedViewHolder extends ChatMsgRecvBaseViewHolder {

    @Bind(R.id.tv_order_type)
    TextView mTvOrderType;
    @Bind(R.id.tv_order_date)
    TextView mTvOrderDate;
    @Bind(R.id.iv_customer_avatar)
    ImageView mIvCustomerAvatar;
    @Bind(R.id.iv_customer_name)
    TextView mIvCustomerName;
    @Bind(R.id.tv_payment_way)
    TextView mTvPaymentWay;
    @Bind(R.id.tv_payment_money)
    TextView mTvPaymentMoney;
    @Bind(R.id.view_handle_order)
    LinearLayout mViewHandleOrder;

    @Bind(R.id.view_open_random_rewards)
    LinearLayout mViewRandomRewards;
    @Bind(R.id.tv_label_random_rewards)
    TextView mTvLabelRandomRewards;
    @Bind(R.id.view_tags)
    FlowLayout mViewTags;
    @Bind(R.id.iv_good_photo)
    ImageView mIvGoodPhoto;
    @Bind(R.id.tv_good_count)
    TextView mTvGoodCount;
    @Bind(R.id.view_goods)
    RelativeLayout mViewGoods;

    @Bind(R.id.view_tags_and_goods)
    LinearLayout mViewTagsAndGoods;

    @Bind(R.id.tv_pay_message)
    TextView mTvPayMessage;
    @Bind(R.id.view_pay_message)
    LinearLayout mViewPayMessage;
    @Bind(R.id.tv_order_sn)
    TextView mTvOrderSn;

    public ChatMsgRecvMoneyReceivedViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * Returns the image URL and quantity of the first entry in the goods JSON array, or null when
     * the message is null, the array is absent or empty, or any lookup throws; later entries are
     * ignored. For example, [{"goods_image":"u","quantity":2}] gives ("u","2"), because getString
     * turns the number into text.
     */
    private android.support.v4.util.Pair<String, String> parseGoodsInfo(EMMessage message) {
        android.support.v4.util.Pair<String, String> result = null;
        if (message != null) {
            try {
                JSONArray goods = message.getJSONArrayAttribute("goods");
                if (goods != null && goods.length() > 0) {
                    JSONObject good = goods.getJSONObject(0);
                    String image_url = good.getString("goods_image");
                    String quantity = good.getString("quantity");
                    result = new android.support.v4.util.Pair<>(image_url, quantity);
                }
            } catch (Exception ex) {
            }

        }
        return result;
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        // 订单状态
        String orderType = message.getStringAttribute("order_type", "");
        mTvOrderType.setText(orderType);

        // 支付时间
        String payTime = message.getStringAttribute("pay_time", "");
        // The empty check is needed because isDigitsOnly accepts an empty string, which
        // Long.parseLong would reject. A digits-only value is read as epoch milliseconds; anything
        // else is shown as received.
        if (!TextUtils.isEmpty(payTime) && TextUtils.isDigitsOnly(payTime)) {
            mTvOrderDate.setText(DateFormatUtils.createFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(payTime))));
        } else {
            mTvOrderDate.setText(payTime);
        }

        // 买家头像
        String buyerAvatar = message.getStringAttribute("buyer_avator", "");
        // Loading into the same ImageView on every bind replaces any earlier Glide request for
        // that view, including one from the row's previous message.
        Glide.with(getContext())
                .load(buyerAvatar)
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(mIvCustomerAvatar);

        // 买家名字
        String buyerName = message.getStringAttribute("buyer_name", "");
        mIvCustomerName.setText(buyerName);

        // 支付方式
        String paymentType = message.getStringAttribute("payment_type", "");
        // 收货验证码
        String orderReceiveCode = message.getStringAttribute("order_receive_code", "");
        // Both values default to empty, so a message lacking them still formats, just with blanks
        // in the string.
        mTvPaymentWay.setText(getResources().getString(R.string.fmt_order_payment_way_and_confirm_code, paymentType, orderReceiveCode));

        // 随机红包版位标题
        String adTitle = message.getStringAttribute("ad_title", getResources().getString(R.string.label_random_rewards));

        mTvLabelRandomRewards.setText(adTitle);

        // 支付金额
        String payment_money = message.getStringAttribute("receive_money", "0");
        // The "0" default covers a missing attribute; an empty or non-numeric receive_money is
        // shown as 0. "12.5" formats as 12.5.
        mTvPaymentMoney.setText(getResources().getString(R.string.fmt_money_rmb, NumberUtils.toDouble(payment_money)));

        // 支付留言
        String payMessage = message.getStringAttribute("pay_message", "");
        mTvPayMessage.setText(payMessage);
        // The row is hidden for an empty or missing pay_message, so a recycled card doesn't keep a
        // previous message's row visible.
        mViewPayMessage.setVisibility(TextUtils.isEmpty(payMessage) ? View.GONE : View.VISIBLE);

        // 订单编号
        String orderSn = message.getStringAttribute("order_sn", "");
        mTvOrderSn.setText(orderSn);

        // 标识 是否出现随机红包入口
        String hasReward = message.getStringAttribute("has_reward", "0");
        // 标识 是否领取随机红包
        boolean getReward = message.getBooleanAttribute("get_reward", false);
        // 标识 红包已过期
        boolean rewardIsOut = message.getBooleanAttribute("rewards_out_of_date", false);

        android.support.v4.util.Pair<String, String> goods = parseGoodsInfo(message);
        String customerShoppintTags = message.getStringAttribute("customer_shopping_tags", "");
        // TextUtils.split returns an empty array for an empty string, so a missing
        // customer_shopping_tags attribute gives no tags, while "a,b" gives two.
        String[] tags = TextUtils.split(customerShoppintTags, ",");


        String orderId = message.getStringAttribute("order_id", "");

        // Tags are cleared on every bind, whichever panel is chosen, because the holder is reused
        // and addView below would otherwise append to the previous message's tags.
        mViewTags.removeAllViews();

        // The reward entry wins only when has_reward is exactly "1" and the reward is neither
        // claimed nor expired. For example, has_reward "1" with get_reward true drops through to
        // the goods-and-tags check.
        if ("1".equals(hasReward) && !getReward && !rewardIsOut) {
            // 显示红包
            mViewRandomRewards.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is checked when the tap happens, so a holder without
                            // one ignores taps.
                            if (listener != null) {
                                listener.onRandomRewardsClick(message, orderId);
                            }
                        }
                    }
            );

            mViewRandomRewards.setVisibility(View.VISIBLE);
            mViewHandleOrder.setVisibility(View.GONE);
            mViewTagsAndGoods.setVisibility(View.GONE);

        } else if (goods != null || tags.length > 0) {
            // 显示商品、标签
            mViewTagsAndGoods.setVisibility(View.VISIBLE);
            mViewRandomRewards.setVisibility(View.GONE);
            mViewHandleOrder.setVisibility(View.GONE);

            // The goods row shows only when parseGoodsInfo found an item, so a tags-only message
            // hides it; the quantity text goes into tv_good_count unformatted.
            if (goods != null) {
                mViewGoods.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(goods.first)
                        .crossFade()
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                        .into(mIvGoodPhoto);
                mTvGoodCount.setText(goods.second);
            } else {
                mViewGoods.setVisibility(View.GONE);
            }

            int index = 0;
            for (String tag : tags) {
                // The loop stops after three tags: indexes 0, 1 and 2 are added, so "a,b,c,d"
                // shows a, b and c.
                if (index > 2) {
                    break;
                }

                // The tag view is inflated with mViewTags as parent for layout params but not
                // attached, so addView below attaches it exactly once.
                TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_order_tag_view, mViewTags, false);
                tagView.setText(tag);
                mViewTags.addView(tagView);

                index++;
            }

        } else {
            // 显示处理订单
            mViewHandleOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHandleOrderClick(message, orderId);
                    }
                }
            });

            // This panel is reached when there is no active reward, no goods item and no tags, as
            // with a payment message that has none of those attributes.
            mViewHandleOrder.setVisibility(View.VISIBLE);
            mViewRandomRewards.setVisibility(View.GONE);
            mViewTagsAndGoods.setVisibility(View.GONE);

        }
    }
}
