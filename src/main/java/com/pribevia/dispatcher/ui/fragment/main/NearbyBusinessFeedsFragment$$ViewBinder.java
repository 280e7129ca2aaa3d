/*
 * Binds NearbyBusinessFeedsFragment's four extra views by id onto its fields, after the base
 * binder has bound the shared ones. unbind clears them again after the base unbind. Each lookup
 * uses findRequiredView, so binding fails if the layout lacks any of these ids. The no-GPS hint
 * also gets a debouncing click listener that passes clicks to the fragment's onViewClicked.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class NearbyBusinessFeedsFragment$$ViewBinder<T extends NearbyBusinessFeedsFragment> extends BaseBusinessFeedsFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_no_gps_hint, "field 'mTvNoGpsHint' and method 'onViewClicked'");
    target.mTvNoGpsHint = finder.castView(view, R.id.tv_no_gps_hint, "field 'mTvNoGpsHint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    target.mViewFetchingLocation = finder.castView((View) finder.findRequiredView(source, R.id.view_fetching_location, "field 'mViewFetchingLocation'"), R.id.view_fetching_location, "field 'mViewFetchingLocation'");
    target.mTvFeedUpdateCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_feed_update_count, "field 'mTvFeedUpdateCount'"), R.id.tv_feed_update_count, "field 'mTvFeedUpdateCount'");
    target.mViewFeedUpdateCount = finder.castView((View) finder.findRequiredView(source, R.id.view_feed_update_count, "field 'mViewFeedUpdateCount'"), R.id.view_feed_update_count, "field 'mViewFeedUpdateCount'");
  }

  /**
   * Nulls the four fields so the fragment keeps no references to the destroyed views.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mTvNoGpsHint = null;
    target.mViewFetchingLocation = null;
    target.mTvFeedUpdateCount = null;
    target.mViewFeedUpdateCount = null;
  }
}
