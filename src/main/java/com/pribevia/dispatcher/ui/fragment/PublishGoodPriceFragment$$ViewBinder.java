/*
 * Binds PublishGoodPriceFragment's current-price and original-price fields from its layout, and
 * nulls both on unbind, after which the fragment must not touch them.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class PublishGoodPriceFragment$$ViewBinder<T extends PublishGoodPriceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.edt_good_current_price, "field 'mEdtGoodCurrentPrice'");
    target.mEdtGoodCurrentPrice = finder.castView(view, R.id.edt_good_current_price, "field 'mEdtGoodCurrentPrice'");
    view = finder.findRequiredView(source, R.id.edt_good_original_price, "field 'mEdtGoodOriginalPrice'");
    target.mEdtGoodOriginalPrice = finder.castView(view, R.id.edt_good_original_price, "field 'mEdtGoodOriginalPrice'");
  }

  @Override
  public void unbind(T target) {
    target.mEdtGoodCurrentPrice = null;
    target.mEdtGoodOriginalPrice = null;
  }
}
