/*
 * Looks up the toolbar, backdrop grid and stateful layout views of a
 * StoreDefaultBackdropChooseActivity by id and casts each into its field in bind, then clears
 * those same three fields in unbind.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreDefaultBackdropChooseActivity$$ViewBinder<T extends StoreDefaultBackdropChooseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, so the layout must hold
        // all three ids; the quoted field name goes into that failure's message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rv_backdrops, "field 'mRvBackdrops'");
        target.mRvBackdrops = finder.castView(view, R.id.rv_backdrops, "field 'mRvBackdrops'");
        view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
        target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mRvBackdrops = null;
        target.mViewStateful = null;
    }
}
