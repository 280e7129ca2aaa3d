/*
 * Holds the header at the top of a business timeline, with its background, avatar, nickname,
 * description and camera views. It inflates the header layout against the given group and binds
 * the fields straight away.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessTimelineHeadViewHolder extends BaseViewHolder {

	@Bind(R.id.img_bg)
	ImageView mImgBg;
	@Bind(R.id.img_avatar)
	ImageView mImgAvatar;
	@Bind(R.id.txt_nick)
	TextView mTxtNick;
	@Bind(R.id.txt_desc)
	TextView mTxtDesc;
	@Bind(R.id.view_camera)
	RelativeLayout mViewCamera;
	@Bind(R.id.img_camera)
	ImageView mImgCamera;

	public BusinessTimelineHeadViewHolder(ViewGroup group) {
		super(LayoutInflater.from(group.getContext())
				.inflate(R.layout.view_item_business_timeline_head, group, false));
		// Binding in the constructor means all six fields are set as soon as the holder exists,
		// before any data is applied.
		ButterKnife.bind(this, itemView);
	}
}
