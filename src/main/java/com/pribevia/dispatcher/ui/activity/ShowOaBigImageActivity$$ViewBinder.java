/*
 * Wires ShowOaBigImageActivity's four view fields to their layout views and sends taps on the
 * cancel view to the activity's onClick; unbind clears the same fields.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class ShowOaBigImageActivity$$ViewBinder<T extends ShowOaBigImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_show_oa_big_image, "field 'mIvShowOaBigImage'");
    target.mIvShowOaBigImage = finder.castView(view, R.id.iv_show_oa_big_image, "field 'mIvShowOaBigImage'");
    view = finder.findRequiredView(source, R.id.pb_img_load, "field 'mPbImgLoad'");
    target.mPbImgLoad = finder.castView(view, R.id.pb_img_load, "field 'mPbImgLoad'");
    // The cancel view is looked up once and serves both as the field and as the click source; the
    // debouncing listener filters rapid repeat taps.
    view = finder.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'onClick'");
    target.mIvCancel = finder.castView(view, R.id.iv_cancel, "field 'mIvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the target no longer holds the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mIvShowOaBigImage = null;
    target.mPbImgLoad = null;
    target.mIvCancel = null;
  }
}
