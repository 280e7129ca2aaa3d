/*
 * Connects the fragment's mRv field to the layout view with id rv when ButterKnife.bind runs in
 * onCreateView, failing if that view is missing, and sets the field back to null on unbind.
 */
package com.pribevia.dispatcher.ui.fragment.business;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.NoConflictRecyclerView;

public class BusinessDetailReplyFragment$$ViewBinder<T extends BusinessDetailReplyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    }

    @Override
    public void unbind(T target) {
        target.mRv = null;
    }
}
