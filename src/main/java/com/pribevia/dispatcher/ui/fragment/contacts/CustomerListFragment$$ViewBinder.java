/*
 * Looks up the three views of a CustomerListFragment by resource id, casts each to its field's
 * type and stores it on the target. unbind sets the same three fields back to null.
 */
package com.pribevia.dispatcher.ui.fragment.contacts;

import android.view.View;

import com.pribevia.dispatcher.R;

public class CustomerListFragment$$ViewBinder<T extends CustomerListFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is missing, so a
    // layout without any of these views stops binding.
    view = finder.findRequiredView(source, R.id.view_indexer, "field 'mViewIndexer'");
    target.mViewIndexer = finder.castView(view, R.id.view_indexer, "field 'mViewIndexer'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
  }

  @Override public void unbind(T target) {
    target.mViewIndexer = null;
    target.mViewStateful = null;
    target.mViewSwipeRefresh = null;
  }
}
