/*
 * Adds nothing to BaseViewHolder; the constructor only passes the row view up.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

/**
 * The same holder base as BaseViewHolder: its @Bind fields are bound to itemView on creation.
 */
public class BaseRecyclerHolder extends BaseViewHolder {

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }
}
