/*
 * Connects the fragment's four view fields to the inflated layout and clears them again. bind
 * looks up each required view by its resource id, casts it to the field's type and assigns it to
 * the target. unbind sets the same four fields back to null, so the fragment holds no views after
 * unbinding. The fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class RegisterStoreManagementTypeFragment$$ViewBinder<T extends RegisterStoreManagementTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text only names the field in the failure message when the view is missing
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.rv_categories, "field 'mRvCategories'");
    target.mRvCategories = finder.castView(view, R.id.rv_categories, "field 'mRvCategories'");
    view = finder.findRequiredView(source, R.id.rv_templates, "field 'mRvTemplates'");
    target.mRvTemplates = finder.castView(view, R.id.rv_templates, "field 'mRvTemplates'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override
  public void unbind(T target) {
    target.mRvCategories = null;
    target.mRvTemplates = null;
    target.mViewSwipeRefresh = null;
    target.mViewStateful = null;
  }
}
