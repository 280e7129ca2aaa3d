/*
 * Wires SplashActivity's splash image and skip text to their layout views and sends debounced taps
 * on the skip text to onClick with the tapped view; unbind nulls both fields.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'mIvSplash'");
    target.mIvSplash = finder.castView(view, R.id.iv_splash, "field 'mIvSplash'");
    // Only the skip text gets a listener here; the activity sets the image's click handler at run
    // time in setRedirectClick.
    view = finder.findRequiredView(source, R.id.tv_start_skip, "field 'mTvStartSkip' and method 'onClick'");
    target.mTvStartSkip = finder.castView(view, R.id.tv_start_skip, "field 'mTvStartSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvSplash = null;
    target.mTvStartSkip = null;
  }
}
