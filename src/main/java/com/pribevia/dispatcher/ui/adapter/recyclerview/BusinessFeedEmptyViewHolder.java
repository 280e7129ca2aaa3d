/*
 * Holds the row shown when a feed has no entries. It inflates the empty layout, binds its image
 * and text views, and then shows the picture and the message the caller chooses.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessFeedEmptyViewHolder extends BaseViewHolder {

	@Bind(R.id.iv_photo_empty)
	ImageView mIvPhotoEmpty;
	@Bind(R.id.tv_description_empty)
	TextView mTvDescriptionEmpty;
	
	/**
	 * drawableId and descId are resource ids for the picture and the description. The parent only
	 * supplies context and layout parameters, because inflation does not attach the view to it.
	 */
	BusinessFeedEmptyViewHolder(ViewGroup parent,int drawableId,int descId) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_feed, parent, false));
		// Binding must come before the two setters, because mIvPhotoEmpty and mTvDescriptionEmpty
		// stay null until it runs.
		ButterKnife.bind(this, itemView);
		mIvPhotoEmpty.setImageResource(drawableId);
		mTvDescriptionEmpty.setText(descId);
	}
	
}
