/*
 * Binds GoodShelfListActivity's toolbar, shelf list, swipe-refresh layout and stateful layout by
 * id from the source, casting each view to its field's type; unbind sets all four fields back to
 * null.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodShelfListActivity$$ViewBinder<T extends GoodShelfListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup fails when its id is missing from the bound layout, and the quoted text names
    // the field in the failure, so the layout must contain all four views.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_good_shelves, "field 'mRvGoodShelves'");
    target.mRvGoodShelves = finder.castView(view, R.id.rv_good_shelves, "field 'mRvGoodShelves'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvGoodShelves = null;
    target.mViewSwipeRefresh = null;
    target.mViewStateful = null;
  }
}
