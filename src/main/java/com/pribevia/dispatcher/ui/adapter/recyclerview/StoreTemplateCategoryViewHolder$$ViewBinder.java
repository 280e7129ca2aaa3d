/*
 * Finds the name text view of a store template category row and assigns it to the holder; unbind
 * sets it back to null. A missing tv_item_name id makes findRequiredView fail, naming the field.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreTemplateCategoryViewHolder$$ViewBinder<T extends StoreTemplateCategoryViewHolder> implements ButterKnife.ViewBinder<T> {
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
