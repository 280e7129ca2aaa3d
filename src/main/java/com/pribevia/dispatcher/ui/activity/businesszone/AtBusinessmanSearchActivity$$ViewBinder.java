/*
 * Fills and clears the three view fields of the search activity. bind looks up each required view
 * in the source by its id and casts it into the target's field, and unbind sets the same fields
 * back to null. bind must run before the activity reads any of these fields.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class AtBusinessmanSearchActivity$$ViewBinder<T extends AtBusinessmanSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name only labels the failure message when a required view is missing or
        // has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.rv_search_result, "field 'mRvSearchResult'");
        target.mRvSearchResult = (RecyclerView) finder.castView(view, R.id.rv_search_result, "field 'mRvSearchResult'");
        view = (View) finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
        target.mViewStateful = (StatefulLayout) finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mRvSearchResult = null;
        target.mViewStateful = null;
    }
}
