/*
 * Binds the list, the swipe refresh layout and the stateful layout from the fragment's inflated
 * layout into its fields. Each lookup is required, so a missing id fails with the field's name.
 */
package com.pribevia.dispatcher.ui.fragment.contacts;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class MyGroupListFragment$$ViewBinder<T extends com.pribevia.dispatcher.ui.fragment.contacts.MyGroupListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_groups, "field 'mRvGroups'");
    target.mRvGroups = finder.castView(view, R.id.rv_groups, "field 'mRvGroups'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  /**
   * Nulls the three fields set in bind, so no views stay referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRvGroups = null;
    target.mViewSwipeRefresh = null;
    target.mViewStateful = null;
  }
}
