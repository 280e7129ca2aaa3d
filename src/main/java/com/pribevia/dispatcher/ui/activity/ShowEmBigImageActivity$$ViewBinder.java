/*
 * Connects ShowEmBigImageActivity to its layout. bind stores the toolbar, photo view, local-load
 * progress bar and cancel button in the activity's fields, and sends clicks on the photo and the
 * cancel button to the activity's single onClick. unbind clears all four fields but leaves the
 * listeners on the views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.easeui.widget.photoview.EasePhotoView;

public class ShowEmBigImageActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.ShowEmBigImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The image view is both a field and a click target, so one lookup serves the cast and the
    // listener, and the description names both for the failure message.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage' and method 'onClick'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_load_local, "field 'mPbLoadLocal'");
    // Every lookup is required, so the layout must contain all four ids or bind fails.
    target.mPbLoadLocal = finder.castView(view, R.id.pb_load_local, "field 'mPbLoadLocal'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mImage = null;
    target.mPbLoadLocal = null;
    target.mBtnCancel = null;
  }
}
