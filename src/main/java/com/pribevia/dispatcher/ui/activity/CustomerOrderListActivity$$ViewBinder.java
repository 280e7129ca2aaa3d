/*
 * Binds the customer order screen's toolbar, order list, stateful layout and swipe layout to the
 * activity's fields. Each lookup is required and fails with a message naming the field if the view
 * is missing or has the wrong type; unbind nulls the same four fields.
 */
package com.pribevia.dispatcher.ui.activity;

import butterknife.ButterKnife;

public class CustomerOrderListActivity$$ViewBinder<T extends CustomerOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, com.pribevia.dispatcher.R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, com.pribevia.dispatcher.R.id.toolbar, "field 'mToolbar'");
    // The order list is looked up by the id swipe_target, not by a list-specific id, and stored in
    // mRvOrders.
    view = finder.findRequiredView(source, com.pribevia.dispatcher.R.id.swipe_target, "field 'mRvOrders'");
    target.mRvOrders = finder.castView(view, com.pribevia.dispatcher.R.id.swipe_target, "field 'mRvOrders'");
    view = finder.findRequiredView(source, com.pribevia.dispatcher.R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, com.pribevia.dispatcher.R.id.view_stateful, "field 'mViewStateful'");
    view = finder.findRequiredView(source, com.pribevia.dispatcher.R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, com.pribevia.dispatcher.R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvOrders = null;
    target.mViewStateful = null;
    target.mViewSwipeRefresh = null;
  }
}
