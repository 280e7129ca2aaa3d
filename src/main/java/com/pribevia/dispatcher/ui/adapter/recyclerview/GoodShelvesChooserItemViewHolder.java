/*
 * Holds two TextViews and a RadioButton of a RecyclerView row, declared for ButterKnife binding.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class GoodShelvesChooserItemViewHolder extends BaseRecyclerHolder {

	@Bind(R.id.tv_good_shelf_name)
	TextView   mTvGoodShelfName;
	@Bind(R.id.tv_good_count)
	TextView   mTvGoodCount;
	@Bind(R.id.radio_check)
	RadioButton  mRadioCheck;

	/**
	 * Only passes itemView to BaseRecyclerHolder; this class itself does not call
	 * ButterKnife.bind.
	 */
	public GoodShelvesChooserItemViewHolder(View itemView) {
		super(itemView);
	}
}
