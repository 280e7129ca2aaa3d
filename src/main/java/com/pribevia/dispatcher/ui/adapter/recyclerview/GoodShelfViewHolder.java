/*
 * Holds the tv_item_name TextView of a RecyclerView row. ButterKnife fills it from itemView in the
 * constructor, so it is set before the holder is used.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodShelfViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.tv_item_name) TextView mTvItemName;

	public GoodShelfViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
