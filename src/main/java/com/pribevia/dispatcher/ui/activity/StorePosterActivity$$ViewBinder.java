/*
 * Wires StorePosterActivity's views to its layout. bind looks up each id as a required view, casts
 * it into the matching field, and routes the save and share buttons to the activity's single
 * onClick through debouncing listeners. unbind clears the six view fields so the activity no
 * longer holds them. The quoted strings passed to findRequiredView only label the field or method
 * in the error raised when an id is absent from the layout.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class StorePosterActivity$$ViewBinder<T extends StorePosterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_store_backdrop, "field 'mIvStoreBackdrop'");
    target.mIvStoreBackdrop = finder.castView(view, R.id.iv_store_backdrop, "field 'mIvStoreBackdrop'");
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode'");
    target.mIvQrCode = finder.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName'");
    target.mTvStoreName = finder.castView(view, R.id.tv_store_name, "field 'mTvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_store_description, "field 'mTvStoreDescription'");
    target.mTvStoreDescription = finder.castView(view, R.id.tv_store_description, "field 'mTvStoreDescription'");
    view = finder.findRequiredView(source, R.id.view_store_poster, "field 'mViewStorePoster'");
    target.mViewStorePoster = finder.castView(view, R.id.view_store_poster, "field 'mViewStorePoster'");
    // Both buttons share one handler, and onClick tells them apart by view id, so these ids must
    // match the cases in the activity's switch.
    view = finder.findRequiredView(source, R.id.btn_save_local, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share_poster, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled here; the click listeners set on the two buttons are
    // left in place.
    target.mToolbar = null;
    target.mIvStoreBackdrop = null;
    target.mIvQrCode = null;
    target.mTvStoreName = null;
    target.mTvStoreDescription = null;
    target.mViewStorePoster = null;
  }
}
