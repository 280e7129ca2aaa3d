/*
 * Binds the forwarded-post row fields on top of those handled by
 * BaseBusinessTimelineHolder$$ViewBinder. bind delegates to the base binder, then resolves nine
 * required views: date, message, photo, origin name and text, content background, origin block,
 * video image and video container. unbind mirrors it.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessTimelineForwardHolder$$ViewBinder<T extends BusinessTimelineForwardHolder>
		extends BaseBusinessTimelineHolder$$ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Running the base bind first means the shared timeline views are set before any
		// forward-specific lookup can throw.
		super.bind(finder, target, source);
		View view;
		// txt_date and img_photo also appear in the article binder. Each binder resolves them only
		// within its own source view.
		view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
		target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
		view = finder.findRequiredView(source, R.id.txt_msg, "field 'mTxtMsg'");
		// The view must be a TouchTextView to match mTxtMsg, or the cast fails.
		target.mTxtMsg = finder.castView(view, R.id.txt_msg, "field 'mTxtMsg'");
		view = finder.findRequiredView(source, R.id.img_photo, "field 'mImgPhoto'");
		target.mImgPhoto = finder.castView(view, R.id.img_photo, "field 'mImgPhoto'");
		view = finder.findRequiredView(source, R.id.txt_origin_name, "field 'mTxtOriginName'");
		target.mTxtOriginName = finder.castView(view, R.id.txt_origin_name, "field 'mTxtOriginName'");
		view = finder.findRequiredView(source, R.id.txt_origin_text, "field 'mTxtOriginText'");
		target.mTxtOriginText = finder.castView(view, R.id.txt_origin_text, "field 'mTxtOriginText'");
		view = finder.findRequiredView(source, R.id.view_content_bg, "field 'mViewContentBg'");
		target.mViewContentBg = finder.castView(view, R.id.view_content_bg, "field 'mViewContentBg'");
		view = finder.findRequiredView(source, R.id.view_origin, "field 'mViewOrigin'");
		target.mViewOrigin = finder.castView(view, R.id.view_origin, "field 'mViewOrigin'");
		view = finder.findRequiredView(source, R.id.img_video, "field 'mImgVideo'");
		target.mImgVideo = finder.castView(view, R.id.img_video, "field 'mImgVideo'");
		view = finder.findRequiredView(source, R.id.layout_video, "field 'mLayoutVideo'");
		// FrameLayout is the declared type of mLayoutVideo, so the layout's view with this id must
		// be castable to it.
		target.mLayoutVideo = finder.castView(view, R.id.layout_video, "field 'mLayoutVideo'");
	}

	@Override
	public void unbind(T target) {
		// The base fields are cleared first, then all nine forward fields. Any field added to bind
		// needs a matching null assignment here.
		super.unbind(target);
		target.mTxtDate = null;
		target.mTxtMsg = null;
		target.mImgPhoto = null;
		target.mTxtOriginName = null;
		target.mTxtOriginText = null;
		target.mViewContentBg = null;
		target.mViewOrigin = null;
		target.mImgVideo = null;
		target.mLayoutVideo = null;
	}
}
