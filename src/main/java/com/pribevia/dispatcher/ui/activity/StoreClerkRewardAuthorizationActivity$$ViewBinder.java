/*
 * Looks up each required view of the reward authorization screen by id, casts it to its field's
 * type and stores it on the activity. Debounced clicks on the confirm button are routed to the
 * activity's no-argument onClick. unbind sets the same four fields back to null, so the activity
 * stops holding the views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class StoreClerkRewardAuthorizationActivity$$ViewBinder<T extends StoreClerkRewardAuthorizationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.edt_identity_card_name, "field 'mEdtIdentityCardName'");
    target.mEdtIdentityCardName = finder.castView(view, R.id.edt_identity_card_name, "field 'mEdtIdentityCardName'");
    view = finder.findRequiredView(source, R.id.edt_identity_card_number, "field 'mEdtIdentityCardNumber'");
    target.mEdtIdentityCardNumber = finder.castView(view, R.id.edt_identity_card_number, "field 'mEdtIdentityCardNumber'");
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each of these ids must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.btn_confirm_anthorization, "field 'mBtnConfirmAnthorization' and method 'onClick'");
    target.mBtnConfirmAnthorization = finder.castView(view, R.id.btn_confirm_anthorization, "field 'mBtnConfirmAnthorization'");
    // The debouncing listener drops taps that follow too closely, so a quick double tap does not
    // start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mEdtIdentityCardName = null;
    target.mEdtIdentityCardNumber = null;
    target.mBtnConfirmAnthorization = null;
  }
}
