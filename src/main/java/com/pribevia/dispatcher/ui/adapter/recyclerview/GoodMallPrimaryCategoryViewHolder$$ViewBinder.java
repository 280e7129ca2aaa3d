/*
 * Assigns and clears the single name text field of GoodMallPrimaryCategoryViewHolder. The lookup
 * throws if tv_item_name is absent or is not a TextView.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodMallPrimaryCategoryViewHolder$$ViewBinder<T extends GoodMallPrimaryCategoryViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
        target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");
    }

    @Override
    public void unbind(T target) {
        target.mTvItemName = null;
    }
}
