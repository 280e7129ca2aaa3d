/*
 * Looks up the three views of a FollowingBusinessmanListFragment by resource id, casts each to its
 * field's type and stores it on the target; unbind sets the same fields back to null.
 */
package com.pribevia.dispatcher.ui.fragment.contacts;

import android.view.View;

import com.pribevia.dispatcher.R;

public class FollowingBusinessmanListFragment$$ViewBinder<T extends FollowingBusinessmanListFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if an id is missing, so the layout
    // must contain all three views for binding to succeed.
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
