/*
 * Butter Knife binder that runs the parent binder and then attaches five views from the layout to
 * the category screen: the toolbar, the primary and secondary category lists, the swipe-refresh
 * container and the stateful layout. unbind calls the parent and then sets each of these five
 * fields back to null, so the activity no longer holds the views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

// Generated code from Butter Knife. Do not modify!
public class GoodCategorySettingActivity$$ViewBinder<T extends GoodCategorySettingActivity> extends BaseGoodSettingActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each findRequiredView fails with the quoted field name if its id is missing, so all five ids
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_primary_categories, "field 'mRvPrimaryCategories'");
    target.mRvPrimaryCategories = finder.castView(view, R.id.rv_primary_categories, "field 'mRvPrimaryCategories'");
    view = finder.findRequiredView(source, R.id.rv_secondary_categories, "field 'mRvSecondaryCategories'");
    target.mRvSecondaryCategories = finder.castView(view, R.id.rv_secondary_categories, "field 'mRvSecondaryCategories'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mToolbar = null;
    target.mRvPrimaryCategories = null;
    target.mRvSecondaryCategories = null;
    target.mViewSwipeRefresh = null;
    target.mViewStateful = null;
  }
}
