/*
 * Butter Knife view binder for LoginAccountWayFragment: it assigns the eight view fields from the
 * inflated layout and routes clicks on three of those views to the fragment's onViewClicked. Each
 * lookup is required, so a layout missing one of these ids or holding the wrong view type fails at
 * bind time rather than later.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

// Generated code from Butter Knife. Do not modify!
public class LoginAccountWayFragment$$ViewBinder<T extends LoginAccountWayFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws when the id is absent, and castView throws when the view isn't the
   * field's type; the quoted text names the field and method in those messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_username, "field 'mEdtUsername'");
    target.mEdtUsername = (TextInputEditText) finder.castView(view, R.id.edt_username, "field 'mEdtUsername'");
    view = finder.findRequiredView(source, R.id.view_username, "field 'mViewUsername'");
    target.mViewUsername = (TextInputLayout) finder.castView(view, R.id.view_username, "field 'mViewUsername'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'mEdtPassword'");
    target.mEdtPassword = (TextInputEditText) finder.castView(view, R.id.edt_password, "field 'mEdtPassword'");
    view = finder.findRequiredView(source, R.id.view_password, "field 'mViewPassword'");
    target.mViewPassword = (TextInputLayout) finder.castView(view, R.id.view_password, "field 'mViewPassword'");
    // Login button clicks go through a DebouncingOnClickListener, which drops rapid repeat clicks
    // before calling onViewClicked with the clicked view.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = (AppCompatButton) finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Forgot-password clicks reach the same onViewClicked, which tells the sources apart by view
    // id.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onViewClicked'");
    target.mTvForgetPassword = (TextView) finder.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WeChat login text is bound the same way, with the same debounced click routing.
    view = finder.findRequiredView(source, R.id.tv_wx_login, "field 'mTvWxLogin' and method 'onViewClicked'");
    target.mTvWxLogin = (TextView) finder.castView(view, R.id.tv_wx_login, "field 'mTvWxLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll view is bound as a field only, with no click handler; the fragment scrolls it
    // when an input is touched.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");
  }

  /**
   * Clears the fields so the fragment holds no views after onDestroyView. The click listeners stay
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mEdtUsername = null;
    target.mViewUsername = null;
    target.mEdtPassword = null;
    target.mViewPassword = null;
    target.mBtnLogin = null;
    target.mTvForgetPassword = null;
    target.mTvWxLogin = null;
    target.mScrollView = null;
  }
}
