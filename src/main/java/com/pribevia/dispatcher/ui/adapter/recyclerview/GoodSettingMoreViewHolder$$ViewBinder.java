/*
 * Connects GoodSettingMoreViewHolder to its layout: bind stores the view_setting_more view in the
 * holder, and unbind nulls that field again.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodSettingMoreViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.GoodSettingMoreViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent from source, and the quoted field name goes
		// into that error message.
		view = finder.findRequiredView(source, R.id.view_setting_more, "field 'mViewSettingMore'");
		target.mViewSettingMore = finder.castView(view, R.id.view_setting_more, "field 'mViewSettingMore'");

	}

	@Override
	public void unbind(T target) {
		target.mViewSettingMore = null;
	}
}
