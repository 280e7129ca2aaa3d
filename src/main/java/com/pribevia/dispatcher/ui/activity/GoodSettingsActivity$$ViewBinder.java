/*
 * Binds the two views of GoodSettingsActivity by id from the given source, casting each to its
 * field's type; unbind sets both fields back to null so the views stop being held.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodSettingsActivity$$ViewBinder<T extends GoodSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails if the id is missing from the layout, and the quoted text names the field
    // in that failure.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_good_settings, "field 'mRvGoodSettings'");
    target.mRvGoodSettings = finder.castView(view, R.id.rv_good_settings, "field 'mRvGoodSettings'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvGoodSettings = null;
  }
}
