/*
 * Binds the toolbar and the mode RecyclerView into mToolbar and mRvModes, throwing if either view
 * is missing from the source; unbind sets both fields back to null.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class CashierModeSelectorActivity$$ViewBinder<T extends CashierModeSelectorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_modes, "field 'mRvModes'");
    target.mRvModes = finder.castView(view, R.id.rv_modes, "field 'mRvModes'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvModes = null;
  }
}
