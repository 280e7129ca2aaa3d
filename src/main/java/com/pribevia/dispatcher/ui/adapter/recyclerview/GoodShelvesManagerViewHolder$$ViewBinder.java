/*
 * Fills and clears GoodShelvesManagerViewHolder's two TextViews and two RelativeLayouts. bind
 * looks up each id in source in declaration order and casts it to the field type, and unbind nulls
 * all four so the holder keeps no view references afterwards.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodShelvesManagerViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.GoodShelvesManagerViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_good_shelf_name, "field 'mTvGoodShelfName'");
		target.mTvGoodShelfName = finder.castView(view, R.id.tv_good_shelf_name, "field 'mTvGoodShelfName'");

		view = finder.findRequiredView(source, R.id.tv_good_count, "field 'mTvGoodCount'");
		target.mTvGoodCount = finder.castView(view, R.id.tv_good_count, "field 'mTvGoodCount'");

		// view_delete and view_edit must each be a RelativeLayout in the layout, or castView
		// throws and names the field.
		view = finder.findRequiredView(source, R.id.view_delete, "field 'mViewDelete'");
		target.mViewDelete = finder.castView(view, R.id.view_delete, "field 'mViewDelete'");

		view = finder.findRequiredView(source, R.id.view_edit, "field 'mViewEdit'");
		target.mViewEdit = finder.castView(view, R.id.view_edit, "field 'mViewEdit'");

	}

	@Override
	public void unbind(T target) {
		target.mTvGoodShelfName = null;
		target.mTvGoodCount = null;
		target.mViewDelete = null;
		target.mViewEdit = null;
	}
}
