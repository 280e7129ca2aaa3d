/*
 * Binds RegisterBindingWechatFragment's auth button and skip label and routes clicks on them and
 * on the back button to onViewClicked, which tells them apart by view id. The back button gets a
 * listener but no field, and unbind clears just the two fields.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class RegisterBindingWechatFragment$$ViewBinder<T extends RegisterBindingWechatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_wechat_auth, "field 'mBtnWechatAuth' and method 'onViewClicked'");
    target.mBtnWechatAuth = finder.castView(view, R.id.btn_wechat_auth, "field 'mBtnWechatAuth'");
    // Each listener is a DebouncingOnClickListener, so rapid repeat taps do not start the auth or
    // skip action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = finder.castView(view, R.id.tv_skip, "field 'mTvSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBtnWechatAuth = null;
    target.mTvSkip = null;
  }
}
