/*
 * Binds the four views of the store management type screen onto the activity's fields through
 * ButterKnife, after the base settings binder has bound its own views. bind must run before the
 * activity uses these fields, and unbind clears them again so the activity keeps no view
 * references once unbound.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class StoreManagementTypeSettingActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.StoreManagementTypeSettingActivity> extends com.pribevia.dispatcher.ui.activity.BaseStoreSettingActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, and castView fails the same way when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.rv_categories, "field 'mRvCategories'");
    target.mRvCategories = (RecyclerView) finder.castView(view, R.id.rv_categories, "field 'mRvCategories'");
    view = finder.findRequiredView(source, R.id.rv_templates, "field 'mRvTemplates'");
    target.mRvTemplates = (RecyclerView) finder.castView(view, R.id.rv_templates, "field 'mRvTemplates'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = (StatefulLayout) finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mRvCategories = null;
    target.mRvTemplates = null;
    target.mViewStateful = null;
    target.mViewSwipeRefresh = null;
  }
}
