/*
 * Holds a CheckBox and a TextView of a RecyclerView row; the constructor only passes itemView to
 * BaseRecyclerHolder.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class GoodTagViewHolder extends BaseRecyclerHolder {
	@Bind(R.id.checkBox)
	CheckBox mCheckBox;
	@Bind(R.id.tv_item_name)
	TextView mTvItemName;

	public GoodTagViewHolder(View itemView) {
		super(itemView);
	}
}
