/*
 * Binds the unsupported timeline item's space and date views after the base binder has run, and on
 * unbind clears them after the base unbind. Both views are required, so a layout missing either id
 * fails at bind time.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessTimelineNotSupportHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessTimelineNotSupportHolder> extends com.pribevia.dispatcher.ui.adapter.recyclerview.BaseBusinessTimelineHolder$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.spc_empty, "field 'mSpcEmpty'");
    target.mSpcEmpty = finder.castView(view, R.id.spc_empty, "field 'mSpcEmpty'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    // Nulling both fields releases the old views once the holder is unbound.
    target.mSpcEmpty = null;
    target.mTxtDate = null;
  }
}
