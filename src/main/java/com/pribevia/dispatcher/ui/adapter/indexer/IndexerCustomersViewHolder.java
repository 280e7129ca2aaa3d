/*
 * Holds the views of one customer row, bound by id through ButterKnife in the constructor. It
 * offers helpers that the adapter uses to switch the top divider and to choose between two bottom
 * dividers.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.zhy.view.flowlayout.FlowLayout;

public class IndexerCustomersViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.divider_top)
	View mDividerTop;
	@Bind(R.id.iv_item_avatar)
	ImageView mIvItemAvatar;
	@Bind(R.id.tv_item_name)
	TextView mTvItemName;
	@Bind(R.id.view_tags)
	FlowLayout mViewTags;
	@Bind(R.id.divider_bottom)
	View mDividerBottom;
	@Bind(R.id.divider_bottom_last)
	View mDividerBottomLast;

	public IndexerCustomersViewHolder(View itemView){
		super(itemView);
		ButterKnife.bind(this,itemView);
	}

	public void setTopDividerVisible(boolean visible) {
		mDividerTop.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The two bottom dividers never show together: true shows mDividerBottomLast and hides
	 * mDividerBottom, false does the reverse.
	 */
	public void setBottomDividersVisible(boolean visible) {
		mDividerBottom.setVisibility(visible ? View.GONE : View.VISIBLE);
		mDividerBottomLast.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
