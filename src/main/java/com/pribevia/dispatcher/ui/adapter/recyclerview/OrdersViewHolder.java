/*
 * Holds the views of one order row in a RecyclerView so the adapter can fill them without repeated
 * lookups. The constructor passes the row to the base holder and then has ButterKnife fill every
 * @Bind field from it.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.zhy.view.flowlayout.FlowLayout;

public class OrdersViewHolder extends RecyclerView.ViewHolder {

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
    @Bind(R.id.iv_good_photo)
    ImageView mIvGoodPhoto;
    @Bind(R.id.tv_good_count)
    TextView mTvGoodCount;
    @Bind(R.id.view_goods)
    RelativeLayout mViewGoods;
    /**
     * mViewTags is a FlowLayout from the zhy flowlayout library, so the row layout must declare
     * that widget type under view_tags.
     */
    @Bind(R.id.view_tags)
    FlowLayout mViewTags;
    @Bind(R.id.tv_order_sn)
    TextView mTvOrderSn;

    public OrdersViewHolder(View view) {
        super(view);
        // Every @Bind field stays null until this call returns. The call throws if any listed id
        // is absent from view.
        ButterKnife.bind(this, view);
    }

}
