/*
 * Connects the change-mobile-number layout to its fragment. bind finds the phone-number field and
 * the confirm button in the source, stores them in the target's fields and routes confirm clicks
 * to onViewClicked. unbind clears both fields so the fragment stops referring to the old view
 * hierarchy.
 */
package com.pribevia.dispatcher.ui.fragment.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class AccountChangeMobileNoFragment$$ViewBinder<T extends com.pribevia.dispatcher.ui.fragment.account.AccountChangeMobileNoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method if any, in the error raised when the
    // view is missing.
    view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    target.mEdtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    // A debouncing listener filters rapid repeated taps, which keeps a double tap from starting
    // the request chain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEdtPhoneNumber = null;
    target.mBtnConfirm = null;
  }
}
