/*
 * Binds the store name input: bind finds the required view with id edt_store_name, casts it and
 * stores it in mEdtStoreName, and unbind sets that field back to null.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class RegisterStoreNameFragment$$ViewBinder<T extends RegisterStoreNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_store_name, "field 'mEdtStoreName'");
    target.mEdtStoreName = finder.castView(view, R.id.edt_store_name, "field 'mEdtStoreName'");
  }

  @Override
  public void unbind(T target) {
    target.mEdtStoreName = null;
  }
}
