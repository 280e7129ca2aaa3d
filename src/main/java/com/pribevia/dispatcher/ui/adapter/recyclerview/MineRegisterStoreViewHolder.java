/*
 * Row that holds only a register-store button; it is inflated from view_item_mine_register_store
 * against the parent without attaching and passed to BaseRecyclerHolder.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class MineRegisterStoreViewHolder extends BaseRecyclerHolder {


    @Bind(R.id.btn_register_store)
    Button mBtnRegisterStore;

    public MineRegisterStoreViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_mine_register_store, parent, false));
    }
}
