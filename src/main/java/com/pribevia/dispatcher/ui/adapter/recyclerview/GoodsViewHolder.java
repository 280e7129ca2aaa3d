/*
 * Holds the ten views of a RecyclerView row, among them images, text, a quantity EditText and two
 * containers, plus a long itemId. ButterKnife fills every view field from the given view in the
 * constructor.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodsViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.iv_stop_sales)                 ImageView   mIvStopSales;
	@Bind(R.id.iv_good_avatar)                ImageView   mIvGoodAvatar;
	@Bind(R.id.tv_good_name)                  TextView    mTvGoodName;
	@Bind(R.id.tv_good_price)                 TextView    mTvGoodPrice;
	@Bind(R.id.iv_good_selected_state)        ImageView   mIvGoodSelectedState;
	@Bind(R.id.iv_remove_quantity)            ImageView   mIvRemoveQuantity;
	@Bind(R.id.edt_good_quantity)            EditText      mEdtGoodQuantity;
	@Bind(R.id.iv_add_quantity)               ImageView   mIvAddQuantity;
	@Bind(R.id.view_good_selected_quantity)   LinearLayout mViewGoodSelectedQuantity;
	@Bind(R.id.view_good_selected_state)      FrameLayout mViewGoodSelectedState;
	/**
	 * Not bound by ButterKnife; as a long it holds 0 until code assigns it.
	 */
	long itemId;

	public GoodsViewHolder(View view) {
		super(view);
		// Runs after super so the holder's itemView is set, and a missing or mistyped id throws
		// here.
		ButterKnife.bind(this, view);
	}
}
