/*
 * Holder for a default store backdrop choice that pairs the backdrop image with a selection
 * checkbox.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreDefaultBackdropViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_store_backdrop)
    ImageView mIvStoreBackdrop;
    @Bind(R.id.cbx_selected_state)
    AppCompatCheckBox mCbxSelectedState;

    public StoreDefaultBackdropViewHolder(View view) {
        super(view);
        // The class extends RecyclerView.ViewHolder directly, so it binds its own fields here,
        // right after super.
        ButterKnife.bind(this, view);
    }
}
