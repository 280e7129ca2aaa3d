/*
 * Copies the four views GoodTemplatePublishActivity needs from its layout into its fields, and
 * clears them again. bind looks up each id with findRequiredView, which fails with the quoted
 * field name when the view is missing, then casts the view to the field's type. unbind sets the
 * same four fields back to null.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodTemplatePublishActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.GoodTemplatePublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_good_shelf, "field 'mRvGoodShelf'");
    target.mRvGoodShelf = finder.castView(view, R.id.rv_good_shelf, "field 'mRvGoodShelf'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRvGoodShelf = null;
    target.mViewStateful = null;
    target.mViewPager = null;
  }
}
