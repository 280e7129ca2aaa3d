/*
 * Binds the change-mobile screen's toolbar. bind finds the required toolbar view by id and stores
 * it in mToolbar, failing if the layout lacks it. unbind sets the field back to null.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AccountChangeMobileNoActivity$$ViewBinder<T extends AccountChangeMobileNoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
  }
}
