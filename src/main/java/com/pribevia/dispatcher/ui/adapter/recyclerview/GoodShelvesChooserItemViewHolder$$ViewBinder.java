/*
 * Fills and clears GoodShelvesChooserItemViewHolder's two TextViews and one RadioButton. bind
 * resolves the ids in source one after another, each required and cast to the field's type, and
 * unbind sets all three fields back to null.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodShelvesChooserItemViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.GoodShelvesChooserItemViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_good_shelf_name, "field 'mTvGoodShelfName'");
		target.mTvGoodShelfName = finder.castView(view, R.id.tv_good_shelf_name, "field 'mTvGoodShelfName'");

		view = finder.findRequiredView(source, R.id.tv_good_count, "field 'mTvGoodCount'");
		target.mTvGoodCount = finder.castView(view, R.id.tv_good_count, "field 'mTvGoodCount'");

		view = finder.findRequiredView(source, R.id.radio_check, "field 'mRadioCheck'");
		// castView throws if radio_check is not a RadioButton, so the layout must declare that id
		// on a RadioButton.
		target.mRadioCheck = finder.castView(view, R.id.radio_check, "field 'mRadioCheck'");

	}

	@Override
	public void unbind(T target) {
		target.mTvGoodShelfName = null;
		target.mTvGoodCount = null;
		target.mRadioCheck = null;
	}
}
