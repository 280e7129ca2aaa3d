/*
 * Wires four views from a DiscoveryListFragment layout into the fragment's fields, and clears them
 * again. bind looks up each id as a required view and casts it to the field's type. unbind sets
 * the same four fields to null, so the fragment stops holding on to the destroyed view tree.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class DiscoveryListFragment$$ViewBinder<T extends DiscoveryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted field description names the field in the failure
    // raised when the layout lacks that id.
    view = finder.findRequiredView(source, R.id.rv_discoveries, "field 'mRvDiscoveries'");
    target.mRvDiscoveries = finder.castView(view, R.id.rv_discoveries, "field 'mRvDiscoveries'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mRvDiscoveries = null;
    target.mViewSwipeRefresh = null;
    target.mViewStateful = null;
    target.mToolbar = null;
  }
}
