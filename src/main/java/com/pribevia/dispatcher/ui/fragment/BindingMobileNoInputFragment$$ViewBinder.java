/*
 * Fills the three view fields of a BindingMobileNoInputFragment from its layout. It routes clicks
 * on the cancel and next-step buttons to onViewClicked, passing the clicked view so that method
 * can switch on its id.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class BindingMobileNoInputFragment$$ViewBinder<T extends BindingMobileNoInputFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_mobile_no, "field 'mEdtMobileNo'");
    target.mEdtMobileNo = finder.castView(view, R.id.edt_mobile_no, "field 'mEdtMobileNo'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onViewClicked'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.mBtnCancel = null;
    target.mEdtMobileNo = null;
    target.mBtnNextStep = null;
  }
}
