/*
 * Connects the activity's four view fields to the views in its inflated layout, and clears them
 * again. bind looks up each view by id, fails when a required view is absent, and casts the view
 * to the field's type. unbind sets the same four fields back to null so the activity no longer
 * holds the views.
 */
package com.pribevia.dispatcher.ui.activity.serviceprovider;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ServiceProvidersActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.serviceprovider.ServiceProvidersActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls finds a view by id and then casts it to the declared type of the target
    // field. The quoted string only names the field in failure messages.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'mMagicIndicator'");
    target.mMagicIndicator = finder.castView(view, R.id.magic_indicator, "field 'mMagicIndicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mViewStateful = null;
  }
}
