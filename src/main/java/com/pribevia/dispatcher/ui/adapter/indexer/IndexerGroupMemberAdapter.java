/*
 * Shows group members in a letter-indexed list. Section titles reuse the section holder and show
 * only their letter. Member rows load the avatar with Glide, centre-cropped and cross-faded with a
 * placeholder, and show the VIP badge only when entity.vip is true, then set userName. This
 * adapter sets no dividers and no click handling.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.contact.GroupUserItem;

import me.yokeyword.indexablerv.IndexableAdapter;

public class IndexerGroupMemberAdapter extends IndexableAdapter<GroupUserItem> {

	private LayoutInflater inflater;
	private Activity activity;

	/**
	 * The activity serves both as the context for inflating rows and as the lifecycle for Glide
	 * loads.
	 */
	public IndexerGroupMemberAdapter(Activity activity){
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
		return new IndexerSectionViewHolder(inflater.inflate(R.layout.view_item_indexer_section,parent,false));
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
		return new IndexerGroupMemberViewHolder(inflater.inflate(R.layout.view_item_indexer_group_member,parent,false));
	}

	@Override
	public void onBindContentViewHolder(RecyclerView.ViewHolder holder, GroupUserItem entity) {
		IndexerGroupMemberViewHolder h = (IndexerGroupMemberViewHolder) holder;
		Glide.with(activity).load(entity.avatar).centerCrop().crossFade().placeholder(R.drawable.ic_avatar_placeholder_40dp).into(h.mIvItemAvatar);
		// The badge is set on every bind, so a recycled row from a VIP member does not keep it.
		h.mIvAvatarVip.setVisibility(entity.vip ? View.VISIBLE : View.GONE);
		h.mTvItemName.setText(entity.userName);
	}

	@Override
	public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String contactItem) {
		IndexerSectionViewHolder h = (IndexerSectionViewHolder) holder;
		// Only the section name is set here; the top divider keeps the visibility given by the
		// section layout.
		h.mTvSectionName.setText(contactItem);
	}
}
