/*
 * Fills the forward list fragment's single required RecyclerView field from the view with id rv,
 * and clears it again in unbind.
 */
package com.pribevia.dispatcher.ui.fragment.business;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessDetailForwardFragment$$ViewBinder<T extends BusinessDetailForwardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
  }

  @Override public void unbind(T target) {
    target.mRv = null;
  }
}
