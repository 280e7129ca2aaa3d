/*
 * Binds the views of the non-followed account profile screen into fields of
 * OfficialAccountProfileNonFollowedActivity, and clears those fields again. bind looks up each id
 * in source through the Finder, casts the view to the field's type and assigns it. It also wires
 * the follow button's clicks to onViewClicked. unbind nulls the same eleven fields. The quoted
 * descriptions are used only in ButterKnife's error message when a view is missing or has the
 * wrong type.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class OfficialAccountProfileNonFollowedActivity$$ViewBinder<T extends OfficialAccountProfileNonFollowedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // One view serves both as the mBtnFollow field and as the click source, which is why the
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onViewClicked'");
    target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, which helps keep a fast double
    // tap from starting two follow requests.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onViewClicked();
      }
    });
    // The id is view_watch_setting but the field is mViewFollow, so search by the id when tracing
    // this view in the layout.
    view = finder.findRequiredView(source, R.id.view_watch_setting, "field 'mViewFollow'");
    target.mViewFollow = finder.castView(view, R.id.view_watch_setting, "field 'mViewFollow'");
    view = finder.findRequiredView(source, R.id.iv_official_account_avatar, "field 'mIvOfficialAccountAvatar'");
    target.mIvOfficialAccountAvatar = finder.castView(view, R.id.iv_official_account_avatar, "field 'mIvOfficialAccountAvatar'");
    view = finder.findRequiredView(source, R.id.tv_label_app_name, "field 'mTvLabelAppName'");
    target.mTvLabelAppName = finder.castView(view, R.id.tv_label_app_name, "field 'mTvLabelAppName'");
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'mTvAppName'");
    target.mTvAppName = finder.castView(view, R.id.tv_app_name, "field 'mTvAppName'");
    view = finder.findRequiredView(source, R.id.tv_label_app_enterprise_name, "field 'mTvLabelAppEnterpriseName'");
    target.mTvLabelAppEnterpriseName = finder.castView(view, R.id.tv_label_app_enterprise_name, "field 'mTvLabelAppEnterpriseName'");
    view = finder.findRequiredView(source, R.id.tv_app_enterprise_name, "field 'mTvAppEnterpriseName'");
    target.mTvAppEnterpriseName = finder.castView(view, R.id.tv_app_enterprise_name, "field 'mTvAppEnterpriseName'");
    view = finder.findRequiredView(source, R.id.tv_app_desc, "field 'mTvAppDesc'");
    target.mTvAppDesc = finder.castView(view, R.id.tv_app_desc, "field 'mTvAppDesc'");
    view = finder.findRequiredView(source, R.id.view_info, "field 'mViewInfo'");
    target.mViewInfo = finder.castView(view, R.id.view_info, "field 'mViewInfo'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so any view access after unbinding sees null rather
    // than a detached view.
    target.mToolbar = null;
    target.mBtnFollow = null;
    target.mViewFollow = null;
    target.mIvOfficialAccountAvatar = null;
    target.mTvLabelAppName = null;
    target.mTvAppName = null;
    target.mTvLabelAppEnterpriseName = null;
    target.mTvAppEnterpriseName = null;
    target.mTvAppDesc = null;
    target.mViewInfo = null;
    target.mViewStateful = null;
  }
}
