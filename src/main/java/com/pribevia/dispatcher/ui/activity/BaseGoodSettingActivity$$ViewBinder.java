/*
 * Generated ButterKnife binder that finds the required toolbar view by id, casts and assigns it to
 * mToolbar, and clears that field again on unbind.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BaseGoodSettingActivity$$ViewBinder<T extends BaseGoodSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
