/*
 * Connects the verify-mobile fragment's fields to the views in its inflated layout. bind runs one
 * lookup per view id and assigns each result to a field. Three views also get a click listener
 * that forwards to the fragment's single onViewClicked. unbind clears the same fields once the
 * fragment calls ButterKnife.unbind from onDestroyView.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class RegisterStoreVerifyMobileNoFragment$$ViewBinder<T extends RegisterStoreVerifyMobileNoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is absent from
   * the layout, and castView converts the found view to the field's declared type. So a layout
   * missing any of these eleven ids stops binding at that point.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view variable is reused for every lookup, so each setOnClickListener below
    // attaches to the view found just before it.
    view = finder.findRequiredView(source, R.id.edt_mobile_no, "field 'mEdtMobileNo'");
    target.mEdtMobileNo = finder.castView(view, R.id.edt_mobile_no, "field 'mEdtMobileNo'");
    view = finder.findRequiredView(source, R.id.view_bind_mobile_no, "field 'mViewMobileNo'");
    target.mViewMobileNo = finder.castView(view, R.id.view_bind_mobile_no, "field 'mViewMobileNo'");
    view = finder.findRequiredView(source, R.id.btn_send_security_code, "field 'mBtnSendSecurityCode' and method 'onViewClicked'");
    target.mBtnSendSecurityCode = finder.castView(view, R.id.btn_send_security_code, "field 'mBtnSendSecurityCode'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap on
    // the send button does not request two SMS codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_security_code, "field 'mEdtSecurityCode'");
    target.mEdtSecurityCode = finder.castView(view, R.id.edt_security_code, "field 'mEdtSecurityCode'");
    view = finder.findRequiredView(source, R.id.view_security_code, "field 'mViewSecurityCode'");
    target.mViewSecurityCode = finder.castView(view, R.id.view_security_code, "field 'mViewSecurityCode'");
    view = finder.findRequiredView(source, R.id.edt_inviter_mobile_no, "field 'mEdtInviterMobileNo'");
    target.mEdtInviterMobileNo = finder.castView(view, R.id.edt_inviter_mobile_no, "field 'mEdtInviterMobileNo'");
    view = finder.findRequiredView(source, R.id.view_inviter_mobile_no, "field 'mViewInviterMobileNo'");
    target.mViewInviterMobileNo = finder.castView(view, R.id.view_inviter_mobile_no, "field 'mViewInviterMobileNo'");
    view = finder.findRequiredView(source, R.id.tv_employee_no, "field 'mTvEmployeeNo'");
    target.mTvEmployeeNo = finder.castView(view, R.id.tv_employee_no, "field 'mTvEmployeeNo'");
    // The employee-number row is the second of the three clickable views; all of them route to one
    // handler that tells them apart by view id.
    view = finder.findRequiredView(source, R.id.view_employee_no, "field 'mViewEmployeeNo' and method 'onViewClicked'");
    target.mViewEmployeeNo = finder.castView(view, R.id.view_employee_no, "field 'mViewEmployeeNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_inviter_and_employee, "field 'mViewInviterAndEmployee'");
    target.mViewInviterAndEmployee = finder.castView(view, R.id.view_inviter_and_employee, "field 'mViewInviterAndEmployee'");
    // The service tip text is the last clickable view, and it opens the customer-service call
    // dialog through the same onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_service_tip, "field 'mTvServiceTip' and method 'onViewClicked'");
    target.mTvServiceTip = finder.castView(view, R.id.tv_service_tip, "field 'mTvServiceTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are set to null here; click listeners stay on the views, which are discarded
   * with the destroyed view hierarchy anyway.
   */
  @Override
  public void unbind(T target) {
    target.mEdtMobileNo = null;
    target.mViewMobileNo = null;
    target.mBtnSendSecurityCode = null;
    target.mEdtSecurityCode = null;
    target.mViewSecurityCode = null;
    target.mEdtInviterMobileNo = null;
    target.mViewInviterMobileNo = null;
    target.mTvEmployeeNo = null;
    target.mViewEmployeeNo = null;
    target.mViewInviterAndEmployee = null;
    target.mTvServiceTip = null;
  }
}
