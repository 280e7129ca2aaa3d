/*
 * Binds the account list screen's views. bind finds the required toolbar and account RecyclerView
 * by id and casts them into mToolbar and mRvAccountList, failing with the quoted field name if
 * either is missing. unbind sets both fields back to null.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AccountListActivity$$ViewBinder<T extends AccountListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_account_list, "field 'mRvAccountList'");
    target.mRvAccountList = finder.castView(view, R.id.rv_account_list, "field 'mRvAccountList'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRvAccountList = null;
  }
}
