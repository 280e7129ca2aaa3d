/*
 * Fills and clears the three view fields of GoodSettingViewHolder: two are cast to TextView and
 * one is kept as a plain View.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodSettingViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.GoodSettingViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
		target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");

		view = finder.findRequiredView(source, R.id.tv_item_value, "field 'mTvItemValue'");
		target.mTvItemValue = finder.castView(view, R.id.tv_item_value, "field 'mTvItemValue'");

		// The view_item_settings id is stored in mViewItemState. Because that field is declared as
		// View, no castView step is needed and any view type is accepted.
		view = finder.findRequiredView(source, R.id.view_item_settings, "field 'mViewItemState'");
		target.mViewItemState = view;
	}

	@Override
	public void unbind(T target) {
		target.mTvItemName = null;
		target.mTvItemValue = null;
		target.mViewItemState = null;
	}
}
