/*
 * Connects three views of BaseOrdersFragment to its fields by resource id: the order list, the
 * swipe-refresh layout and the stateful layout. findRequiredView fails when an id is missing from
 * the layout, so the layout must contain all three. unbind clears the three fields, and the
 * fragment calls it through ButterKnife.unbind in onDestroyView.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class BaseOrdersFragment$$ViewBinder<T extends BaseOrdersFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The order RecyclerView is found under the id swipe_target.
		view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRvOrders'");
		target.mRvOrders = finder.<RecyclerView>castView(view, R.id.swipe_target, "field 'mRvOrders'");
		view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
		target.mViewSwipeRefresh = finder.<SwipeToLoadLayout>castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
		view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
		target.mViewStateful = finder.<StatefulLayout>castView(view, R.id.view_stateful, "field 'mViewStateful'");
	}

	@Override
	public void unbind(T target) {
		target.mRvOrders = null;
		target.mViewSwipeRefresh = null;
		target.mViewStateful = null;
	}
}
