/*
 * Binds the views of BaseBusinessFeedsFragment by resource id. bind looks up each required view in
 * the source, casts it and stores it in the target's field, and unbind nulls the same four fields
 * so the target holds no views after its view is gone.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BaseBusinessFeedsFragment$$ViewBinder<T extends BaseBusinessFeedsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. findRequiredView fails with the given field description
    // when the id is absent from the source, so a layout missing any of these four ids cannot be
    // bound.
    View view;
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mSwipeTarget'");
    target.mSwipeTarget = finder.castView(view, R.id.swipe_target, "field 'mSwipeTarget'");
    view = finder.findRequiredView(source, R.id.tv_feed_update_count, "field 'mTvFeedUpdateCount'");
    target.mTvFeedUpdateCount = finder.castView(view, R.id.tv_feed_update_count, "field 'mTvFeedUpdateCount'");
    view = finder.findRequiredView(source, R.id.view_feed_update_count, "field 'mViewFeedUpdateCount'");
    target.mViewFeedUpdateCount = finder.castView(view, R.id.view_feed_update_count, "field 'mViewFeedUpdateCount'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the target must not use these views after
    // unbind.
    target.mViewSwipeRefresh = null;
    target.mSwipeTarget = null;
    target.mTvFeedUpdateCount = null;
    target.mViewFeedUpdateCount = null;
  }
}
