/*
 * Binds one Order from the inherited list into a row: initViewHoler looks up the six views once
 * into fields, and setViewHolerValues fills them from list.get(position) and then rebuilds the
 * nested goods list. Both calls share those fields, so initViewHoler must have run on the same
 * holder before values are set. The goods container is rebuilt from scratch on every bind, with
 * one inflated cash_order_goods_item row per OrderGoodItem.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.a.a.a.a_2;

import com.a.a.d.g;
import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.net.pojo.response.OrderGoodItem;
import com.pribevia.dispatcher.net.pojo.response.Order;

import java.util.List;

/**
 * Order list item view holder.
 */
public class CashOrderListViewHolder extends BaseAdapterViewHolder<Order> {

    /**
     * Built from the constructor's context and used only by setGoodLayout to inflate the goods
     * rows.
     */
    LayoutInflater mLayoutInflater;

    private TextView orderNumView;
    private TextView dateView;
    private LinearLayout goodsItemList;
    private TextView goodNumView;
    private TextView totalPriceView;
    private TextView payWayView;

    public CashOrderListViewHolder(Context context, List<Order> list) {
        super(context, list);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void initViewHoler(int position, View convertView) {
        orderNumView = (TextView) convertView.findViewById(R.id.order_num);
        dateView = (TextView) convertView.findViewById(R.id.date);
        goodsItemList = (LinearLayout) convertView.findViewById(R.id.goods_item_list);
        goodNumView = (TextView) convertView.findViewById(R.id.good_num);
        totalPriceView = (TextView) convertView.findViewById(R.id.total_price);
        payWayView = (TextView) convertView.findViewById(R.id.pay_way);
    }

    @Override
    public void setViewHolerValues(int position, View convertView) {
        final Order order = list.get(position);

        orderNumView.setText("订单号:" + order.getOrderNum());
        // The create time is concatenated with "" so it reaches StringUtils.formatTime as a
        // string, and only the date part (yyyy-MM-dd) is shown.
        dateView.setText(StringUtils.formatTime("" + order.getCreateTime(), "yyyy-MM-dd"));
        // The count is the number of OrderGoodItem entries, not the sum of their quantities; for
        // example, two items with num 3 and num 1 show "共2件商品".
        goodNumView.setText("共" + order.getGoodItems().size() + "件商品，合计：");
        totalPriceView.setText("¥" + order.getTotalPrice());
        payWayView.setText("(" + order.getPayWay() + ")");
        setGoodLayout(order);
    }

    /**
     * 设置商品列表
     *
     * @param order
     */
    private void setGoodLayout(Order order) {
        // Clearing first matters because a recycled row still holds the previous order's goods
        // rows, and without it each rebind would append to them.
        goodsItemList.removeAllViews();
        for (OrderGoodItem item : order.getGoodItems()) {
            // Inflated with a null parent, so layout attributes on the XML root are not applied
            // from a parent and the row takes addView's default layout params.
            View goodsItemView = mLayoutInflater.inflate(R.layout.cash_order_goods_item, null);
            ImageView goodsPicture = (ImageView) goodsItemView.findViewById(R.id.goods_picture);
            TextView goodPrice = (TextView) goodsItemView.findViewById(R.id.price);
            TextView goodName = (TextView) goodsItemView.findViewById(R.id.good_name);
            TextView goodNum = (TextView) goodsItemView.findViewById(R.id.good_num);
            goodPrice.setText("¥" + item.getPrice());
            goodName.setText(item.getName());
            goodNum.setText("x" + item.getNum());
            goodsItemList.addView(goodsItemView);
            // Hands the item's picture and the goodsPicture view to the g_2 chain, with an a_2
            // built from context and R.drawable.ic_empty passed to both b and e.
            g_2.b(context).a(item.getPicture()).a(new g[]{new a_2(context)}).b(R.drawable.ic_empty).e(R.drawable.ic_empty).a(goodsPicture);
        }

    }
}
