/*
 * Connects TopicsActivity to its layout by looking up eleven views by resource id and storing each
 * in the matching activity field, and by wiring a click handler on the post-feed button. bind must
 * run after the content view is set, and the activity's fields are only usable between bind and
 * unbind.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.FixedRecyclerView;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class TopicsActivity$$ViewBinder<T extends TopicsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // layout, so a missing view surfaces at bind time rather than as a later null. castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_topic_avatar, "field 'mIvTopicAvatar'");
    target.mIvTopicAvatar = finder.castView(view, R.id.iv_topic_avatar, "field 'mIvTopicAvatar'");
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'mTvTopic'");
    target.mTvTopic = finder.castView(view, R.id.tv_topic, "field 'mTvTopic'");
    view = finder.findRequiredView(source, R.id.tv_feed_count, "field 'mTvFeedCount'");
    target.mTvFeedCount = finder.castView(view, R.id.tv_feed_count, "field 'mTvFeedCount'");
    view = finder.findRequiredView(source, R.id.tv_user_count, "field 'mTvUserCount'");
    target.mTvUserCount = finder.castView(view, R.id.tv_user_count, "field 'mTvUserCount'");
    view = finder.findRequiredView(source, R.id.view_topic_header, "field 'mViewTopicHeader'");
    target.mViewTopicHeader = finder.castView(view, R.id.view_topic_header, "field 'mViewTopicHeader'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbarLayout'");
    target.mToolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'mToolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.app_bar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.rv_feed_list, "field 'mRvFeedList'");
    target.mRvFeedList = finder.castView(view, R.id.rv_feed_list, "field 'mRvFeedList'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    // The post-feed button is looked up only to attach a listener, so no field is kept for it and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_post_feed, "method 'onViewClicked'");
    // DebouncingOnClickListener drops repeated taps arriving in quick succession, so one tap opens
    // one composer screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind filled, so the activity no longer holds the view objects once
    // it is unbound.
    target.mToolbar = null;
    target.mIvTopicAvatar = null;
    target.mTvTopic = null;
    target.mTvFeedCount = null;
    target.mTvUserCount = null;
    target.mViewTopicHeader = null;
    target.mToolbarLayout = null;
    target.mAppBar = null;
    target.mRvFeedList = null;
    target.mViewStateful = null;
    target.mViewSwipeRefresh = null;
  }
}
