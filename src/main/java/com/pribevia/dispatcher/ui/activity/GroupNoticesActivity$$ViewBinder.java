/*
 * Connects the four view fields of GroupNoticesActivity to their layout views by id, and clears
 * them again. bind finds each required view, which fails if the view is missing, and casts it to
 * the field's type; unbind sets the same fields back to null.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GroupNoticesActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.GroupNoticesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        // The notices list is bound to the id swipe_target, not to an id named after notices, so
        // the layout must give the RecyclerView that id.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRvNotices'");
        target.mRvNotices = finder.castView(view, R.id.swipe_target, "field 'mRvNotices'");
        view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
        target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
        view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
        target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mRvNotices = null;
        target.mViewSwipeRefresh = null;
        target.mViewStateful = null;
    }
}
