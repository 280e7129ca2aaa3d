/*
 * Holds the name and value text views plus one plain view of a RecyclerView row, all bound from
 * itemView when the holder is constructed.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodSettingViewHolder extends RecyclerView.ViewHolder {


	@Bind(R.id.tv_item_name)
	TextView mTvItemName;
	@Bind(R.id.tv_item_value)
	TextView mTvItemValue;
	@Bind(R.id.view_item_settings)
	View     mViewItemState;

	public GoodSettingViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
