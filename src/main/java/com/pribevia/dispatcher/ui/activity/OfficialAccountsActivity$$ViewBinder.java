/*
 * Binds the toolbar, the RecyclerView, the SwipeToLoadLayout around it and the StatefulLayout of
 * the official accounts list into OfficialAccountsActivity's fields. It fails with the quoted
 * field name if a view is missing or has the wrong type, and nulls those four fields on unbind.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class OfficialAccountsActivity$$ViewBinder<T extends OfficialAccountsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mSwipeTarget'");
    target.mSwipeTarget = finder.castView(view, R.id.swipe_target, "field 'mSwipeTarget'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the four fields that bind assigned.
    target.mToolbar = null;
    target.mSwipeTarget = null;
    target.mViewSwipeRefresh = null;
    target.mViewStateful = null;
  }
}
