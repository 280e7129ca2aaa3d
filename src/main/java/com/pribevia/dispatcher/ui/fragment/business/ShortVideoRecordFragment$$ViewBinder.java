/*
 * Connects ShortVideoRecordFragment's annotated fields to views in its inflated layout and wires
 * its click handlers. bind looks up each id in source through the Finder, casts the view to the
 * field's type and stores it on the target. The description strings name the field and method, so
 * a failed lookup or cast reports what was being bound. The backspace and done buttons route
 * clicks to onViewClicked, and the five speed labels route to onSpeedPanelViewClicked, each
 * through a debouncing listener. unbind clears every field that bind set, and the fragment reaches
 * it through ButterKnife.unbind in onDestroyView.
 */
package com.pribevia.dispatcher.ui.fragment.business;

import android.opengl.GLSurfaceView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.CircleSectionProgressView;
import com.pribevia.dispatcher.ui.widget.FocusIndicator;
import com.pribevia.dispatcher.ui.widget.VerticalSeekBar;

public class ShortVideoRecordFragment$$ViewBinder<T extends ShortVideoRecordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this, view) in onCreateView, so every field below is set before
   * onViewCreated uses it. findRequiredView fails with an error naming the field when an id is
   * absent from the layout, rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_preview, "field 'mSvPreview'");
    // castView checks the found view against the field type, so a layout that uses another widget
    // class for this id fails here rather than at a later use.
    target.mSvPreview = finder.<GLSurfaceView>castView(view, R.id.sv_preview, "field 'mSvPreview'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.<TextView>castView(view, R.id.tv_hint, "field 'mTvHint'");
    view = finder.findRequiredView(source, R.id.ib_backspace, "field 'mIbBackspace' and method 'onViewClicked'");
    target.mIbBackspace = finder.<ImageButton>castView(view, R.id.ib_backspace, "field 'mIbBackspace'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pv_camera, "field 'mPvCamera'");
    // The record button gets no listener here; the fragment attaches its own touch and click
    // listeners to it in onViewCreated.
    target.mPvCamera = finder.<CircleSectionProgressView>castView(view, R.id.pv_camera, "field 'mPvCamera'");
    view = finder.findRequiredView(source, R.id.ib_done, "field 'mIbDone' and method 'onViewClicked'");
    target.mIbDone = finder.<ImageButton>castView(view, R.id.ib_done, "field 'mIbDone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    target.mLayoutBottom = finder.<LinearLayout>castView(view, R.id.layout_bottom, "field 'mLayoutBottom'");
    // All five speed labels share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_spd_sl, "field 'mTvSpdSl' and method 'onSpeedPanelViewClicked'");
    target.mTvSpdSl = finder.<TextView>castView(view, R.id.tv_spd_sl, "field 'mTvSpdSl'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSpeedPanelViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_spd_l, "field 'mTvSpdL' and method 'onSpeedPanelViewClicked'");
    target.mTvSpdL = finder.<TextView>castView(view, R.id.tv_spd_l, "field 'mTvSpdL'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSpeedPanelViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_spd_n, "field 'mTvSpdN' and method 'onSpeedPanelViewClicked'");
    target.mTvSpdN = finder.<TextView>castView(view, R.id.tv_spd_n, "field 'mTvSpdN'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSpeedPanelViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_spd_f, "field 'mTvSpdF' and method 'onSpeedPanelViewClicked'");
    target.mTvSpdF = finder.<TextView>castView(view, R.id.tv_spd_f, "field 'mTvSpdF'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSpeedPanelViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_spd_sf, "field 'mTvSpdSf' and method 'onSpeedPanelViewClicked'");
    target.mTvSpdSf = finder.<TextView>castView(view, R.id.tv_spd_sf, "field 'mTvSpdSf'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSpeedPanelViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.focus_indicator, "field 'mFocusIndicator'");
    target.mFocusIndicator = finder.<FocusIndicator>castView(view, R.id.focus_indicator, "field 'mFocusIndicator'");
    view = finder.findRequiredView(source, R.id.iv_brightness, "field 'mIvBrightness'");
    target.mIvBrightness = finder.<ImageView>castView(view, R.id.iv_brightness, "field 'mIvBrightness'");
    view = finder.findRequiredView(source, R.id.sb_brightness, "field 'mSbBrightness'");
    target.mSbBrightness = finder.<VerticalSeekBar>castView(view, R.id.sb_brightness, "field 'mSbBrightness'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the fragment holds no views after its view is
   * destroyed; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mSvPreview = null;
    target.mToolbar = null;
    target.mTvHint = null;
    target.mIbBackspace = null;
    target.mPvCamera = null;
    target.mIbDone = null;
    target.mLayoutBottom = null;
    target.mTvSpdSl = null;
    target.mTvSpdL = null;
    target.mTvSpdN = null;
    target.mTvSpdF = null;
    target.mTvSpdSf = null;
    target.mFocusIndicator = null;
    target.mIvBrightness = null;
    target.mSbBrightness = null;
  }
}
