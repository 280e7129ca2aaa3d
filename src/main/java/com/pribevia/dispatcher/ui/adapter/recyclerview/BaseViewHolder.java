/*
 * Base RecyclerView holder that, on construction, has ButterKnife fill the subclass's annotated
 * view fields from the item view.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder
{

    public BaseViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
