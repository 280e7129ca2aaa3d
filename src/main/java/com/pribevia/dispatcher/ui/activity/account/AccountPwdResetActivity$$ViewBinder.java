/*
 * Connects AccountPwdResetActivity's fields to its views. bind finds the toolbar and
 * view_container views in source, requires each one to exist, and casts it into the matching
 * field; the quoted text names the field for error messages. unbind sets both fields to null so
 * the activity no longer holds the views.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AccountPwdResetActivity$$ViewBinder<T extends AccountPwdResetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_container, "field 'mViewContainer'");
    target.mViewContainer = finder.castView(view, R.id.view_container, "field 'mViewContainer'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mViewContainer = null;
  }
}
