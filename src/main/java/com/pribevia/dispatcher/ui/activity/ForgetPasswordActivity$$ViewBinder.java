/*
 * Links ForgetPasswordActivity's eight annotated fields to views found in source. Clicks on the
 * send-code button and the submit button both go to the same onViewClicked(View), which tells them
 * apart by id. bind must run after the layout is set, and unbind clears every field that bind
 * assigned.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.ForgetPasswordActivity>
implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target,  Object source) {
    // view holds each clickable button between its lookup and its listener registration, and is
    // reused for the second button.
    View view;
    // findRequiredView fails with the quoted description when the id is missing, and castView
    // converts the View to the field's declared type.
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mEdtPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'"), R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    target.mEdtSecurityCode = finder.castView(finder.findRequiredView(source, R.id.edt_security_code, "field 'mEdtSecurityCode'"), R.id.edt_security_code, "field 'mEdtSecurityCode'");
    view = finder.findRequiredView(source, R.id.btn_send_security_code, "field 'mBtnSendSecurityCode' and method 'onViewClicked'");
    target.mBtnSendSecurityCode = finder.castView(view, R.id.btn_send_security_code, "field 'mBtnSendSecurityCode'");
    // The clicked view is passed through so onViewClicked can switch on its id. The debouncing
    // listener drops taps that follow too closely, so one quick double tap does not start two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEdtNewPassword = finder.castView(finder.findRequiredView(source, R.id.edt_new_password, "field 'mEdtNewPassword'"), R.id.edt_new_password, "field 'mEdtNewPassword'");
    target.mEdtNewPasswordConfirm = finder.castView(finder.findRequiredView(source, R.id.edt_new_password_confirm, "field 'mEdtNewPasswordConfirm'"), R.id.edt_new_password_confirm, "field 'mEdtNewPasswordConfirm'");
    target.mTvTipAttribute = finder.castView(finder.findRequiredView(source, R.id.tv_tip_attribute, "field 'mTvTipAttribute'"), R.id.tv_tip_attribute, "field 'mTvTipAttribute'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After these nulls, the activity's countdown callbacks find a null button and skip their
    // updates.
    target.mToolbar = null;
    target.mEdtPhoneNumber = null;
    target.mEdtSecurityCode = null;
    target.mBtnSendSecurityCode = null;
    target.mEdtNewPassword = null;
    target.mEdtNewPasswordConfirm = null;
    target.mTvTipAttribute = null;
    target.mBtnSubmit = null;
  }
}
