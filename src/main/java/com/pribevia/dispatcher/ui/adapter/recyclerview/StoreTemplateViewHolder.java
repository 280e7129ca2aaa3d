/*
 * Holds the name text and checkbox of one store template row; both fields are filled by
 * ButterKnife from the row view in the constructor.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreTemplateViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.checkBox)
    CheckBox mCheckBox;

    public StoreTemplateViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
