/*
 * Holds the name text of one store template category row, filled by ButterKnife from the row view
 * in the constructor.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreTemplateCategoryViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_item_name)
    TextView mTvItemName;

    public StoreTemplateCategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
