/*
 * Binds the toolbar and the settings list of the optional store settings screen directly, with no
 * base binder, and nulls both fields on unbind so the activity holds no views afterwards.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreOptionalSettingsActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.StoreOptionalSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when the layout lacks the id or the view
    // has another type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_store_settings_optional, "field 'mRvStoreSettingsOptional'");
    target.mRvStoreSettingsOptional = (RecyclerView) finder.castView(view, R.id.rv_store_settings_optional, "field 'mRvStoreSettingsOptional'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRvStoreSettingsOptional = null;
  }
}
