/*
 * Connects RecommendUserActivity's toolbar, list and stateful layout to its fields. bind asks the
 * finder for each required view id in source and casts the view into the matching field, and the
 * quoted field name goes into the finder's failure message. unbind nulls the same three fields, so
 * the activity no longer holds those views.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class RecommendUserActivity$$ViewBinder<T extends RecommendUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRv = null;
    target.mViewStateful = null;
  }
}
