/*
 * Wires the mobile-number screen's views into its activity. bind looks up each required view by
 * resource id and casts it into the matching field of the target. It also gives the password
 * button a debounced click listener that calls the activity's onViewClicked. unbind clears the
 * same five fields, so the activity stops holding the views.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class AccountBindingMobileNoActivity$$ViewBinder<T extends AccountBindingMobileNoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so the
    // layout must contain all five views.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_mobile_no, "field 'mTvMobileNo'");
    target.mTvMobileNo = finder.castView(view, R.id.tv_mobile_no, "field 'mTvMobileNo'");
    view = finder.findRequiredView(source, R.id.tv_hint1, "field 'mTvHint1'");
    target.mTvHint1 = finder.castView(view, R.id.tv_hint1, "field 'mTvHint1'");
    view = finder.findRequiredView(source, R.id.tv_hint2, "field 'mTvHint2'");
    target.mTvHint2 = finder.castView(view, R.id.tv_hint2, "field 'mTvHint2'");
    view = finder.findRequiredView(source, R.id.btn_setup_pwd, "field 'mBtnSetupPwd' and method 'onViewClicked'");
    target.mBtnSetupPwd = finder.castView(view, R.id.btn_setup_pwd, "field 'mBtnSetupPwd'");
    // The debouncing listener ignores quick repeat taps, so a double tap doesn't call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvMobileNo = null;
    target.mTvHint1 = null;
    target.mTvHint2 = null;
    target.mBtnSetupPwd = null;
  }
}
