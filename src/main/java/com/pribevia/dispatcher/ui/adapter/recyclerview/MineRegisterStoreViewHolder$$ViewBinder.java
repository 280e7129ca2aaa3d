/*
 * Binds the single register-store button of a MineRegisterStoreViewHolder, failing if
 * btn_register_store is absent or is not a Button, and clears it on unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class MineRegisterStoreViewHolder$$ViewBinder<T extends MineRegisterStoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.btn_register_store, "field 'mBtnRegisterStore'"), R.id.btn_register_store, "field 'mBtnRegisterStore'");
    target.mBtnRegisterStore = (Button) view;
  }

  @Override
  public void unbind(T target) {
    target.mBtnRegisterStore = null;
  }
}
