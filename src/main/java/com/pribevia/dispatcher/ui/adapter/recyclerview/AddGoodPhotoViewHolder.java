/*
 * Holds the trailing "add photo" cell of GoodPhotoAdapter, which sets only a click listener on its
 * root view.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AddGoodPhotoViewHolder extends RecyclerView.ViewHolder {
    public AddGoodPhotoViewHolder(View itemView) {
        super(itemView);
    }
}
