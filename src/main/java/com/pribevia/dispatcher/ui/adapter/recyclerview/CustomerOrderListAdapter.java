/*
 * Shows a customer's orders as one row per OrderInfo, giving number, date, goods count, paid total
 * and payment name, plus a nested list of goods views rebuilt on every bind. setOrders replaces
 * the list and refreshes it. Row clicks go to the listener inherited from ListenerAdapter together
 * with the row's current layout position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.api2.OrderGoods;
import com.pribevia.dispatcher.data.api2.OrderInfo;
import com.pribevia.dispatcher.ui.activity.CustomerOrderListActivity;
import com.pribevia.dispatcher.util.DateFormatUtils;

import java.util.List;

public class CustomerOrderListAdapter extends ListenerAdapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<OrderInfo> orders;
    private CustomerOrderListActivity activity;

    public CustomerOrderListAdapter(CustomerOrderListActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * The click listener is attached again on every bind and reads the position when the tap
     * happens, so a row that moved since binding reports its current place.
     */
    private void bindItem(CustomerOrderItemViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getLayoutPosition());
            }
        });

        OrderInfo order = orders.get(position);

        holder.mTvOrderNum.setText("订单号：" + order.order_sn);
        // add_time is in seconds and is scaled to milliseconds before being turned into the string
        // formatTimestamp takes, e.g. 1500000000 becomes "1500000000000".
        holder.mTvDate.setText(DateFormatUtils.formatTimestamp(order.add_time * 1000L + "", "yyyy-MM-dd"));
        // The count is the number of goods entries, not the sum of their quantities; goods must be
        // non-null.
        holder.mTvGoodNum.setText("共" + order.goods.size() + "件商品，合计：");
        holder.mTvTotalPrice.setText(activity.getString(R.string.fmt_money_rmb, order.real_amount));
        holder.mTvPayWay.setText("(" + order.payment_name + ")");

        // 清空列表
        holder.mViewGoodsItemList.removeAllViews();

        // The container is emptied just above because holders are recycled; otherwise a reused row
        // would keep the previous order's goods.
        for (OrderGoods goods : order.goods) {
            // With a null parent the row root's layout_ attributes are not applied, and the view
            // is added to the container only after its fields are filled.
            View itemView = inflater.inflate(R.layout.view_item_customer_order_goods, null);
            ImageView mIvGoodsPicture = (ImageView) itemView.findViewById(R.id.iv_goods_picture);
            TextView mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            TextView mTvGoodName = (TextView) itemView.findViewById(R.id.tv_good_name);
            TextView mTvGoodNum = (TextView) itemView.findViewById(R.id.tv_good_num);

            mTvPrice.setText(activity.getString(R.string.fmt_money_rmb, goods.price));
            mTvGoodName.setText(goods.goods_name);
            mTvGoodNum.setText("x" + goods.quantity);

            // Each goods picture is cropped to a circle, with the 40dp avatar placeholder shown
            // while it loads.
            holder.mViewGoodsItemList.addView(itemView);

            // 渲染商品
            Glide.with(activity)
                    .load(goods.goods_image)
                    .bitmapTransform(
                            new jp.wasabeef.glide.transformations.CropCircleTransformation(activity)
                    )
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .into(mIvGoodsPicture);
        }
    }

    public OrderInfo getOrder(int position) {
        return orders.get(position);
    }

    public void setOrders(List<OrderInfo> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows.
        return orders != null && orders.size() > 0 ? orders.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerOrderItemViewHolder vh = (CustomerOrderItemViewHolder) holder;
        bindItem(vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.view_item_customer_order_list, parent, false);
        return new CustomerOrderItemViewHolder(itemView);
    }
}
