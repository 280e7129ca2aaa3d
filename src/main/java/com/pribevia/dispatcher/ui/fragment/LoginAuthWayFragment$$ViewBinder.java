/*
 * Butter Knife view binder for LoginAuthWayFragment: it assigns the six view fields from the
 * inflated layout and routes clicks on the two buttons and the two text links to the fragment's
 * onViewClicked. Every lookup is required, so a missing id or a wrong view type fails when binding
 * rather than when the view is first used.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

// Generated code from Butter Knife. Do not modify!
public class LoginAuthWayFragment$$ViewBinder<T extends LoginAuthWayFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws for an absent id, and castView throws on a type mismatch; the quoted
   * strings name the field in those errors.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_login_cover, "field 'mIvLoginCover'");
    target.mIvLoginCover = (ImageView) finder.castView(view, R.id.iv_login_cover, "field 'mIvLoginCover'");
    view = finder.findRequiredView(source, R.id.view_login_cover, "field 'mViewLoginCover'");
    target.mViewLoginCover = (FrameLayout) finder.castView(view, R.id.view_login_cover, "field 'mViewLoginCover'");
    // Each clickable view gets a DebouncingOnClickListener, which drops rapid repeat clicks and
    // passes the clicked view to onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_wx_login, "field 'mBtnWxLogin' and method 'onViewClicked'");
    target.mBtnWxLogin = (Button) finder.castView(view, R.id.btn_wx_login, "field 'mBtnWxLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_account_login, "field 'mBtnAccountLogin' and method 'onViewClicked'");
    target.mBtnAccountLogin = (Button) finder.castView(view, R.id.btn_account_login, "field 'mBtnAccountLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The forgot-password and register links share the same onViewClicked, which tells them apart
    // by id.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onViewClicked'");
    target.mTvForgetPassword = (TextView) finder.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = (TextView) finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field after the fragment's view is destroyed; listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mIvLoginCover = null;
    target.mViewLoginCover = null;
    target.mBtnWxLogin = null;
    target.mBtnAccountLogin = null;
    target.mTvForgetPassword = null;
    target.mTvRegister = null;
  }
}
