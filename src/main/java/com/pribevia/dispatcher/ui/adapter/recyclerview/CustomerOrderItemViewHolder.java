/*
 * Holds the views of one customer order row. The class itself is package-private, so only this
 * package's adapters can use it; ButterKnife binds its fields from the view passed in.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

/**
 * 客户订单viewholder
 */
class CustomerOrderItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_order_num)
    TextView mTvOrderNum;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.view_goods_item_list)
    LinearLayout mViewGoodsItemList;
    @Bind(R.id.tv_good_num)
    TextView mTvGoodNum;
    @Bind(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @Bind(R.id.tv_pay_way)
    TextView mTvPayWay;
    /**
     * Typed as View, so the layout may use any widget for this id.
     */
    @Bind(R.id.view_bottom_line)
    View mViewBottomLine;

    /**
     * Public constructor on a package-private class: it can still only be reached from this
     * package.
     */
    public CustomerOrderItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
