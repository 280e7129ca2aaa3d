/*
 * Binds the poster screen's views into a GoodPosterActivity and wires its two buttons, then
 * releases the field references again. bind looks up each view by id in the given source, casts it
 * to the field's type and stores it on the target. The save and share buttons get listeners that
 * forward to the one target.onClick method. unbind nulls the same nine fields that bind assigned.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class GoodPosterActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.GoodPosterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field or method in that error, so a layout missing any of these ids cannot bind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_store_avatar, "field 'mIvStoreAvatar'");
    target.mIvStoreAvatar = finder.castView(view, R.id.iv_store_avatar, "field 'mIvStoreAvatar'");
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'mTvGoodName'");
    target.mTvGoodName = finder.castView(view, R.id.tv_good_name, "field 'mTvGoodName'");
    view = finder.findRequiredView(source, R.id.tv_good_description, "field 'mTvGoodDescription'");
    target.mTvGoodDescription = finder.castView(view, R.id.tv_good_description, "field 'mTvGoodDescription'");
    view = finder.findRequiredView(source, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
    target.mIvGoodPhoto = finder.castView(view, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
    view = finder.findRequiredView(source, R.id.tv_good_price, "field 'mTvGoodPrice'");
    target.mTvGoodPrice = finder.castView(view, R.id.tv_good_price, "field 'mTvGoodPrice'");
    view = finder.findRequiredView(source, R.id.iv_good_qr_code, "field 'mIvGoodQrCode'");
    target.mIvGoodQrCode = finder.castView(view, R.id.iv_good_qr_code, "field 'mIvGoodQrCode'");
    view = finder.findRequiredView(source, R.id.view_good_poster, "field 'mViewGoodPoster'");
    target.mViewGoodPoster = finder.castView(view, R.id.view_good_poster, "field 'mViewGoodPoster'");
    // This button is both a field and a click source, so its description names both; its listener
    // is set on the view just found.
    view = finder.findRequiredView(source, R.id.btn_save_local, "field 'mBtnSaveLocal' and method 'onClick'");
    target.mBtnSaveLocal = finder.castView(view, R.id.btn_save_local, "field 'mBtnSaveLocal'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share button has no field, only a listener, which is why unbind leaves nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.btn_share_poster, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons reach the same target.onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views; the click listeners stay
    // attached to the views themselves.
    target.mToolbar = null;
    target.mIvStoreAvatar = null;
    target.mTvGoodName = null;
    target.mTvGoodDescription = null;
    target.mIvGoodPhoto = null;
    target.mTvGoodPrice = null;
    target.mIvGoodQrCode = null;
    target.mViewGoodPoster = null;
    target.mBtnSaveLocal = null;
  }
}
