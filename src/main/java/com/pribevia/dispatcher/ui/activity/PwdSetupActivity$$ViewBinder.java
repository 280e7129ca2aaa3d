/*
 * Connects a password-reset screen's views to its activity's fields and sends submit-button taps
 * to the activity. bind finds each view by id in source, casts it to the field's type and stores
 * it. Only the submit button gets a click listener. unbind nulls the six fields that bind set.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class PwdSetupActivity$$ViewBinder<T extends PwdSetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.txt_account, "field 'mTxtAccount'");
    target.mTxtAccount = finder.castView(view, R.id.txt_account, "field 'mTxtAccount'");
    view = finder.findRequiredView(source, R.id.edt_old_password, "field 'mEdtOldPassword'");
    target.mEdtOldPassword = finder.castView(view, R.id.edt_old_password, "field 'mEdtOldPassword'");
    view = finder.findRequiredView(source, R.id.edt_new_password, "field 'mEdtNewPassword'");
    target.mEdtNewPassword = finder.castView(view, R.id.edt_new_password, "field 'mEdtNewPassword'");
    view = finder.findRequiredView(source, R.id.edt_confirm_password, "field 'mEdtConfirmPassword'");
    target.mEdtConfirmPassword = finder.castView(view, R.id.edt_confirm_password, "field 'mEdtConfirmPassword'");
    // The submit button calls the no-argument onClick, unlike binders whose target method receives
    // the clicked view. The debouncing listener drops a repeat click fired before the first one is
    // handled, so one tap sends at most one submit through this listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTxtAccount = null;
    target.mEdtOldPassword = null;
    target.mEdtNewPassword = null;
    target.mEdtConfirmPassword = null;
    target.mBtnSubmit = null;
  }
}
