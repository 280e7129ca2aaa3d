/*
 * Wires the four views of JoinedGroupsActivity into its fields. bind looks up each view by
 * resource id as a required view, casts it to the field's type and assigns it, so a missing or
 * wrongly typed view makes binding fail, and the quoted text names the field in that failure
 * message. unbind sets the same four fields back to null so the activity no longer holds the
 * views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class JoinedGroupsActivity$$ViewBinder<T extends JoinedGroupsActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar)finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rv_groups, "field 'mRvGroups'");
        target.mRvGroups = (RecyclerView)finder.castView(view, R.id.rv_groups, "field 'mRvGroups'");
        view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
        target.mViewSwipeRefresh = (SwipeRefreshLayout)finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
        view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
        target.mViewStateful = (StatefulLayout)finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    }

    @Override 
    public void unbind(T target) {
        // Clears exactly the fields assigned in bind, in the same order.
        target.mToolbar = null;
        target.mRvGroups = null;
        target.mViewSwipeRefresh = null;
        target.mViewStateful = null;
    }
}
