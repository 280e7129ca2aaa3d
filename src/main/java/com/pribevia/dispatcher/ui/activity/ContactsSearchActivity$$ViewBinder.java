/*
 * Binds the search screen's toolbar, result list and stateful layout to the activity's fields by
 * id. Each lookup is required, so bind fails with a message naming the field if the view is
 * missing or has the wrong type; unbind nulls the same three fields.
 */
package com.pribevia.dispatcher.ui.activity;

import butterknife.ButterKnife;

public class ContactsSearchActivity$$ViewBinder<T extends ContactsSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, com.pribevia.dispatcher.R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, com.pribevia.dispatcher.R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.pribevia.dispatcher.R.id.rv_search_result_list, "field 'mRvSearchResultList'");
    target.mRvSearchResultList = finder.castView(view, com.pribevia.dispatcher.R.id.rv_search_result_list, "field 'mRvSearchResultList'");
    view = finder.findRequiredView(source, com.pribevia.dispatcher.R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, com.pribevia.dispatcher.R.id.view_stateful, "field 'mViewStateful'");
  }

  /**
   * Clears exactly the fields that bind set, so code reading them after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvSearchResultList = null;
    target.mViewStateful = null;
  }
}
