/*
 * Connects CashierActivity's view fields and click handling to the inflated layout, and
 * disconnects them again. bind looks up each required view by id in source through the Finder,
 * casts it to the field's type and stores it on target. The remove, choose-customer and table
 * views also get a click listener that forwards to target.onViewClicked. unbind nulls the same
 * thirteen fields so the activity no longer holds those views, but it leaves the listeners set by
 * bind on the views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

/**
 * Typed on T extends CashierActivity so it can write the activity's package-visible fields
 * directly, which only works because it sits in the same package.
 */
public class CashierActivity$$ViewBinder<T extends CashierActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure; castView does the same when the view has the wrong type. One local
    // view variable is reused for every lookup.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'");
    target.mIvCustomerAvatar = finder.castView(view, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'");
    view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'mTvCustomerName'");
    target.mTvCustomerName = finder.castView(view, R.id.tv_customer_name, "field 'mTvCustomerName'");
    view = finder.findRequiredView(source, R.id.iv_remove, "field 'mIvRemove' and method 'onViewClicked'");
    target.mIvRemove = finder.castView(view, R.id.iv_remove, "field 'mIvRemove'");
    // DebouncingOnClickListener ignores a rapid second tap while the first is still being
    // delivered, so a double tap on the same view cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_customer_info, "field 'mViewCustomerInfo'");
    target.mViewCustomerInfo = finder.castView(view, R.id.view_customer_info, "field 'mViewCustomerInfo'");
    view = finder.findRequiredView(source, R.id.tv_label_customer_info, "field 'mTvLabelCustomerInfo'");
    target.mTvLabelCustomerInfo = finder.castView(view, R.id.tv_label_customer_info, "field 'mTvLabelCustomerInfo'");
    view = finder.findRequiredView(source, R.id.tv_customer_phone_no, "field 'mTvCustomerPhoneNo'");
    target.mTvCustomerPhoneNo = finder.castView(view, R.id.tv_customer_phone_no, "field 'mTvCustomerPhoneNo'");
    view = finder.findRequiredView(source, R.id.iv_choose_customer, "field 'mIvChooseCustomer' and method 'onViewClicked'");
    target.mIvChooseCustomer = finder.castView(view, R.id.iv_choose_customer, "field 'mIvChooseCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_input_phone_number, "field 'mViewInputPhoneNumber'");
    target.mViewInputPhoneNumber = finder.castView(view, R.id.view_input_phone_number, "field 'mViewInputPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_amount_payable, "field 'mEtAmountPayable'");
    target.mEtAmountPayable = finder.castView(view, R.id.et_amount_payable, "field 'mEtAmountPayable'");
    view = finder.findRequiredView(source, R.id.tv_after_discount_price, "field 'mTvAfterDiscountPrice'");
    target.mTvAfterDiscountPrice = finder.castView(view, R.id.tv_after_discount_price, "field 'mTvAfterDiscountPrice'");
    view = finder.findRequiredView(source, R.id.content_cashier, "field 'mContentCashier'");
    target.mContentCashier = finder.castView(view, R.id.content_cashier, "field 'mContentCashier'");
    view = finder.findRequiredView(source, R.id.tv_table_id, "field 'mTvTableId'");
    target.mTvTableId = finder.castView(view, R.id.tv_table_id, "field 'mTvTableId'");
    // view_table_id is bound only for its click, and the activity keeps no field for it, so unbind
    // has nothing to clear for this view.
    view = finder.findRequiredView(source, R.id.view_table_id, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are reset; calling bind again afterwards assigns them all anew from the new
   * source.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mIvCustomerAvatar = null;
    target.mTvCustomerName = null;
    target.mIvRemove = null;
    target.mViewCustomerInfo = null;
    target.mTvLabelCustomerInfo = null;
    target.mTvCustomerPhoneNo = null;
    target.mIvChooseCustomer = null;
    target.mViewInputPhoneNumber = null;
    target.mEtAmountPayable = null;
    target.mTvAfterDiscountPrice = null;
    target.mContentCashier = null;
    target.mTvTableId = null;
  }
}
