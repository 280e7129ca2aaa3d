/*
 * Binds the view with id rv, which must be present, into the target's mRv field as a
 * NoConflictRecyclerView during bind, and sets that field back to null on unbind.
 */
package com.pribevia.dispatcher.ui.fragment.business;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.NoConflictRecyclerView;

public class BusinessDetailLikeFragment$$ViewBinder<T extends BusinessDetailLikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
  }
}
