package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

/**
 * Binds the views of OrderDetailActivity; every id is required in its layout.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
        target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
        view = finder.findRequiredView(source, R.id.tv_order_no, "field 'mTvOrderNo'");
        target.mTvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'mTvOrderNo'");
        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
        target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
        view = finder.findRequiredView(source, R.id.tv_order_type, "field 'mTvOrderType'");
        target.mTvOrderType = finder.castView(view, R.id.tv_order_type, "field 'mTvOrderType'");
        view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'mTvCustomerName'");
        target.mTvCustomerName = finder.castView(view, R.id.tv_customer_name, "field 'mTvCustomerName'");
        view = finder.findRequiredView(source, R.id.tv_table_no, "field 'mTvTableNo'");
        target.mTvTableNo = finder.castView(view, R.id.tv_table_no, "field 'mTvTableNo'");
        view = finder.findRequiredView(source, R.id.view_order_goods, "field 'mViewOrderGoods'");
        target.mViewOrderGoods = finder.castView(view, R.id.view_order_goods, "field 'mViewOrderGoods'");
        view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'mTvOrderAmount'");
        target.mTvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'mTvOrderAmount'");
        view = finder.findRequiredView(source, R.id.tv_real_amount, "field 'mTvRealAmount'");
        target.mTvRealAmount = finder.castView(view, R.id.tv_real_amount, "field 'mTvRealAmount'");
        view = finder.findRequiredView(source, R.id.tv_pay_message, "field 'mTvPayMessage'");
        target.mTvPayMessage = finder.castView(view, R.id.tv_pay_message, "field 'mTvPayMessage'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mViewStateful = null;
        target.mTvOrderNo = null;
        target.mTvOrderTime = null;
        target.mTvOrderType = null;
        target.mTvCustomerName = null;
        target.mTvTableNo = null;
        target.mViewOrderGoods = null;
        target.mTvOrderAmount = null;
        target.mTvRealAmount = null;
        target.mTvPayMessage = null;
    }
}
