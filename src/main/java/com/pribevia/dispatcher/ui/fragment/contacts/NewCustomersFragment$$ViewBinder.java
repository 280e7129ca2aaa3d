/*
 * Assigns the new-customers recycler view and the stateful layout, found by id in the source, to
 * the target fragment and casts each to its field type; unbind clears both, so code that checks
 * these fields for null sees the views as gone.
 */
package com.pribevia.dispatcher.ui.fragment.contacts;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class NewCustomersFragment$$ViewBinder<T extends NewCustomersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRvNewCustomers = finder.castView(finder.<RecyclerView>findRequiredView(source, R.id.rv_new_customers, "field 'mRvNewCustomers'"), R.id.rv_new_customers, "field 'mRvNewCustomers'");
    target.mViewStateful = finder.castView(finder.<StatefulLayout>findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'"), R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override
  public void unbind(T target) {
    target.mRvNewCustomers = null;
    target.mViewStateful = null;
  }
}
