/*
 * Fills GoodShelfViewHolder's single TextView from tv_item_name in source, and nulls it in unbind
 * so the holder releases the view.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodShelfViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.GoodShelfViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Throws if tv_item_name is missing from source, and names the field in the message.
		view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
		target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");

	}

	@Override
	public void unbind(T target) {
		target.mTvItemName = null;
	}
}
