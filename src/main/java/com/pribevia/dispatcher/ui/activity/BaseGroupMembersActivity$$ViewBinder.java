/*
 * Binds BaseGroupMembersActivity's toolbar, stateful wrapper and indexer list by resource id. It
 * fails with the quoted description if a view is missing or has the wrong type. unbind clears the
 * same three fields, and binding needs the layout set first, as onCreate does.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BaseGroupMembersActivity$$ViewBinder<T extends BaseGroupMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    view = finder.findRequiredView(source, R.id.view_indexer, "field 'mViewIndexer'");
    target.mViewIndexer = finder.castView(view, R.id.view_indexer, "field 'mViewIndexer'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mViewStateful = null;
    target.mViewIndexer = null;
  }
}
