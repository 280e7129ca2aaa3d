/*
 * Assigns the check box and the name text of GoodMallSecondaryCategoryViewHolder and clears both
 * on unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodMallSecondaryCategoryViewHolder$$ViewBinder<T extends GoodMallSecondaryCategoryViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view with id checkBox must be a CheckBox, and a missing or differently typed view
        // makes bind throw with this field's name.
        view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.checkBox, "field 'mCheckBox'");
        view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
        target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");
    }

    @Override
    public void unbind(T target) {
        target.mCheckBox = null;
        target.mTvItemName = null;
    }
}
