/*
 * Fills and clears the four view fields of GoodSettingPhotoViewHolder. bind resolves each id in
 * source in turn and casts it to the field's type, and unbind nulls the same four fields so the
 * holder drops its view references.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodSettingPhotoViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.GoodSettingPhotoViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required, so a missing id throws at once. A layout that lacks any of
		// these four ids fails on bind rather than later when the field is used.
		view = finder.findRequiredView(source, R.id.tv_item_label, "field 'mTvItemLabel'");
		target.mTvItemLabel = finder.castView(view, R.id.tv_item_label, "field 'mTvItemLabel'");

		view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
		target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");

		view = finder.findRequiredView(source, R.id.view_item_settings, "field 'mViewItemSettings'");
		target.mViewItemSettings = finder.castView(view, R.id.view_item_settings, "field 'mViewItemSettings'");

		view = finder.findRequiredView(source, R.id.view_good_photos, "field 'mViewGoodPhotos'");
		target.mViewGoodPhotos = finder.castView(view, R.id.view_good_photos, "field 'mViewGoodPhotos'");

	}

	@Override
	public void unbind(T target) {
		target.mTvItemLabel = null;
		target.mTvItemName = null;
		target.mViewItemSettings = null;
		target.mViewGoodPhotos = null;
	}
}
