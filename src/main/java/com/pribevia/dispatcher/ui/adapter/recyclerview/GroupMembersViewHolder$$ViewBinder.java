/*
 * Fills and clears GroupMembersViewHolder's four view fields: two TextViews, an ImageView and a
 * FrameLayout. bind looks each id up in source and casts it to the field's type, and unbind nulls
 * all four.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GroupMembersViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.GroupMembersViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Every lookup is required, so source must contain tv_group_name, iv_item_avatar,
		// tv_item_name and view_customer, or bind throws at the first one that is missing.
		view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName'");
		target.mTvGroupName = finder.castView(view, R.id.tv_group_name, "field 'mTvGroupName'");

		view = finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'");
		target.mIvItemAvatar = finder.castView(view, R.id.iv_item_avatar, "field 'mIvItemAvatar'");

		view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
		target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");

		view = finder.findRequiredView(source, R.id.view_customer, "field 'mViewCustomer'");
		target.mViewCustomer = finder.castView(view, R.id.view_customer, "field 'mViewCustomer'");

	}

	@Override
	public void unbind(T target) {
		// Clearing lets the views be freed while the holder lives on.
		target.mTvGroupName = null;
		target.mIvItemAvatar = null;
		target.mTvItemName = null;
		target.mViewCustomer = null;
	}
}
