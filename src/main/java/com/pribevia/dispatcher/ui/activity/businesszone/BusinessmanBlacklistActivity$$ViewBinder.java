/*
 * Connects BusinessmanBlacklistActivity's four annotated fields to their views. bind finds each
 * required view by id in source, casts it to the field's type and assigns it to target, and unbind
 * sets them back to null. No listeners are attached here. The activity registers its own refresh,
 * load-more and item listeners in initViews, after ButterKnife.bind has filled these fields.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class BusinessmanBlacklistActivity$$ViewBinder<T extends BusinessmanBlacklistActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mToolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'"));
    target.mSwipeTarget = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.swipe_target, "field 'mSwipeTarget'"), R.id.swipe_target, "field 'mSwipeTarget'"));
    target.mViewSwipeRefresh = ((SwipeToLoadLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'"), R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'"));
    target.mViewStateful = ((StatefulLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'"), R.id.view_stateful, "field 'mViewStateful'"));
  }
  
  public void unbind(T target)
  {
    target.mToolbar = null;
    target.mSwipeTarget = null;
    target.mViewSwipeRefresh = null;
    target.mViewStateful = null;
  }
}
