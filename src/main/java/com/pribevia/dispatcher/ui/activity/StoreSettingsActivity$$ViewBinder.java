/*
 * Binds StoreSettingsActivity's toolbar and settings RecyclerView by id, failing with the quoted
 * field label if either is missing. unbind nulls both fields again. No click listeners are
 * attached here.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreSettingsActivity$$ViewBinder<T extends StoreSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_store_settings, "field 'mRvStoreSettings'");
    target.mRvStoreSettings = finder.castView(view, R.id.rv_store_settings, "field 'mRvStoreSettings'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRvStoreSettings = null;
  }
}
