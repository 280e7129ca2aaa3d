/*
 * Fills and clears the ten view fields of GoodsViewHolder. bind resolves each id in source in a
 * fixed order and casts each view to its field's type. It stops with an exception at the first id
 * that is missing or of the wrong type. unbind then nulls all ten fields so a released holder
 * keeps no references to its views.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodsViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.GoodsViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Lookups run in this order rather than in the field order of GoodsViewHolder, and a
		// failure here leaves every later field unassigned.
		view = finder.findRequiredView(source, R.id.iv_stop_sales, "field 'mIvStopSales'");
		target.mIvStopSales = finder.castView(view, R.id.iv_stop_sales, "field 'mIvStopSales'");

		view = finder.findRequiredView(source, R.id.iv_good_avatar, "field 'mIvGoodAvatar'");
		target.mIvGoodAvatar = finder.castView(view, R.id.iv_good_avatar, "field 'mIvGoodAvatar'");

		view = finder.findRequiredView(source, R.id.tv_good_name, "field 'mTvGoodName'");
		target.mTvGoodName = finder.castView(view, R.id.tv_good_name, "field 'mTvGoodName'");

		view = finder.findRequiredView(source, R.id.iv_good_selected_state, "field 'mIvGoodSelectedState'");
		target.mIvGoodSelectedState = finder.castView(view, R.id.iv_good_selected_state, "field 'mIvGoodSelectedState'");

		view = finder.findRequiredView(source, R.id.iv_remove_quantity, "field 'mIvRemoveQuantity'");
		target.mIvRemoveQuantity = finder.castView(view, R.id.iv_remove_quantity, "field 'mIvRemoveQuantity'");

		// edt_good_quantity must be an EditText, since castView targets that field's declared
		// type.
		view = finder.findRequiredView(source, R.id.edt_good_quantity, "field 'mEdtGoodQuantity'");
		target.mEdtGoodQuantity = finder.castView(view, R.id.edt_good_quantity, "field 'mEdtGoodQuantity'");

		view = finder.findRequiredView(source, R.id.iv_add_quantity, "field 'mIvAddQuantity'");
		target.mIvAddQuantity = finder.castView(view, R.id.iv_add_quantity, "field 'mIvAddQuantity'");

		// view_good_selected_quantity must be a LinearLayout and view_good_selected_state a
		// FrameLayout; any other container type makes castView throw.
		view = finder.findRequiredView(source, R.id.view_good_selected_quantity, "field 'mViewGoodSelectedQuantity'");
		target.mViewGoodSelectedQuantity = finder.castView(view, R.id.view_good_selected_quantity, "field 'mViewGoodSelectedQuantity'");

		view = finder.findRequiredView(source, R.id.view_good_selected_state, "field 'mViewGoodSelectedState'");
		target.mViewGoodSelectedState = finder.castView(view, R.id.view_good_selected_state, "field 'mViewGoodSelectedState'");

		// tv_good_price is resolved last even though its field is declared fourth in the holder.
		view = finder.findRequiredView(source, R.id.tv_good_price, "field 'mTvGoodPrice'");
		target.mTvGoodPrice = finder.castView(view, R.id.tv_good_price, "field 'mTvGoodPrice'");

	}

	@Override
	public void unbind(T target) {
		// The itemId field is not touched here, so its value survives unbind.
		target.mIvStopSales = null;
		target.mIvGoodAvatar = null;
		target.mTvGoodName = null;
		target.mIvGoodSelectedState = null;
		target.mIvRemoveQuantity = null;
		target.mEdtGoodQuantity = null;
		target.mIvAddQuantity = null;
		target.mViewGoodSelectedQuantity = null;
		target.mViewGoodSelectedState = null;
		target.mTvGoodPrice = null;
	}
}
