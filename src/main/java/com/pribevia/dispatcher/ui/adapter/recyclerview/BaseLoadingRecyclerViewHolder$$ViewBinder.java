/*
 * Generated ButterKnife binder for BaseLoadingRecyclerViewHolder. It requires a stub_load_more
 * ViewStub in the item layout, throws on a missing id or wrong type, and clears the field on
 * unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BaseLoadingRecyclerViewHolder$$ViewBinder<T extends BaseLoadingRecyclerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.stub_load_more, "field 'mStubLoadMore'");
        target.mStubLoadMore = finder.castView(view, R.id.stub_load_more, "field 'mStubLoadMore'");
    }

    @Override public void unbind(T target) {
        target.mStubLoadMore = null;
    }
}
