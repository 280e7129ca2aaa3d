/*
 * Binds the toolbar, the table RecyclerView and the StatefulLayout into mToolbar, mRvTables and
 * mViewStateful, throwing if any id is missing from the source; unbind nulls all three so the
 * activity stops holding the views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class CashierTableNoSelectorActivity$$ViewBinder<T extends CashierTableNoSelectorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_tables, "field 'mRvTables'");
    target.mRvTables = finder.castView(view, R.id.rv_tables, "field 'mRvTables'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvTables = null;
    target.mViewStateful = null;
  }
}
