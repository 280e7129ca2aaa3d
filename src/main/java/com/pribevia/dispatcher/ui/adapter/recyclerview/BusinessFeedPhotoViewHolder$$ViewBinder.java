/*
 * Sets and clears the single photo field of a BusinessFeedPhotoViewHolder. bind finds the required
 * photo view under the source, and unbind sets the field back to null.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessFeedPhotoViewHolder$$ViewBinder<T extends BusinessFeedPhotoViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// bind throws if the layout has no view with this id. The quoted text names the field in
		// that error.
		view = finder.findRequiredView(source, R.id.iv_business_feed_photo, "field 'mIvBusinessFeedPhoto'");
		target.mIvBusinessFeedPhoto = finder.castView(view, R.id.iv_business_feed_photo, "field 'mIvBusinessFeedPhoto'");
	}

	@Override
	public void unbind(T target) {
		target.mIvBusinessFeedPhoto = null;
	}
}
