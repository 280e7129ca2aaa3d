/*
 * Binds the three views of the feed messages screen into fields of the fragment for ButterKnife,
 * and clears them again. bind looks up each id in source as a required view, so a layout without
 * one of these ids makes binding fail, then casts it to the field's type. unbind nulls the same
 * three fields.
 */
package com.pribevia.dispatcher.ui.fragment.business;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class BusinessFeedMessagesFragment$$ViewBinder<T extends BusinessFeedMessagesFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mSwipeTarget = finder.castView(
				(View)finder.findRequiredView(source, R.id.swipe_target,
						"field 'mSwipeTarget'"), R.id.swipe_target,
				"field 'mSwipeTarget'");
		target.mViewSwipeRefresh = finder.castView(
				(View)finder.findRequiredView(source, R.id.view_swipe_refresh,
						"field 'mViewSwipeRefresh'"), R.id.view_swipe_refresh,
				"field 'mViewSwipeRefresh'");
		target.mViewStateful = finder.castView(
				(View)finder.findRequiredView(source, R.id.view_stateful,
						"field 'mViewStateful'"), R.id.view_stateful,
				"field 'mViewStateful'");
	}

	/**
	 * Reached through ButterKnife.unbind in the fragment's onDestroyView, so the fragment keeps no
	 * view references once its view is gone.
	 */
	@Override public void unbind(T target) {
		target.mSwipeTarget = null;
		target.mViewSwipeRefresh = null;
		target.mViewStateful = null;
	}
}
