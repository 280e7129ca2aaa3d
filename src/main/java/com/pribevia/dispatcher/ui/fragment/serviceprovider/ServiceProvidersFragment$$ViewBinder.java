/*
 * Copies the three views named by ServiceProvidersFragment's @Bind fields out of its inflated
 * layout into those fields, and clears them on unbind. The fragment's ButterKnife.bind and
 * ButterKnife.unbind calls drive this.
 */
package com.pribevia.dispatcher.ui.fragment.serviceprovider;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class ServiceProvidersFragment$$ViewBinder<T extends ServiceProvidersFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'mSwipeTarget'");
        target.mSwipeTarget = finder.castView(view, R.id.swipe_target, "field 'mSwipeTarget'");
        view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
        target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
        // The stateful view is required like the other two, so a layout without view_stateful
        // fails here at bind time.
        view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
        target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all three fields stops the fragment from holding views once onDestroyView has
        // unbound them.
        target.mSwipeTarget = null;
        target.mViewSwipeRefresh = null;
        target.mViewStateful = null;
    }
}
