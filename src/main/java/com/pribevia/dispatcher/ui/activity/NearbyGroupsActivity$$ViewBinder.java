/*
 * Binds the nearby-groups activity to its layout by finding the toolbar, groups list,
 * swipe-refresh container and stateful layout by id, and casting each one into the matching
 * activity field. No click listeners are set here; item clicks reach the activity through its
 * adapter listener instead.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class NearbyGroupsActivity$$ViewBinder<T extends NearbyGroupsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_groups, "field 'mRvGroups'");
    target.mRvGroups = finder.castView(view, R.id.rv_groups, "field 'mRvGroups'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  /**
   * Clears exactly the four fields that bind assigned, so the activity holds no view references
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvGroups = null;
    target.mViewSwipeRefresh = null;
    target.mViewStateful = null;
  }
}
