/*
 * Assigns the single button field of FollowerEmptyViewHolder and clears it on unbind. The lookup
 * throws an exception naming mBtnGoNearby if btn_go_nearby is missing from the view.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class FollowerEmptyViewHolder$$ViewBinder<T extends FollowerEmptyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_go_nearby, "field 'mBtnGoNearby'");
        target.mBtnGoNearby = finder.castView(view, R.id.btn_go_nearby, "field 'mBtnGoNearby'");
    }

    @Override
    public void unbind(T target) {
        target.mBtnGoNearby = null;
    }
}
