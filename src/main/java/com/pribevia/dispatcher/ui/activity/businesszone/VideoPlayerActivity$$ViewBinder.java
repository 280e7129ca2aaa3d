/*
 * Binds the nine views the video player works with, namely the video view, toolbar, loading and
 * cover views, and the out-of-Wi-Fi and retry panels with their buttons and label. bind looks up
 * each view by id and assigns it to the matching field. unbind sets every field back to null.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pili.pldroid.player.widget.PLVideoView;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout.
    // Every view here is required, so a layout lacking any one of them cannot be bound.
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
    view = finder.findRequiredView(source, R.id.btn_playback_out_of_wifi, "field 'mBtnPlaybackOutOfWifi'");
    target.mBtnPlaybackOutOfWifi = finder.castView(view, R.id.btn_playback_out_of_wifi, "field 'mBtnPlaybackOutOfWifi'");
    view = finder.findRequiredView(source, R.id.layout_out_of_wifi, "field 'mLayoutOutOfWifi'");
    target.mLayoutOutOfWifi = finder.castView(view, R.id.layout_out_of_wifi, "field 'mLayoutOutOfWifi'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry'");
    target.mBtnRetry = finder.castView(view, R.id.btn_retry, "field 'mBtnRetry'");
    view = finder.findRequiredView(source, R.id.layout_retry, "field 'mLayoutRetry'");
    target.mLayoutRetry = finder.castView(view, R.id.layout_retry, "field 'mLayoutRetry'");
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'mTvRetry'");
    target.mTvRetry = finder.castView(view, R.id.tv_retry, "field 'mTvRetry'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Nulling each field lets the views be released once the activity no longer uses them; this must
   * list the same fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mLayoutLoading = null;
    target.mBtnPlaybackOutOfWifi = null;
    target.mLayoutOutOfWifi = null;
    target.mIvCover = null;
    target.mBtnRetry = null;
    target.mLayoutRetry = null;
    target.mTvRetry = null;
    target.mToolbar = null;
  }
}
