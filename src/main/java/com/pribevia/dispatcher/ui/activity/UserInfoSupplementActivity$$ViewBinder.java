/*
 * Binds the view_container layout to UserInfoSupplementActivity.mViewContainer and clears that
 * field on unbind.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class UserInfoSupplementActivity$$ViewBinder<T extends UserInfoSupplementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the layout has no view_container.
    target.mViewContainer = finder.castView(finder.<View>findRequiredView(source, R.id.view_container, "field 'mViewContainer'"), R.id.view_container, "field 'mViewContainer'");
  }

  @Override public void unbind(T target) {
    target.mViewContainer = null;
  }
}
