/*
 * Binds the update dialog's views to fields of an UpdateDialogActivity and sends clicks on the
 * close, cancel and confirm controls to its one onClick method. bind looks up each view by
 * resource id in the given source, casts it to the field's type and, for the three clickable
 * views, attaches a listener. unbind clears the same fields.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class UpdateDialogActivity$$ViewBinder<T extends UpdateDialogActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from the source. Binding therefore only
   * works once the activity's layout, which must contain all nine ids, has been set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap on close reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
    target.mTvDownloadSize = finder.castView(finder.findRequiredView(source, R.id.tv_download_size, "field 'mTvDownloadSize'"), R.id.tv_download_size, "field 'mTvDownloadSize'");
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'");
    // The local view is reused so the same instance both fills the field and receives the click
    // listener.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.mViewButtons = finder.castView(finder.findRequiredView(source, R.id.view_buttons, "field 'mViewButtons'"), R.id.view_buttons, "field 'mViewButtons'");
    target.mViewContentParent = finder.castView(finder.findRequiredView(source, R.id.view_content_parent, "field 'mViewContentParent'"), R.id.view_content_parent, "field 'mViewContentParent'");
  }

  /**
   * Nulls all nine fields set in bind so the activity no longer holds the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIvClose = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvDownloadSize = null;
    target.mProgressBar = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mViewButtons = null;
    target.mViewContentParent = null;
  }
}
