/*
 * Holds two text views and two LinearLayouts of a RecyclerView row, and ButterKnife.bind sets all
 * four fields in the constructor.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodSettingPhotoViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Fields stay package-private because the binder in the same package assigns them directly.
	 */
	@Bind(R.id.tv_item_label)     TextView     mTvItemLabel;
	@Bind(R.id.tv_item_name)      TextView     mTvItemName;
	@Bind(R.id.view_item_settings)LinearLayout mViewItemSettings;
	@Bind(R.id.view_good_photos)  LinearLayout mViewGoodPhotos;

	public GoodSettingPhotoViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
