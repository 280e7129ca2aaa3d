/*
 * Finds the label, name and container views of a store settings row by id and assigns them to the
 * holder's fields; unbind clears the same three fields. findRequiredView fails, citing the given
 * field description, when an id is missing from the layout. castView converts the found view to
 * the field's declared type.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreSettingsViewHolder$$ViewBinder<T extends StoreSettingsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_item_label, "field 'mTvItemLabel'");
        target.mTvItemLabel = finder.castView(view, R.id.tv_item_label, "field 'mTvItemLabel'");
        view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
        target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");
        view = finder.findRequiredView(source, R.id.view_item_settings, "field 'mViewItemSettings'");
        target.mViewItemSettings = finder.castView(view, R.id.view_item_settings, "field 'mViewItemSettings'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the references stops the holder from keeping the row's views.
        target.mTvItemLabel = null;
        target.mTvItemName = null;
        target.mViewItemSettings = null;
    }
}
