/*
 * Binds RegisterStoreCategoryFragment to its layout. bind looks up the category list, the protocol
 * checkbox and the stateful container by id and stores them in the fragment's fields. It also
 * sends taps on the protocol text to the fragment's onClick through a debouncing listener. unbind
 * clears the three view fields.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class RegisterStoreCategoryFragment$$ViewBinder<T extends com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is absent, so every field is set
    // once bind returns. The quoted description names the field in that failure.
    view = finder.findRequiredView(source, R.id.rv_store_categories, "field 'mRvStoreCategories'");
    target.mRvStoreCategories = finder.castView(view, R.id.rv_store_categories, "field 'mRvStoreCategories'");
    view = finder.findRequiredView(source, R.id.cbx_protocol, "field 'mCbxProtocol'");
    target.mCbxProtocol = finder.castView(view, R.id.cbx_protocol, "field 'mCbxProtocol'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRvStoreCategories = null;
    target.mCbxProtocol = null;
    target.mViewStateful = null;
  }
}
