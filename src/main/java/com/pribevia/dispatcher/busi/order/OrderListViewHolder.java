/*
 * Binds one Order to a row of an order list. initViewHoler looks up the row's views and creates
 * the inflater, and setViewHolerValues then fills them, so it must run second. A row shows the
 * customer's avatar and name, the pay type with its confirm code, the source, the order number,
 * the date and the amount in CNY. It also shows at most three shortened tags and the first goods
 * item's image and quantity. Tapping the tag area opens one of two detail screens, chosen by pay
 * code, and tapping the order number is reported through viewHolderCallback.
 */
package com.pribevia.dispatcher.busi.order;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.NewOrderDetailActivity;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.FanInfo;
import com.pribevia.dispatcher.net.pojo.response.Order;
import com.pribevia.dispatcher.net.pojo.response.OrderGoodItem;
import com.pribevia.dispatcher.net.pojo.response.OrderTag;
import com.pribevia.dispatcher.util.DensityUtil;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.widget.BaseTagAdapter;
import com.pribevia.dispatcher.widget.FlowLayout;
import com.pribevia.dispatcher.widget.MyTagFlowLayout;
import com.pribevia.dispatcher.wxapi.OrderDetailActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderListViewHolder extends BaseAdapterViewHolder<Order> {
    public OrderListViewHolder(Context context, List<Order> list) {
        super(context, list);
    }
    public TextView date;
    public ImageView dispatchUserImage;
    public TextView dispatchMerchantName;
    public TextView dispatchStatus;
    public TextView orderType;
    public TextView orderNo;
    public TextView orderAmount;
    public TextView noGoodTips;
    public LinearLayout goodsLayout;
    public View orderGoodsContainer;
    private LayoutInflater inflater;
    // 完成
    public final int FINISH = 40;
    // 已付款
    public final int PAID = 10;
    // 待发货
    public final int TO_DELIVER = 20;
    // 已发货
    public final int DELIVERED = 30;
    // 交易取消
    public final int TRADE_CANCEL = 0;

    public RelativeLayout rl_order_no;
    BaseTagAdapter<String> mTagAdapter;
    public MyTagFlowLayout mTagFlowLayout;
    public RelativeLayout tagsLayout;
    public RelativeLayout singleGoodsLayout;

    /**
     * Builds one goods cell: the quantity as text, and the image loaded with ic_empty as both
     * placeholder and error image. It relies on inflater and goodsLayout being set by
     * initViewHoler.
     */
    private View getGoodView(OrderGoodItem item) {
        View view = inflater.inflate(R.layout.layout_goods_item,
                goodsLayout, false);
        TextView goodsNum = (TextView) view.findViewById(R.id.goods_num);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.good_image);
        goodsNum.setText(String.valueOf(item.getNum()));
        ImageLoader.with(context).load(item.getImage())
                .placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty)
                .into(imgIcon);
        return view;
    }

    /**
     * Adds at most the first five items, because the loop breaks at index 5. For example, eight
     * items show indices 0 to 4. An empty list leaves the layout cleared but visible.
     */
    private void initGoodsView(List<OrderGoodItem> data) {
        goodsLayout.removeAllViews();
        goodsLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < data.size(); i++) {
            if (i != 5) {
                OrderGoodItem good = data.get(i);
                goodsLayout.addView(getGoodView(good),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                break;
            }
        }
    }

    /**
     * Only the first item is added, because the loop breaks at index 1. An empty list leaves the
     * layout cleared but visible.
     */
    private void initSingleGoodsView(List<OrderGoodItem> data) {
        singleGoodsLayout.removeAllViews();
        singleGoodsLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < data.size(); i++) {
            if (i != 1) {
                OrderGoodItem good = data.get(i);
                View view = inflater.inflate(R.layout.layout_goods_item,
                        singleGoodsLayout, false);
                TextView goodsNum = (TextView) view.findViewById(R.id.goods_num);
                ImageView imgIcon = (ImageView) view.findViewById(R.id.good_image);
                goodsNum.setText(String.valueOf(good.getNum()));
                ImageLoader.with(context).load(good.getImage())
                        .placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty)
                        .into(imgIcon);

                singleGoodsLayout.addView(view,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                break;
            }
        }
    }

    @Override
    public void initViewHoler(int position, View convertView) {
        convertView.setFocusable(false);
        dispatchUserImage = (ImageView) convertView.findViewById(R.id.iv_customer_avatar);
        dispatchMerchantName = (TextView) convertView.findViewById(R.id.iv_customer_name);
        dispatchStatus = (TextView) convertView.findViewById(R.id.tv_payment_way);
        date = (TextView) convertView.findViewById(R.id.tv_order_date);
        orderType = (TextView) convertView.findViewById(R.id.tv_order_type);
        orderAmount = (TextView) convertView.findViewById(R.id.tv_payment_money);
        noGoodTips = (TextView) convertView.findViewById(R.id.tv_no_good_label);
        goodsLayout = (LinearLayout) convertView.findViewById(R.id.ll_order_good_item);
        rl_order_no = (RelativeLayout) convertView.findViewById(R.id.rl_order_no);
        orderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
        // The inflater is created here, and the goods and tag builders depend on it, so they must
        // not run before this method.
        inflater = LayoutInflater.from(context);
        tagsLayout = (RelativeLayout) convertView.findViewById(R.id.view_list_item_tags);
        mTagFlowLayout = (MyTagFlowLayout) convertView.findViewById(R.id.tf_list_item_order_tags_layout);
        singleGoodsLayout = (RelativeLayout) convertView.findViewById(R.id.view_list_order_item_goods_img);

    }

    /**
     * Returns true only when the first character is Chinese and the string has exactly two
     * characters. The string must be non-empty, or charAt(0) throws.
     */
    public boolean isTwoWord(String cs) {
        char a = cs.charAt(0);
        if (StringUtils.isChinese(a) && cs.length() == 2) {
            return true;
        }
        return false;
    }
    private boolean canBindGoods = false;
    @Override
    public void setViewHolerValues(int position, View convertView) {
        // A null entry skips all binding, so the row keeps whatever values it showed before.
        final Order order = list.get(position);
        if (order != null) {
            // Without FanInfo, the name is empty and the avatar load gets an empty URL, which
            // shows the placeholder.
            String avatarUrl = "";
            String customerName = "";
            FanInfo fanInfo = order.getFanInfo();
            if(null != fanInfo){
                avatarUrl = fanInfo.getAvatar();
                customerName = fanInfo.getName();
            }
            dispatchMerchantName.setText(customerName);
            ImageLoader.with(context).load(avatarUrl)
                    .centerCrop().crossFade().placeholder(R.drawable.ic_empty).into(dispatchUserImage);
            final String payType = order.getPayType();
            final String confirmCode = order.getConfirmCode();
            // The pay type and confirm code are passed as the two format arguments of the
            // order_payment_way_and_confirm_code string resource.
            String payString = context.getString(R.string.order_payment_way_and_confirm_code, payType, confirmCode);
            dispatchStatus.setText(payString);

            //订单类型
            String sourecString = order.getSourceName();
            orderType.setText(sourecString);
            //订单编号
            orderNo.setText(order.getOrderSn());
            // A click is forwarded with the action "action_click_order_sn" and this order. It does
            // nothing when no callback is set.
            rl_order_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != viewHolderCallback) {
                        viewHolderCallback.onAction(position, "action_click_order_sn", order);
                    }
                }
            });
            // The add time is turned into a string and handed to StringUtils.formatDate with a
            // Chinese year-month-day pattern.
            String time = "" + order.getAddTime();
            time = StringUtils.formatDate(time, "yyyy年MM月dd日 HH:mm");
            date.setText(time);
            // 订单金额
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
            orderAmount.setText(format.format(Double.valueOf(order.getOrderAmount())));
            tagsLayout.setVisibility(View.VISIBLE);
            tagsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到订单详情页面
                    if ("cash".equals(order.getPayCode()) || "ibox".equals(order.getPayCode())) {
                        Intent intent = new Intent(context, NewOrderDetailActivity.class);
                        intent.putExtra("EXTRA_ORDER_ID", Long.valueOf(order.getOrderId()));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        String orderId = order.getOrderId();
                        intent.putExtra("order_id", orderId);
                        context.startActivity(intent);
                    }
                }
            });
            // The multi-item strip is hidden on every bind, and only the single-item layout is
            // filled below.
            goodsLayout.setVisibility(View.GONE);
            List<String> tagsList = new ArrayList<>();
            List<OrderTag> tagsListOrder = order.getTags();
            if (null != tagsListOrder && tagsListOrder.size() > 0) {
                mTagFlowLayout.setVisibility(View.VISIBLE);
                // At most three tags are kept. A name longer than four characters is cut to its
                // first three plus "...", so "ABCDE" becomes "ABC...", while a four-character name
                // is kept as is.
                for (int i = 0; i < tagsListOrder.size(); i++) {
                    if (i != 3) {
                        String str = tagsListOrder.get(i).getName();
                        if (str.length() > 4) {
                            str = str.substring(0, 3) + "...";
                        }
                        tagsList.add(str);
                    } else {
                        break;
                    }
                }
                // A new adapter is built on every bind. Each tag is 24dp tall with 4dp margins on
                // all sides, and this getView's position parameter shadows the row position.
                mTagAdapter = new BaseTagAdapter<String>(tagsList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String values) {
                        TextView tv = (TextView) inflater.inflate(R.layout.tag_money_received_layout, null, false);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 24));
                        lp.setMargins(DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 4));
                        tv.setLayoutParams(lp);
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(values);
                        return tv;
                    }
                };
                mTagFlowLayout.setAdapter(mTagAdapter);
                mTagFlowLayout.setClickable(false);
            } else {
                mTagFlowLayout.setVisibility(View.GONE);
            }
            // The goods are copied into a fresh list. Null or empty goods give an empty list,
            // which clears the single-item layout.
            List<OrderGoodItem> goodItemList = new ArrayList<>();
            if(null != order.getGoods() && order.getGoods().size() >0){
                for(OrderGoodItem orderGoodItem : order.getGoods()){
                    goodItemList.add(orderGoodItem);
                }
            }
            initSingleGoodsView(goodItemList);
        }
    }
}
