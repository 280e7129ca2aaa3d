/*
 * Extends the base settings binder. bind first lets the superclass bind its views, then looks up
 * the shelf list, swipe-refresh layout and stateful layout by id; unbind clears the base fields
 * through super before nulling these three.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodShelfSettingActivity$$ViewBinder<T extends GoodShelfSettingActivity> extends BaseGoodSettingActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing id makes the lookup fail, naming the quoted field in the failure.
    view = finder.findRequiredView(source, R.id.rv_good_shelves, "field 'mRvGoodShelves'");
    target.mRvGoodShelves = finder.castView(view, R.id.rv_good_shelves, "field 'mRvGoodShelves'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override public void unbind(T target) {
    // The base fields are cleared through super first, matching the order used in bind.
    super.unbind(target);

    target.mRvGoodShelves = null;
    target.mViewSwipeRefresh = null;
    target.mViewStateful = null;
  }
}
