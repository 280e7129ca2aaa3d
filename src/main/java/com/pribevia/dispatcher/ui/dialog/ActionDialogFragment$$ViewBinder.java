/*
 * Binds the action dialog's title TextView and RecyclerView from the fragment's inflated view into
 * tvTitle and list, failing with the field name if either id is missing. unbind nulls both so the
 * fragment drops them after its view is destroyed.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ActionDialogFragment$$ViewBinder<T extends ActionDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.list = null;
  }
}
