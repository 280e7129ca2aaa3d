/*
 * Connects seven views of CustomerRemarkActivity to its fields by id: the toolbar, four text
 * fields, the add-photo text and the photo image. Clicks on the last two views are sent to the
 * activity's onClick through DebouncingOnClickListener, which drops rapid repeated taps. unbind
 * nulls every bound field but leaves the click listeners set on the views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class CustomerRemarkActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.CustomerRemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.edt_remark_name, "field 'mEdtRemarkName'");
    target.mEdtRemarkName = finder.castView(view, R.id.edt_remark_name, "field 'mEdtRemarkName'");
    view = finder.findRequiredView(source, R.id.edt_mobile_no, "field 'mEdtMobileNo'");
    target.mEdtMobileNo = finder.castView(view, R.id.edt_mobile_no, "field 'mEdtMobileNo'");
    view = finder.findRequiredView(source, R.id.edt_address, "field 'mEdtAddress'");
    target.mEdtAddress = finder.castView(view, R.id.edt_address, "field 'mEdtAddress'");
    view = finder.findRequiredView(source, R.id.edt_description, "field 'mEdtDescription'");
    target.mEdtDescription = finder.castView(view, R.id.edt_description, "field 'mEdtDescription'");
    // The description names both the field and the method, so an error for a missing view mentions
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_add_business_card_or_photo, "field 'mTvAddBusinessCardOrPhoto' and method 'onClick'");
    target.mTvAddBusinessCardOrPhoto = finder.castView(view, R.id.tv_add_business_card_or_photo, "field 'mTvAddBusinessCardOrPhoto'");
    // doClick passes on the clicked view, so the shared onClick can tell the two sources apart by
    // id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // This is the same pattern as the add-photo text: the image is found, cast and then routed to
    // the same onClick.
    view = finder.findRequiredView(source, R.id.iv_add_photo, "field 'mIvAddPhoto' and method 'onClick'");
    target.mIvAddPhoto = finder.castView(view, R.id.iv_add_photo, "field 'mIvAddPhoto'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the seven field references are cleared; the debouncing listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mEdtRemarkName = null;
    target.mEdtMobileNo = null;
    target.mEdtAddress = null;
    target.mEdtDescription = null;
    target.mTvAddBusinessCardOrPhoto = null;
    target.mIvAddPhoto = null;
  }
}
