/*
 * Binds the four views of CustomerStatisticsListActivity's layout into the activity's fields, and
 * clears them again. bind looks up each id through the Finder, requires the view to exist, and
 * casts it to the field's type. The quoted field name is passed along for error messages. unbind
 * nulls the same four fields so the activity stops referencing the views. Fields must be bound
 * before the activity touches them.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class CustomerStatisticsListActivity$$ViewBinder<T extends CustomerStatisticsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception when the id is missing from the layout instead
        // of handing back null, so a layout change that drops a view breaks at bind time.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rv_customer_statistics, "field 'mRvCustomerStatistics'");
        target.mRvCustomerStatistics = (RecyclerView) finder.castView(view, R.id.rv_customer_statistics, "field 'mRvCustomerStatistics'");
        view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
        target.mViewSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
        view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
        target.mViewStateful = (StatefulLayout) finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    }

    @Override public void unbind(T target) {
        // Clears exactly the fields set in bind; a view added to bind also needs its field nulled
        // here.
        target.mToolbar = null;
        target.mRvCustomerStatistics = null;
        target.mViewSwipeRefresh = null;
        target.mViewStateful = null;
    }
}
