/*
 * Binds the toolbar, the feeds RecyclerView and the StatefulLayout of a GoodRecommendListActivity
 * to its fields and clears them in unbind; lookups and casts go through ButterKnife's Finder.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import butterknife.ButterKnife;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

/**
 * Binds the views of GoodRecommendListActivity; every id is required in its layout.
 */
public class GoodRecommendListActivity$$ViewBinder<T extends GoodRecommendListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent and castView when the view is not of the
        // field's type, naming the quoted field in the message.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rv_good_recommend_feeds, "field 'mRvFeeds'");
        target.mRvFeeds = finder.castView(view, R.id.rv_good_recommend_feeds, "field 'mRvFeeds'");
        view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
        target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity keeps no reference to these views.
        target.mToolbar = null;
        target.mRvFeeds = null;
        target.mViewStateful = null;
    }
}
