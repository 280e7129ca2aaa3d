/*
 * Connects AccountManagementActivity's fields to its views. bind finds the toolbar and
 * rv_management views in source, requires each one to exist, and casts it into the matching field;
 * the quoted text names the field for error messages. unbind sets both fields to null so the
 * activity no longer holds the views.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AccountManagementActivity$$ViewBinder<T extends AccountManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_management, "field 'mRvManagement'");
    target.mRvManagement = finder.castView(view, R.id.rv_management, "field 'mRvManagement'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvManagement = null;
  }
}
