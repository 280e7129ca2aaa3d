/*
 * Looks up each of the eleven order-row views by resource id inside a given source and stores it
 * in the matching field of an OrdersViewHolder, then clears those fields again on unbind. bind
 * pairs findRequiredView, which rejects an absent id, with castView, which converts the found view
 * to the field's declared type. The description string names the field in any resulting error.
 * unbind clears the same fields bind set, so no view reference is kept after it.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class OrdersViewHolder$$ViewBinder<T extends OrdersViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and castView reads each value right after
    // findRequiredView sets it.
    View view;
    // findRequiredView throws when the id is missing from source. A layout lacking tv_order_type
    // therefore fails here at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'mTvOrderType'");
    target.mTvOrderType = finder.castView(view, R.id.tv_order_type, "field 'mTvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'mTvOrderDate'");
    target.mTvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'mTvOrderDate'");
    view = finder.findRequiredView(source, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'");
    target.mIvCustomerAvatar = finder.castView(view, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'");
    view = finder.findRequiredView(source, R.id.iv_customer_name, "field 'mIvCustomerName'");
    target.mIvCustomerName = finder.castView(view, R.id.iv_customer_name, "field 'mIvCustomerName'");
    view = finder.findRequiredView(source, R.id.tv_payment_way, "field 'mTvPaymentWay'");
    target.mTvPaymentWay = finder.castView(view, R.id.tv_payment_way, "field 'mTvPaymentWay'");
    view = finder.findRequiredView(source, R.id.tv_payment_money, "field 'mTvPaymentMoney'");
    target.mTvPaymentMoney = finder.castView(view, R.id.tv_payment_money, "field 'mTvPaymentMoney'");
    view = finder.findRequiredView(source, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
    target.mIvGoodPhoto = finder.castView(view, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
    view = finder.findRequiredView(source, R.id.tv_good_count, "field 'mTvGoodCount'");
    target.mTvGoodCount = finder.castView(view, R.id.tv_good_count, "field 'mTvGoodCount'");
    // castView takes its result type from the target field, so view_goods must be a RelativeLayout
    // and view_tags a FlowLayout in the row layout.
    view = finder.findRequiredView(source, R.id.view_goods, "field 'mViewGoods'");
    target.mViewGoods = finder.castView(view, R.id.view_goods, "field 'mViewGoods'");
    view = finder.findRequiredView(source, R.id.view_tags, "field 'mViewTags'");
    target.mViewTags = finder.castView(view, R.id.view_tags, "field 'mViewTags'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'mTvOrderSn'");
    target.mTvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'mTvOrderSn'");
  }

  @Override
  public void unbind(T target) {
    // Setting each field to null releases the views. Any field added to bind also needs a matching
    // line here.
    target.mTvOrderType = null;
    target.mTvOrderDate = null;
    target.mIvCustomerAvatar = null;
    target.mIvCustomerName = null;
    target.mTvPaymentWay = null;
    target.mTvPaymentMoney = null;
    target.mIvGoodPhoto = null;
    target.mTvGoodCount = null;
    target.mViewGoods = null;
    target.mViewTags = null;
    target.mTvOrderSn = null;
  }
}
