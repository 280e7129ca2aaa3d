/*
 * Binds the toolbar, the features RecyclerView and the swipe-refresh layout of a MineFragment view
 * into its fields, looking each up as a required view and casting it to the field's type. unbind
 * sets all three to null; MineFragment's onDestroyView triggers it through ButterKnife.unbind, so
 * the fragment drops the destroyed views.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.list_mine_features, "field 'mListMineFeatures'");
    target.mListMineFeatures = finder.castView(view, R.id.list_mine_features, "field 'mListMineFeatures'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListMineFeatures = null;
    target.mViewSwipeRefresh = null;
  }
}
