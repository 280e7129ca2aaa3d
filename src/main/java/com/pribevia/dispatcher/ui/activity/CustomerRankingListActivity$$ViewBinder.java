/*
 * Connects three views of CustomerRankingListActivity to its fields: the toolbar, the customer
 * list and the stateful layout. Each view is found by id, and findRequiredView fails the bind if
 * any one is missing. unbind clears the same three fields.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class CustomerRankingListActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.CustomerRankingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_customers, "field 'mRvCustomers'");
    target.mRvCustomers = finder.castView(view, R.id.rv_customers, "field 'mRvCustomers'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  /**
   * Only the field references are dropped. Nothing is detached from the views themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvCustomers = null;
    target.mViewStateful = null;
  }
}
