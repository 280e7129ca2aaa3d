/*
 * Holds the view_setting_more LinearLayout of a RecyclerView row, which ButterKnife fills when the
 * holder is built.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodSettingMoreViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.view_setting_more) LinearLayout mViewSettingMore;

	public GoodSettingMoreViewHolder(View itemView) {
		super(itemView);
		// Looks up the matching $$ViewBinder for this class and fills the fields from itemView.
		ButterKnife.bind(this, itemView);
	}
}
