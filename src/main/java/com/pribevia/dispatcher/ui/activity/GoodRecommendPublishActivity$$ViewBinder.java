/*
 * Connects the publish screen's layout views to GoodRecommendPublishActivity. bind finds each view
 * by id in source, casts it to the field's declared type and stores it on the target. It also
 * gives four tappable views click listeners that call back into the activity. unbind clears every
 * field that bind set, so bind must run before those fields are read, and unbind only once the
 * views are no longer needed.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

/**
 * Generic over T so the binder also accepts subclasses of the activity; it writes straight into
 * the activity's package-visible fields from the same package.
 */
public class GoodRecommendPublishActivity$$ViewBinder<T extends GoodRecommendPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required and fails when the id is absent from the layout; the text
    // argument names the field, and the handler where one is wired, so that failure points at the
    // right member.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_select_good, "field 'mViewSelectGood' and method 'onClick'");
    target.mViewSelectGood = finder.castView(view, R.id.view_select_good, "field 'mViewSelectGood'");
    // A debouncing listener, so a burst of taps fires one click rather than several; three views
    // take this route into onClick(View), which then picks an action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_good_avatar, "field 'mIvGoodAvatar'");
    target.mIvGoodAvatar = finder.castView(view, R.id.iv_good_avatar, "field 'mIvGoodAvatar'");
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'mTvGoodName'");
    target.mTvGoodName = finder.castView(view, R.id.tv_good_name, "field 'mTvGoodName'");
    view = finder.findRequiredView(source, R.id.tv_good_price, "field 'mTvGoodPrice'");
    target.mTvGoodPrice = finder.castView(view, R.id.tv_good_price, "field 'mTvGoodPrice'");
    view = finder.findRequiredView(source, R.id.view_good_info, "field 'mViewGoodInfo'");
    target.mViewGoodInfo = finder.castView(view, R.id.view_good_info, "field 'mViewGoodInfo'");
    view = finder.findRequiredView(source, R.id.edt_feed_title, "field 'mEdtFeedTitle'");
    target.mEdtFeedTitle = finder.castView(view, R.id.edt_feed_title, "field 'mEdtFeedTitle'");
    view = finder.findRequiredView(source, R.id.edt_feed_content, "field 'mEdtFeedContent'");
    target.mEdtFeedContent = finder.castView(view, R.id.edt_feed_content, "field 'mEdtFeedContent'");
    view = finder.findRequiredView(source, R.id.view_select_photo, "field 'mViewSelectPhoto' and method 'onClick'");
    target.mViewSelectPhoto = finder.castView(view, R.id.view_select_photo, "field 'mViewSelectPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_feed_photo, "field 'mIvFeedPhoto'");
    target.mIvFeedPhoto = finder.castView(view, R.id.iv_feed_photo, "field 'mIvFeedPhoto'");
    view = finder.findRequiredView(source, R.id.view_feed_photo, "field 'mViewFeedPhoto' and method 'onClick'");
    target.mViewFeedPhoto = finder.castView(view, R.id.view_feed_photo, "field 'mViewFeedPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_scroll, "field 'mViewScroll'");
    target.mViewScroll = finder.castView(view, R.id.view_scroll, "field 'mViewScroll'");
    view = finder.findRequiredView(source, R.id.iv_remove_good, "field 'mIvRemoveGood' and method 'onClick'");
    target.mIvRemoveGood = finder.castView(view, R.id.iv_remove_good, "field 'mIvRemoveGood'");
    // The remove-good icon calls the no-argument onClick() instead, which drops the selected good
    // rather than dispatching by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls all thirteen fields that bind assigned, so the activity no longer holds references to
   * the views; listeners already attached to the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mViewSelectGood = null;
    target.mIvGoodAvatar = null;
    target.mTvGoodName = null;
    target.mTvGoodPrice = null;
    target.mViewGoodInfo = null;
    target.mEdtFeedTitle = null;
    target.mEdtFeedContent = null;
    target.mViewSelectPhoto = null;
    target.mIvFeedPhoto = null;
    target.mViewFeedPhoto = null;
    target.mViewScroll = null;
    target.mIvRemoveGood = null;
  }
}
