/*
 * Binds the article row fields on top of those handled by BaseBusinessTimelineHolder$$ViewBinder.
 * Each method first delegates to the base binder and then handles the date, photo, title and
 * background views of this row.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessTimelineArticleHolder$$ViewBinder<T extends BusinessTimelineArticleHolder>
		extends BaseBusinessTimelineHolder$$ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The base fields are bound first, so a missing shared view fails before any of the four
		// article views are looked up.
		super.bind(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
		target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
		view = finder.findRequiredView(source, R.id.img_photo, "field 'mImgPhoto'");
		target.mImgPhoto = finder.castView(view, R.id.img_photo, "field 'mImgPhoto'");
		view = finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
		target.mTxtTitle = finder.castView(view, R.id.txt_title, "field 'mTxtTitle'");
		view = finder.findRequiredView(source, R.id.view_content_bg, "field 'mViewContentBg'");
		target.mViewContentBg = finder.castView(view, R.id.view_content_bg, "field 'mViewContentBg'");
	}

	@Override
	public void unbind(T target) {
		// The base fields are released first, then the four that bind set here.
		super.unbind(target);
		target.mTxtDate = null;
		target.mImgPhoto = null;
		target.mTxtTitle = null;
		target.mViewContentBg = null;
	}
}
