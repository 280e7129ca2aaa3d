/*
 * Wires the withdrawal-password screen. It fills five view fields and sends clicks on cancel, the
 * visibility toggle, next step and the customer-service text to the fragment's onViewClicked,
 * which tells them apart by view id.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class BindingMobileNoWithdrawalPwdFragment$$ViewBinder<T extends BindingMobileNoWithdrawalPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // Each click passes the view itself, so one handler method serves all four clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The password field gets no click handler; only its reference is stored.
    view = finder.findRequiredView(source, R.id.edt_withdraw_pwd, "field 'mEdtWithdrawPwd'");
    target.mEdtWithdrawPwd = finder.castView(view, R.id.edt_withdraw_pwd, "field 'mEdtWithdrawPwd'");
    view = finder.findRequiredView(source, R.id.btn_pwd_visibility, "field 'mBtnPwdVisibility' and method 'onViewClicked'");
    target.mBtnPwdVisibility = finder.castView(view, R.id.btn_pwd_visibility, "field 'mBtnPwdVisibility'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onViewClicked'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every required lookup throws, naming the field and method, if the layout lacks the id, so
    // all five ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_contact_the_customer_service, "field 'mTvContactTheCustomerService' and method 'onViewClicked'");
    target.mTvContactTheCustomerService = finder.castView(view, R.id.tv_contact_the_customer_service, "field 'mTvContactTheCustomerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind filled; the listeners set on the views stay attached.
    target.mBtnCancel = null;
    target.mEdtWithdrawPwd = null;
    target.mBtnPwdVisibility = null;
    target.mBtnNextStep = null;
    target.mTvContactTheCustomerService = null;
  }
}
