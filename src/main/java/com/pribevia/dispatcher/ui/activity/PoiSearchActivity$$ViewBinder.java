/*
 * Wires the search screen's toolbar, result list, load-more container and state view into the
 * activity's fields, and releases them again. bind looks up each view by id in the source and
 * casts it into the matching field. unbind nulls the same four fields so the activity stops
 * holding those views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class PoiSearchActivity$$ViewBinder<T extends PoiSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted field name when the id is absent, so a layout
        // lacking any of these four ids cannot be bound.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'mSwipeTarget'");
        target.mSwipeTarget = finder.castView(view, R.id.swipe_target, "field 'mSwipeTarget'");
        view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
        target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
        view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
        target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mSwipeTarget = null;
        target.mViewSwipeRefresh = null;
        target.mViewStateful = null;
    }
}
