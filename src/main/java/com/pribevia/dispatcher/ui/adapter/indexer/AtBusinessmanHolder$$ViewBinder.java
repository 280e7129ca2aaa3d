/*
 * Connects the views of an AtBusinessmanHolder row to its fields. bind looks up each view by id in
 * the source, casts the fields whose type is narrower than View, and assigns them. unbind sets the
 * same nine fields back to null, so the holder no longer references the views. ButterKnife finds
 * this class by the holder's name plus the $$ViewBinder suffix.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AtBusinessmanHolder$$ViewBinder<T extends AtBusinessmanHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description if the layout lacks the id, so
		// every id here must exist in the row layout.
		view = finder.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
		// Fields declared as plain View are assigned without a cast.
		target.mDividerTop = view;
		view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
		target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
		view = finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
		target.mIvAvatarVip = finder.castView(view, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
		view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
		target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
		view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
		target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
		view = finder.findRequiredView(source, R.id.view_under_remark, "field 'mViewUnderRemark'");
		target.mViewUnderRemark = view;
		view = finder.findRequiredView(source, R.id.divider_bottom, "field 'mDividerBottom'");
		target.mDividerBottom = view;
		view = finder.findRequiredView(source, R.id.divider_bottom_last, "field 'mDividerBottomLastEachGroup'");
		target.mDividerBottomLastEachGroup = view;
		view = finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
		target.mTvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'");
	}

	@Override
	public void unbind(T target) {
		target.mDividerTop = null;
		target.mIvAvatar = null;
		target.mIvAvatarVip = null;
		target.mTvNick = null;
		target.mTvRemark = null;
		target.mViewUnderRemark = null;
		target.mDividerBottom = null;
		target.mDividerBottomLastEachGroup = null;
		target.mTvTotalNum = null;
	}
}
