/*
 * Copies the toolbar, order pager and order tab views of an OrderManagementActivity's layout into
 * its fields, and nulls them again on unbind. Each lookup is required, so bind must run after the
 * content view is set.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class OrderManagementActivity$$ViewBinder<T extends OrderManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field text when the id is absent, and castView uses the
    // same text if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.orders_view_pager, "field 'mOrdersViewPager'");
    target.mOrdersViewPager = finder.castView(view, R.id.orders_view_pager, "field 'mOrdersViewPager'");
    view = finder.findRequiredView(source, R.id.orders_tab, "field 'mOrdersTab'");
    target.mOrdersTab = finder.castView(view, R.id.orders_tab, "field 'mOrdersTab'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mOrdersViewPager = null;
    target.mOrdersTab = null;
  }
}
