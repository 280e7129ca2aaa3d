/*
 * Butter Knife view binder for GoodTemplatesFragment: it fills the fragment's four view fields
 * from the inflated layout and clears them again on unbind.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

// Generated code from Butter Knife. Do not modify!
public class GoodTemplatesFragment$$ViewBinder<T extends GoodTemplatesFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is looked up by id and cast to the field's type. A missing view or a wrong type
   * throws, and the quoted field name is used in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'");
    target.mEdtSearch = (EditText) finder.castView(view, R.id.edt_search, "field 'mEdtSearch'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mSwipeTarget'");
    target.mSwipeTarget = (ListView) finder.castView(view, R.id.swipe_target, "field 'mSwipeTarget'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = (SwipeToLoadLayout) finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = (StatefulLayout) finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  /**
   * Nulls every bound field so the fragment keeps no view references once ButterKnife.unbind runs
   * in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mEdtSearch = null;
    target.mSwipeTarget = null;
    target.mViewSwipeRefresh = null;
    target.mViewStateful = null;
  }
}
