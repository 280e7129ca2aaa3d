/*
 * Binds the views of GroupQrCodeActivity by resource id into its fields and sends clicks on its
 * save and share buttons to its onClick method; unbind clears every field again.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class GroupQrCodeActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.GroupQrCodeActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails when the id is missing from the layout, naming the field in its
   * message; castView then casts to the field's declared type, so a layout view of another type
   * fails here rather than later.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_group_image, "field 'mIvGroupImage'");
    target.mIvGroupImage = finder.castView(view, R.id.iv_group_image, "field 'mIvGroupImage'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName'");
    target.mTvGroupName = finder.castView(view, R.id.tv_group_name, "field 'mTvGroupName'");
    view = finder.findRequiredView(source, R.id.view_group_info, "field 'mViewGroupInfo'");
    target.mViewGroupInfo = finder.castView(view, R.id.view_group_info, "field 'mViewGroupInfo'");
    view = finder.findRequiredView(source, R.id.iv_qrcode_image, "field 'mIvQrcodeImage'");
    target.mIvQrcodeImage = finder.castView(view, R.id.iv_qrcode_image, "field 'mIvQrcodeImage'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.iv_wx_pay_icon, "field 'mIvWxPayIcon'");
    target.mIvWxPayIcon = finder.castView(view, R.id.iv_wx_pay_icon, "field 'mIvWxPayIcon'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
    target.mTvLine = finder.castView(view, R.id.tv_line, "field 'mTvLine'");
    view = finder.findRequiredView(source, R.id.iv_pribevia_icon, "field 'mIvPribeviaIcon'");
    target.mIvPribeviaIcon = finder.castView(view, R.id.iv_pribevia_icon, "field 'mIvPribeviaIcon'");
    view = finder.findRequiredView(source, R.id.view_icon, "field 'mViewIcon'");
    target.mViewIcon = finder.castView(view, R.id.view_icon, "field 'mViewIcon'");
    view = finder.findRequiredView(source, R.id.tv_pay_service_provider, "field 'mTvPayServiceProvider'");
    target.mTvPayServiceProvider = finder.castView(view, R.id.tv_pay_service_provider, "field 'mTvPayServiceProvider'");
    view = finder.findRequiredView(source, R.id.view_content_layout, "field 'mViewContentLayout'");
    target.mViewContentLayout = finder.castView(view, R.id.view_content_layout, "field 'mViewContentLayout'");
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    // mView is declared as a plain View, so it is assigned without a cast.
    target.mView = view;
    // The description names both the field and onClick because this view also gets a click
    // handler.
    view = finder.findRequiredView(source, R.id.btn_save_local, "field 'mBtnSaveLocal' and method 'onClick'");
    target.mBtnSaveLocal = finder.castView(view, R.id.btn_save_local, "field 'mBtnSaveLocal'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled on the main thread, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share_qrcode, "field 'mBtnShareQrcode' and method 'onClick'");
    target.mBtnShareQrcode = finder.castView(view, R.id.btn_share_qrcode, "field 'mBtnShareQrcode'");
    // Both buttons pass the clicked view through, and onClick tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_button, "field 'mViewButton'");
    target.mViewButton = finder.castView(view, R.id.view_button, "field 'mViewButton'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  /**
   * Clearing the fields drops the activity's references to its views; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mIvGroupImage = null;
    target.mTvGroupName = null;
    target.mViewGroupInfo = null;
    target.mIvQrcodeImage = null;
    target.mTvTips = null;
    target.mIvWxPayIcon = null;
    target.mTvLine = null;
    target.mIvPribeviaIcon = null;
    target.mViewIcon = null;
    target.mTvPayServiceProvider = null;
    target.mViewContentLayout = null;
    target.mView = null;
    target.mBtnSaveLocal = null;
    target.mBtnShareQrcode = null;
    target.mViewButton = null;
    target.mViewStateful = null;
  }
}
