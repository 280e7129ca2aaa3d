/*
 * Holds the tv_item_name TextView of a RecyclerView row, which ButterKnife binds from itemView in
 * the constructor.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodShelfAddViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Package-private so the binder can assign it.
	 */
	@Bind(R.id.tv_item_name)
	TextView mTvItemName;

	public GoodShelfAddViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
