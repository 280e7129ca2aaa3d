/*
 * Attaches the five view fields of BusinessDetailReplyAdapter.ViewHolder to views in an inflated
 * row and clears them again. bind lets the superclass binder fill inherited fields first. It then
 * looks up each id under source, failing with the quoted field description if a view is absent or
 * of the wrong type. unbind nulls the same fields after the superclass has unbound.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessDetailReplyAdapter$ViewHolder$$ViewBinder<T extends BusinessDetailReplyAdapter.ViewHolder> extends BaseLoadingRecyclerViewHolder$$ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		// The string passed with each id is only used to name the field in the failure message.
		target.mIvHeadPhoto = finder.castView((View) finder.findRequiredView(source, R.id.iv_head_photo, "field 'mIvHeadPhoto'"), R.id.iv_head_photo, "field 'mIvHeadPhoto'");
		target.mTvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
		target.mTvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
		target.mTvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
		target.mIvAvatarVip = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'"), R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.mIvHeadPhoto = null;
		target.mTvName = null;
		target.mTvContent = null;
		target.mTvTime = null;
		target.mIvAvatarVip = null;
	}
}
