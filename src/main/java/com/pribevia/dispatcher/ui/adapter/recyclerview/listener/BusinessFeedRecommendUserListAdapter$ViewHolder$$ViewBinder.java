/*
 * Fills the five view fields of a recommended-user row holder from its inflated layout, and clears
 * them again. bind looks up each id with findRequiredView, which fails with the quoted field name
 * in its message when the layout lacks that id, and then casts the view to the field's type.
 * unbind sets every field back to null.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview.listener;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessFeedRecommendUserListAdapter$ViewHolder$$ViewBinder<T extends BusinessFeedRecommendUserListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One scratch variable is reused for each lookup before its cast result is stored.
		View view;
		view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
		target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
		view = finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
		target.mIvAvatarVip = finder.castView(view, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
		view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
		target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
		view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
		target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
		view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow'");
		target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
	}

	@Override
	public void unbind(T target) {
		target.mIvAvatar = null;
		target.mIvAvatarVip = null;
		target.mTvNick = null;
		target.mTvDesc = null;
		target.mBtnFollow = null;
	}
}
