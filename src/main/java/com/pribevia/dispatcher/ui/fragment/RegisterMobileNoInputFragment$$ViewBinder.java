/*
 * Binds RegisterMobileNoInputFragment's cancel button, number field, next-step button and Wx
 * register row from source. Clicks on the three clickable views go to the target's single
 * onViewClicked through debouncing listeners. The number field is only looked up and cast. unbind
 * nulls all four fields.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterMobileNoInputFragment$$ViewBinder<T extends RegisterMobileNoInputFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The edit field needs no listener; its text is read when next step is clicked.
    target.mEdtMobileNo = finder.castView((View) finder.findRequiredView(source, R.id.edt_mobile_no, "field 'mEdtMobileNo'"), R.id.edt_mobile_no, "field 'mEdtMobileNo'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onViewClicked'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_wechat_register, "field 'mViewWechatRegister' and method 'onViewClicked'");
    target.mViewWechatRegister = finder.castView(view, R.id.view_wechat_register, "field 'mViewWechatRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, so these fields stay null
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.mBtnCancel = null;
    target.mEdtMobileNo = null;
    target.mBtnNextStep = null;
    target.mViewWechatRegister = null;
  }
}
