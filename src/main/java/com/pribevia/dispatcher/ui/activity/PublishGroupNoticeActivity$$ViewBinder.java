/*
 * Wires the views of a group-notice publishing screen into its activity's fields and routes clicks
 * back to it. bind looks up each view by id in source, casts it to the field's type and assigns
 * it. The add-photo label and the added-photo container also get click listeners that call
 * target.onClick. unbind clears every field that bind set, so it belongs after bind, once the
 * views are no longer used.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class PublishGroupNoticeActivity$$ViewBinder<T extends PublishGroupNoticeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from source, and the description string names
   * the field so that failure points at it. The order of the lookups does not matter, since each
   * one pairs a single id with a single field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.edt_notice_title, "field 'mEdtNoticeTitle'");
    target.mEdtNoticeTitle = finder.castView(view, R.id.edt_notice_title, "field 'mEdtNoticeTitle'");
    view = finder.findRequiredView(source, R.id.view_notice_title, "field 'mViewNoticeTitle'");
    target.mViewNoticeTitle = finder.castView(view, R.id.view_notice_title, "field 'mViewNoticeTitle'");
    view = finder.findRequiredView(source, R.id.tv_description_label, "field 'mTvDescriptionLabel'");
    target.mTvDescriptionLabel = finder.castView(view, R.id.tv_description_label, "field 'mTvDescriptionLabel'");
    view = finder.findRequiredView(source, R.id.edt_notice_description, "field 'mEdtNoticeDescription'");
    target.mEdtNoticeDescription = finder.castView(view, R.id.edt_notice_description, "field 'mEdtNoticeDescription'");
    view = finder.findRequiredView(source, R.id.view_notice_description, "field 'mViewNoticeDescription'");
    target.mViewNoticeDescription = finder.castView(view, R.id.view_notice_description, "field 'mViewNoticeDescription'");
    view = finder.findRequiredView(source, R.id.tv_add_photo, "field 'mTvAddPhoto' and method 'onClick'");
    target.mTvAddPhoto = finder.castView(view, R.id.tv_add_photo, "field 'mTvAddPhoto'");
    // DebouncingOnClickListener drops a repeat click that fires before the first one has been
    // handled, so rapid taps reach target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_add_photo, "field 'mViewAddPhoto'");
    target.mViewAddPhoto = finder.castView(view, R.id.view_add_photo, "field 'mViewAddPhoto'");
    view = finder.findRequiredView(source, R.id.iv_addition_photo, "field 'mIvAdditionPhoto'");
    target.mIvAdditionPhoto = finder.castView(view, R.id.iv_addition_photo, "field 'mIvAdditionPhoto'");
    // This container shares onClick with the add-photo label, and the target tells the two apart
    // by view id.
    view = finder.findRequiredView(source, R.id.view_addition_photo, "field 'mViewAdditionPhoto' and method 'onClick'");
    target.mViewAdditionPhoto = finder.castView(view, R.id.view_addition_photo, "field 'mViewAdditionPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mEdtNoticeTitle = null;
    target.mViewNoticeTitle = null;
    target.mTvDescriptionLabel = null;
    target.mEdtNoticeDescription = null;
    target.mViewNoticeDescription = null;
    target.mTvAddPhoto = null;
    target.mViewAddPhoto = null;
    target.mIvAdditionPhoto = null;
    target.mViewAdditionPhoto = null;
  }
}
