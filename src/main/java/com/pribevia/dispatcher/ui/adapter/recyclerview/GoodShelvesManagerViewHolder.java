/*
 * Holds two TextViews and two RelativeLayouts of a RecyclerView row, keyed by the ids in the Bind
 * annotations.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class GoodShelvesManagerViewHolder extends BaseRecyclerHolder {

	@Bind(R.id.tv_good_shelf_name)
	TextView       mTvGoodShelfName;
	@Bind(R.id.tv_good_count)
	TextView       mTvGoodCount;
	@Bind(R.id.view_delete)
	RelativeLayout mViewDelete;
	@Bind(R.id.view_edit)
	RelativeLayout mViewEdit;

	/**
	 * Hands itemView to BaseRecyclerHolder without calling ButterKnife.bind here.
	 */
	public GoodShelvesManagerViewHolder(View itemView) {
		super(itemView);
	}
}
