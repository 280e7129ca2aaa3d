/*
 * Connects SelectBusinessFeedPoiActivity2's toolbar, swipe target list, swipe-to-load layout and
 * stateful layout to its fields. bind looks up each required id in source through the finder and
 * casts the view into the field named in the message string.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class SelectBusinessFeedPoiActivity2$$ViewBinder<T extends SelectBusinessFeedPoiActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mSwipeTarget'");
    target.mSwipeTarget = finder.castView(view, R.id.swipe_target, "field 'mSwipeTarget'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  /**
   * Nulls exactly the four fields that bind filled, so after unbind the activity keeps no
   * reference to those views. A view added to bind needs its own line here too.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSwipeTarget = null;
    target.mViewSwipeRefresh = null;
    target.mViewStateful = null;
  }
}
