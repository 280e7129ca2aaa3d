/*
 * Finds the icon, radio button, name and description views of a store type row by id and assigns
 * them to the holder's fields; unbind clears all four. findRequiredView fails with the given field
 * description if an id is missing from the layout, and castView converts each view to the field's
 * declared type.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreTypeViewHolder$$ViewBinder<T extends StoreTypeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_store_icon, "field 'mIvStoreIcon'");
        target.mIvStoreIcon = finder.castView(view, R.id.iv_store_icon, "field 'mIvStoreIcon'");
        view = finder.findRequiredView(source, R.id.radioButton, "field 'mRadioButton'");
        target.mRadioButton = finder.castView(view, R.id.radioButton, "field 'mRadioButton'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    }

    @Override
    public void unbind(T target) {
        // All four references are dropped so the holder no longer keeps the row's views.
        target.mIvStoreIcon = null;
        target.mRadioButton = null;
        target.mTvName = null;
        target.mTvDesc = null;
    }
}
