/*
 * Fills and clears the four view fields of a BaseSearchFragment. bind looks each view up by id in
 * the given source and casts it to the field's type. unbind drops those references again.
 */
package com.pribevia.dispatcher.ui.fragment.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class BaseSearchFragment$$ViewBinder<T extends BaseSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // these ids must exist in the layout being bound. castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_search, "field 'mRvSearch'");
    target.mRvSearch = finder.castView(view, R.id.rv_search, "field 'mRvSearch'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
    // lives on.
    target.mSearchView = null;
    target.mToolbar = null;
    target.mRvSearch = null;
    target.mViewStateful = null;
  }
}
