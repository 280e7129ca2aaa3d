/*
 * Wires the password-setup fragment to its inflated layout. bind looks up five required views by
 * id and casts each into the matching fragment field. It also attaches click listeners to the
 * visibility icon and the confirm button, and both forward to the fragment's onViewClicked, which
 * tells them apart by view id. unbind clears the same five fields, so the fragment calls it when
 * its view goes away.
 */
package com.pribevia.dispatcher.ui.fragment.account;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AccountPwdSetupFragment$$ViewBinder<T extends AccountPwdSetupFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_label_password, "field 'mTxtLabelPassword'");
    target.mTxtLabelPassword = finder.castView(view, R.id.txt_label_password, "field 'mTxtLabelPassword'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'mEdtPassword'");
    target.mEdtPassword = finder.castView(view, R.id.edt_password, "field 'mEdtPassword'");
    // This view is both a field and a click target, so the lookup's description names both in any
    // error message.
    view = finder.findRequiredView(source, R.id.iv_pwd_visibility, "field 'mIvPwdVisibility' and method 'onViewClicked'");
    target.mIvPwdVisibility = finder.castView(view, R.id.iv_pwd_visibility, "field 'mIvPwdVisibility'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
    // after the first one, so a quick double tap triggers the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.view_password, "field 'mViewPassword'");
    target.mViewPassword = finder.castView(view, R.id.view_password, "field 'mViewPassword'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mTxtLabelPassword = null;
    target.mEdtPassword = null;
    target.mIvPwdVisibility = null;
    target.mViewPassword = null;
    target.mBtnConfirm = null;
  }
}
