/*
 * Binds the hot VIP list screen's toolbar, indexable list layout and stateful container to the
 * activity's fields, casting each found view to its declared type. Unbind nulls all three, and no
 * click handlers are attached here.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import me.yokeyword.indexablerv.IndexableLayout;

public class HotVipBusinessmanActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.businesszone.HotVipBusinessmanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // A required lookup fails binding if the layout lacks this id, so the activity's layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.view_indexer, "field 'mViewIndexer'");
    target.mViewIndexer = (IndexableLayout) finder.castView(view, R.id.view_indexer, "field 'mViewIndexer'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = (StatefulLayout) finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override
  public void unbind(T target) {
    // Releases the three view references after unbinding.
    target.mToolbar = null;
    target.mViewIndexer = null;
    target.mViewStateful = null;
  }
}
