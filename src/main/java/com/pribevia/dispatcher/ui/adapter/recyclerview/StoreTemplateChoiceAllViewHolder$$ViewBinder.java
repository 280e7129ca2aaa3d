/*
 * Finds the name text and checkbox of a store template "choice all" row by id and assigns them to
 * the holder; unbind nulls both. findRequiredView fails, citing the field, if either id is absent,
 * and castView converts to the field's type.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreTemplateChoiceAllViewHolder$$ViewBinder<T extends StoreTemplateChoiceAllViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
        target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");
        view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.checkBox, "field 'mCheckBox'");
    }

    @Override
    public void unbind(T target) {
        target.mTvItemName = null;
        target.mCheckBox = null;
    }
}
