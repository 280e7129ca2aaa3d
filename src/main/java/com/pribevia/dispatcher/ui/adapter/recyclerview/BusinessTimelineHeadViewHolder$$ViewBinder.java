/*
 * Ties the six views of the timeline header to a BusinessTimelineHeadViewHolder and releases them
 * again. bind resolves background, avatar, nickname, description, camera container and camera icon
 * in order, and unbind nulls the same six fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessTimelineHeadViewHolder$$ViewBinder<T extends BusinessTimelineHeadViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Every view is required, so bind throws at the first id missing from the header layout.
		// The quoted text names the field in that exception.
		View view;
		view = finder.findRequiredView(source, R.id.img_bg, "field 'mImgBg'");
		target.mImgBg = finder.castView(view, R.id.img_bg, "field 'mImgBg'");
		view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'");
		target.mImgAvatar = finder.castView(view, R.id.img_avatar, "field 'mImgAvatar'");
		view = finder.findRequiredView(source, R.id.txt_nick, "field 'mTxtNick'");
		target.mTxtNick = finder.castView(view, R.id.txt_nick, "field 'mTxtNick'");
		view = finder.findRequiredView(source, R.id.txt_desc, "field 'mTxtDesc'");
		target.mTxtDesc = finder.castView(view, R.id.txt_desc, "field 'mTxtDesc'");
		view = finder.findRequiredView(source, R.id.view_camera, "field 'mViewCamera'");
		// view_camera must be castable to RelativeLayout, the field's type, or the cast fails.
		target.mViewCamera = finder.castView(view, R.id.view_camera, "field 'mViewCamera'");
		view = finder.findRequiredView(source, R.id.img_camera, "field 'mImgCamera'");
		target.mImgCamera = finder.castView(view, R.id.img_camera, "field 'mImgCamera'");
	}

	@Override
	public void unbind(T target) {
		// All six fields that bind set are cleared, so the holder no longer refers to the header
		// views.
		target.mImgBg = null;
		target.mImgAvatar = null;
		target.mTxtNick = null;
		target.mTxtDesc = null;
		target.mViewCamera = null;
		target.mImgCamera = null;
	}
}
