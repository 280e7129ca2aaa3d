/*
 * Binds the single image view of an image item row under the id iv_order_recyclerview, casts it to
 * ImageView, and nulls the field on unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ImageItemViewHolder$$ViewBinder<T extends ImageItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_order_recyclerview, "field 'mIvOrderRecylerview'");
    target.mIvOrderRecylerview = finder.castView(view, R.id.iv_order_recyclerview, "field 'mIvOrderRecylerview'");
  }

  @Override public void unbind(T target) {
    target.mIvOrderRecylerview = null;
  }
}
