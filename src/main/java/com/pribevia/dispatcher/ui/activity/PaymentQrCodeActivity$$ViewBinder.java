/*
 * Copies the toolbar, QR image view, stateful layout and QR container views of a
 * PaymentQrCodeActivity's layout into its fields, and nulls all four on unbind. Every lookup is
 * required, so bind must follow setting the content view. A missing id or a wrong view type stops
 * binding with the quoted field name.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class PaymentQrCodeActivity$$ViewBinder<T extends PaymentQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_payment_qr_code, "field 'mIvPaymentQcCode'");
    target.mIvPaymentQcCode = finder.castView(view, R.id.iv_payment_qr_code, "field 'mIvPaymentQcCode'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    view = finder.findRequiredView(source, R.id.view_payment_qr_code, "field 'mViewPaymentQrCode'");
    target.mViewPaymentQrCode = finder.castView(view, R.id.view_payment_qr_code, "field 'mViewPaymentQrCode'");
  }

  /**
   * Clearing the fields lets the views be released once the target no longer holds them.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mIvPaymentQcCode = null;
    target.mViewStateful = null;
    target.mViewPaymentQrCode = null;
  }
}
