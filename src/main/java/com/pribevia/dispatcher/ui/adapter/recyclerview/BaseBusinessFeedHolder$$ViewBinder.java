/*
 * Generated ButterKnife binder for BaseBusinessFeedHolder that sets its top spacer and load-more
 * stub and nulls both on unbind; the bottom-button binder calls it first through super.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BaseBusinessFeedHolder$$ViewBinder<T extends BaseBusinessFeedHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_space_top, "field 'mViewDivider'");
        // view_space_top is stored as a plain View, so no cast is needed.
        target.mViewDivider = view;
        view = finder.findRequiredView(source, R.id.stub_load_more, "field 'mStubLoadMore'");
        target.mStubLoadMore = finder.castView(view, R.id.stub_load_more, "field 'mStubLoadMore'");
    }

    @Override public void unbind(T target) {
        target.mViewDivider = null;
        target.mStubLoadMore = null;
    }
}
