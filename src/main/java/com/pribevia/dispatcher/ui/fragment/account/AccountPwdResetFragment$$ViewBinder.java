/*
 * Connects the password-reset layout to its fragment. bind stores five views from the source into
 * the target's fields. The visibility toggle and the confirm button both forward clicks to the
 * same onViewClicked and pass the clicked view, so the fragment can switch on its id. unbind nulls
 * all five fields once the view is torn down.
 */
package com.pribevia.dispatcher.ui.fragment.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class AccountPwdResetFragment$$ViewBinder<T extends com.pribevia.dispatcher.ui.fragment.account.AccountPwdResetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_label_password, "field 'mTxtLabelPassword'");
    target.mTxtLabelPassword = finder.castView(view, R.id.txt_label_password, "field 'mTxtLabelPassword'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'mEdtPassword'");
    target.mEdtPassword = finder.castView(view, R.id.edt_password, "field 'mEdtPassword'");
    view = finder.findRequiredView(source, R.id.iv_pwd_visibility, "field 'mIvPwdVisibility' and method 'onViewClicked'");
    target.mIvPwdVisibility = finder.castView(view, R.id.iv_pwd_visibility, "field 'mIvPwdVisibility'");
    // A debouncing listener filters rapid repeated taps on the toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // mViewPassword gets no click handler; it is bound only so the fragment can reach it.
    view = finder.findRequiredView(source, R.id.view_password, "field 'mViewPassword'");
    target.mViewPassword = finder.castView(view, R.id.view_password, "field 'mViewPassword'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    // A debouncing listener keeps a double tap on confirm from starting two verification chains.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTxtLabelPassword = null;
    target.mEdtPassword = null;
    target.mIvPwdVisibility = null;
    target.mViewPassword = null;
    target.mBtnConfirm = null;
  }
}
