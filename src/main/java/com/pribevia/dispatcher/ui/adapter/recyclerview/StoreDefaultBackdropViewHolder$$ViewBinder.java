/*
 * Binds the backdrop image and selection checkbox of a default store backdrop row to
 * StoreDefaultBackdropViewHolder and nulls them on unbind. It runs from the ButterKnife.bind call
 * in that holder's constructor.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreDefaultBackdropViewHolder$$ViewBinder<T extends StoreDefaultBackdropViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_store_backdrop, "field 'mIvStoreBackdrop'");
        target.mIvStoreBackdrop = finder.castView(view, R.id.iv_store_backdrop, "field 'mIvStoreBackdrop'");
        // castView requires cbx_selected_state to be an AppCompatCheckBox; any other view type
        // makes binding throw.
        view = finder.findRequiredView(source, R.id.cbx_selected_state, "field 'mCbxSelectedState'");
        target.mCbxSelectedState = finder.castView(view, R.id.cbx_selected_state, "field 'mCbxSelectedState'");
    }

    @Override
    public void unbind(T target) {
        target.mIvStoreBackdrop = null;
        target.mCbxSelectedState = null;
    }
}
