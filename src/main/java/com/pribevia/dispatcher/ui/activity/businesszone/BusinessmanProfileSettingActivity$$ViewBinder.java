/*
 * Connects the profile-setting activity's layout to its fields and click handling, and clears
 * those fields again on unbind. `bind` looks up each view by id in `source`, casts it to the
 * field's type, and stores it on `target`. The four clickable views get debounced listeners that
 * all forward to `target.onViewClicked`, which tells them apart by view id. The description
 * strings name the field or method, so the error raised for a missing required view says which
 * binding failed. `unbind` nulls the same thirteen fields that `bind` assigns.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class BusinessmanProfileSettingActivity$$ViewBinder<T extends BusinessmanProfileSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    View view;
    // The local `view` is kept because this view needs both a field assignment and a click
    // listener; it is reused the same way for the later clickable views.
    view = finder.findRequiredView(source, R.id.view_remark, "field 'mViewRemark' and method 'onViewClicked'");
    target.mViewRemark = finder.castView(view, R.id.view_remark, "field 'mViewRemark'");
    // ButterKnife's debouncing listener collapses rapid repeated taps, so a double tap does not
    // open the same dialog or screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwNotWatch = finder.castView(finder.findRequiredView(source, R.id.sw_not_watch, "field 'mSwNotWatch'"), R.id.sw_not_watch, "field 'mSwNotWatch'");
    target.mViewNotWatch = finder.castView(finder.findRequiredView(source, R.id.view_not_watch, "field 'mViewNotWatch'"), R.id.view_not_watch, "field 'mViewNotWatch'");
    // No `castView` is needed here because the field is declared as a plain `View`; the same holds
    // for the two spacer views below.
    target.mDividerWatch = finder.findRequiredView(source, R.id.divider_watch, "field 'mDividerWatch'");
    target.mSwForbiddenWatch = finder.castView(finder.findRequiredView(source, R.id.sw_forbidden_watch, "field 'mSwForbiddenWatch'"), R.id.sw_forbidden_watch, "field 'mSwForbiddenWatch'");
    target.mViewAllowWatch = finder.castView(finder.findRequiredView(source, R.id.view_allow_watch, "field 'mViewAllowWatch'"), R.id.view_allow_watch, "field 'mViewAllowWatch'");
    view = finder.findRequiredView(source, R.id.btn_cancel_follow, "field 'mBtnCancelFollow' and method 'onViewClicked'");
    target.mBtnCancelFollow = finder.castView(view, R.id.btn_cancel_follow, "field 'mBtnCancelFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_remove_follow, "field 'mBtnRemoveFollow' and method 'onViewClicked'");
    target.mBtnRemoveFollow = finder.castView(view, R.id.btn_remove_follow, "field 'mBtnRemoveFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewWatchSetting = finder.castView(finder.findRequiredView(source, R.id.view_watch_setting, "field 'mViewWatchSetting'"), R.id.view_watch_setting, "field 'mViewWatchSetting'");
    target.mViewWatchSpace = finder.findRequiredView(source, R.id.view_watch_space, "field 'mViewWatchSpace'");
    target.mViewRemarkSpace = finder.findRequiredView(source, R.id.view_remark_space, "field 'mViewRemarkSpace'");
    target.mViewStateful = finder.castView(finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'"), R.id.view_stateful, "field 'mViewStateful'");
    // This view only gets a click listener and has no field, so `unbind` has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.view_set_black, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mViewRemark = null;
    target.mSwNotWatch = null;
    target.mViewNotWatch = null;
    target.mDividerWatch = null;
    target.mSwForbiddenWatch = null;
    target.mViewAllowWatch = null;
    target.mBtnCancelFollow = null;
    target.mBtnRemoveFollow = null;
    target.mViewWatchSetting = null;
    target.mViewWatchSpace = null;
    target.mViewRemarkSpace = null;
    target.mViewStateful = null;
  }
}
