/*
 * Binds the password-setup layout's views into RegisterPwdSetupFragment's fields and sends clicks
 * on the visibility and next-step buttons to its onViewClicked. bind must run once the layout is
 * inflated. unbind clears the three fields so the fragment keeps no view references after its view
 * is gone. Clicks pass through DebouncingOnClickListener, which ignores further clicks that arrive
 * before the first one has been handled.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class RegisterPwdSetupFragment$$ViewBinder<T extends RegisterPwdSetupFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'");
    target.mEdtPwd = finder.castView(view, R.id.edt_pwd, "field 'mEdtPwd'");
    view = finder.findRequiredView(source, R.id.btn_pwd_visibility, "field 'mBtnPwdVisibility' and method 'onViewClicked'");
    target.mBtnPwdVisibility = finder.castView(view, R.id.btn_pwd_visibility, "field 'mBtnPwdVisibility'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onViewClicked'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEdtPwd = null;
    target.mBtnPwdVisibility = null;
    target.mBtnNextStep = null;
  }
}
