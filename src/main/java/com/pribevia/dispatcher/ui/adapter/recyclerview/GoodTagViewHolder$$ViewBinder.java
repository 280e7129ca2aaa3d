/*
 * Fills GoodTagViewHolder's CheckBox and TextView from source, and nulls both on unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodTagViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.GoodTagViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The CheckBox is looked up first, so if checkBox is missing, bind throws before
		// tv_item_name is assigned and that field stays unset.
		view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
		target.mCheckBox = finder.castView(view, R.id.checkBox, "field 'mCheckBox'");

		view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
		target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");

	}

	@Override
	public void unbind(T target) {
		// unbind clears both fields whatever bind managed to set.
		target.mCheckBox = null;
		target.mTvItemName = null;
	}
}
