/*
 * Renders one row per order from the Realm results supplied through setOrders. Each row shows the
 * order number, type, formatted add time, amount, payment way, customer avatar and name, the first
 * goods item and up to three tags. Row taps go to the inherited listener with the holder's
 * position at tap time. The fragment given to the constructor supplies the inflater context, the
 * string resources and the Glide lifecycle.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.OrderGoods;
import com.pribevia.dispatcher.data.model.OrderTag;
import com.pribevia.dispatcher.data.model.Order2;
import com.pribevia.dispatcher.data.model.UserInfo2;
import com.pribevia.dispatcher.util.DateUtils;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Date;

public class OrderListAdapter extends ListenerAdapter {

    private Fragment fragment;

    private RealmResults<Order2> orders;

    public OrderListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public Order2 getOrder(int position) {
        // There is no bounds check; callers pass positions below getItemCount.
        return orders.get(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no orders are set or while orders.isValid() reports false, so no row is bound
        // in either case.
        return orders != null && orders.isValid() ? orders.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrdersViewHolder(parent, viewType);
    }

    public OrdersViewHolder createOrdersViewHolder(ViewGroup parent, int viewType) {
        return new OrdersViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindOrder((OrdersViewHolder) holder, position);
    }

    public void bindOrder(final OrdersViewHolder holder, int position) {
        // The listener reads getLayoutPosition when the tap happens rather than using the bound
        // position, so a row that moved still reports its current place.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });

        Order2 order = getOrder(position);

        holder.mTvOrderSn.setText(order.getOrderNo());
        holder.mTvOrderType.setText(order.getTypeName());
        // getAddTime is passed to new Date, which treats it as milliseconds since the epoch. The
        // result is printed as year-month-day and 24-hour time with seconds.
        holder.mTvOrderDate.setText(DateUtils.createFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.getAddTime())));
        holder.mTvPaymentMoney.setText(fragment.getString(R.string.fmt_money_rmb, order.getRealAmount()));
        String paymentName = order.getPaymentName(), confirmCode = order.getConfirmCode();
        // With a confirm code, the payment name and the code go through the combined format
        // string. Otherwise the payment name is shown alone.
        if (!TextUtils.isEmpty(confirmCode)) {
            holder.mTvPaymentWay.setText(fragment.getString(R.string.fmt_order_payment_way_and_confirm_code, paymentName, confirmCode));
        } else {
            holder.mTvPaymentWay.setText(paymentName);
        }

        // Defaults to empty strings, so an order without a user still overwrites the name left on
        // a recycled row.
        String customerAvatar = "", customerName = "";
        UserInfo2 user = order.getUser();
        if (user != null) {
            customerAvatar = user.getAvatar();
            customerName = user.getName();
        }
        Glide.with(fragment).load(customerAvatar).crossFade().centerCrop().
            placeholder(R.drawable.ic_avatar_placeholder_40dp).
            into(holder.mIvCustomerAvatar);
        holder.mIvCustomerName.setText(customerName);

        // first(null) returns null instead of throwing on an empty goods list, which hides the
        // goods area.
        OrderGoods goods = order.getGoods().first(null);
        if (goods != null) {
            holder.mViewGoods.setVisibility(View.VISIBLE);
            Glide.with(fragment).load(goods.getGoodImage()).crossFade().centerCrop().
                placeholder(R.drawable.ic_avatar_placeholder_40dp).
                into(holder.mIvGoodPhoto);
            holder.mTvGoodCount.setText(String.valueOf(goods.getQuantity()));
        }
        else
            holder.mViewGoods.setVisibility(View.GONE);

        // shows at most three tags
        RealmList<OrderTag> tags = order.getTags();
        // Removes tags added when this recycled holder showed another order; without this, tags
        // from earlier binds would pile up.
        holder.mViewTags.removeAllViews();
        int childIdx = 0;
        for (OrderTag tag : tags) {
            // childIdx counts the tags already added and is checked before each add. Only indexes
            // 0, 1 and 2 are added, so a five-tag order shows three.
            if (childIdx > 2)
                break;
            TextView tagView = (TextView) LayoutInflater.from(fragment.getContext()).
                    inflate(R.layout.item_order_tag_view, holder.mViewTags, false);
            tagView.setText(tag.getName());
            holder.mViewTags.addView(tagView);
            childIdx++;
        }
    }

    public void setOrders(RealmResults<Order2> orders) {
        // Stores the results and redraws every row; a null value shows an empty list through
        // getItemCount.
        this.orders = orders;
        notifyDataSetChanged();
    }
}
