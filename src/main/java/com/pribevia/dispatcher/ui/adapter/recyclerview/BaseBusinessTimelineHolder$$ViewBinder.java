/*
 * Generated ButterKnife binder for BaseBusinessTimelineHolder. bind requires the spc_empty view
 * and the load-more stub in the layout and throws if either is missing or the stub has the wrong
 * type; unbind nulls both.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BaseBusinessTimelineHolder$$ViewBinder<T extends BaseBusinessTimelineHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.spc_empty, "field 'mSpcEmpty'");
        target.mSpcEmpty = view;
        view = finder.findRequiredView(source, R.id.stub_load_more, "field 'mStubLoadMore'");
        target.mStubLoadMore = finder.castView(view, R.id.stub_load_more, "field 'mStubLoadMore'");
    }

    @Override public void unbind(T target) {
        target.mSpcEmpty = null;
        target.mStubLoadMore = null;
    }
}
