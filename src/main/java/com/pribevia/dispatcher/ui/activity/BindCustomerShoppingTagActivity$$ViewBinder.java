/*
 * Copies the views with the given ids out of the bound source into the matching fields of
 * BindCustomerShoppingTagActivity, and clears them again on unbind. bind must run before the
 * activity reads any of these fields, and unbind sets the same eight fields back to null.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BindCustomerShoppingTagActivity$$ViewBinder<T extends BindCustomerShoppingTagActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to the field's type. The quoted field name
   * goes into the error ButterKnife raises when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_tag_seleleted, "field 'mViewTagSeleleted'");
    target.mViewTagSeleleted = finder.castView(view, R.id.view_tag_seleleted, "field 'mViewTagSeleleted'");
    view = finder.findRequiredView(source, R.id.tv_customer_tag, "field 'mTvCustomerTag'");
    target.mTvCustomerTag = finder.castView(view, R.id.tv_customer_tag, "field 'mTvCustomerTag'");
    view = finder.findRequiredView(source, R.id.view_tag_customer, "field 'mViewTagCustomer'");
    target.mViewTagCustomer = finder.castView(view, R.id.view_tag_customer, "field 'mViewTagCustomer'");
    view = finder.findRequiredView(source, R.id.tv_default_tag, "field 'mTvDefaultTag'");
    target.mTvDefaultTag = finder.castView(view, R.id.tv_default_tag, "field 'mTvDefaultTag'");
    view = finder.findRequiredView(source, R.id.view_tag_default, "field 'mViewTagDefault'");
    target.mViewTagDefault = finder.castView(view, R.id.view_tag_default, "field 'mViewTagDefault'");
    view = finder.findRequiredView(source, R.id.view_shopping_tag_select, "field 'mViewShoppingTagSelect'");
    target.mViewShoppingTagSelect = finder.castView(view, R.id.view_shopping_tag_select, "field 'mViewShoppingTagSelect'");
    view = finder.findRequiredView(source, R.id.view_guide_float, "field 'mViewGuideFloat'");
    target.mViewGuideFloat = finder.castView(view, R.id.view_guide_float, "field 'mViewGuideFloat'");
  }

  /**
   * Drops the activity's references to the bound views so they are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mViewTagSeleleted = null;
    target.mTvCustomerTag = null;
    target.mViewTagCustomer = null;
    target.mTvDefaultTag = null;
    target.mViewTagDefault = null;
    target.mViewShoppingTagSelect = null;
    target.mViewGuideFloat = null;
  }
}
