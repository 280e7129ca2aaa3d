/*
 * Declares two TextViews, an ImageView and a FrameLayout as Bind fields of a RecyclerView row.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class GroupMembersViewHolder extends BaseRecyclerHolder {

	@Bind(R.id.tv_group_name)   TextView mTvGroupName;
	@Bind(R.id.iv_item_avatar)  ImageView mIvItemAvatar;
	@Bind(R.id.tv_item_name)    TextView mTvItemName;
	@Bind(R.id.view_customer)   FrameLayout mViewCustomer;

	/**
	 * Protected, so only this package and subclasses can call it, and it takes no view argument.
	 */
	protected GroupMembersViewHolder() {
		super(null);
	}
}
