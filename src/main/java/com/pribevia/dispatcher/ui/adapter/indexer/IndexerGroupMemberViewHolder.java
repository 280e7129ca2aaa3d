/*
 * Holds the avatar, name and VIP badge views of a group member row, filled by ButterKnife in the
 * constructor.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class IndexerGroupMemberViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.iv_item_avatar)
	ImageView mIvItemAvatar;
	@Bind(R.id.tv_item_name)
	TextView mTvItemName;
	@Bind(R.id.iv_avatar_vip)
	ImageView mIvAvatarVip;

	public IndexerGroupMemberViewHolder(View itemView){
		super(itemView);
		ButterKnife.bind(this,itemView);
	}
}
