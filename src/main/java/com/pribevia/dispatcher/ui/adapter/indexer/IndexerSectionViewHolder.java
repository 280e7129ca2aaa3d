/*
 * Holds the section name and top divider of an index title row, filled by ButterKnife in the
 * constructor. The customer, group member and followed-businessman adapters all share it.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class IndexerSectionViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.tv_section_name)
	TextView mTvSectionName;
	@Bind(R.id.divider_top)
	View mDividerTop;

	public IndexerSectionViewHolder(View itemView){
		super(itemView);
		ButterKnife.bind(this,itemView);
	}
}
