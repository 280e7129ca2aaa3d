/*
 * Finds the iv_plus view in the given source, casts it to the type of the mIvPlus field and stores
 * it there, failing with an error that names the field if the id is missing. unbind clears the
 * field again.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class PostPlusItemViewHolder$$ViewBinder<T extends PostPlusItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_plus, "field 'mIvPlus'");
    target.mIvPlus = finder.castView(view, R.id.iv_plus, "field 'mIvPlus'");
  }

  @Override
  public void unbind(T target) {
    target.mIvPlus = null;
  }
}
