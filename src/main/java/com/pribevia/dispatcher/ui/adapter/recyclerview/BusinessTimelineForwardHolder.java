/*
 * Holds a forwarded post in a timeline. It inflates the forward layout, which carries the
 * forwarding message, a block with the original author and text, and a photo or video area,
 * alongside the base holder's views.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.TouchTextView;

public class BusinessTimelineForwardHolder extends BaseBusinessTimelineHolder {

	@Bind(R.id.txt_date)
	TextView mTxtDate;
	/**
	 * mTxtMsg is a TouchTextView, the same widget type the reply row uses for its text.
	 */
	@Bind(R.id.txt_msg)
	TouchTextView mTxtMsg;
	@Bind(R.id.img_photo)
	ImageView mImgPhoto;
	@Bind(R.id.txt_origin_name)
	TextView mTxtOriginName;
	@Bind(R.id.txt_origin_text)
	TextView mTxtOriginText;
	@Bind(R.id.view_content_bg)
	LinearLayout mViewContentBg;
	@Bind(R.id.view_origin)
	LinearLayout mViewOrigin;
	@Bind(R.id.img_video)
	ImageView mImgVideo;
	@Bind(R.id.layout_video)
	FrameLayout mLayoutVideo;

	/**
	 * The layout is inflated detached from the parent. It must hold all nine ids listed in the
	 * binder, plus those the base binder needs.
	 */
	public BusinessTimelineForwardHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_forward_timeline, parent, false));
	}


}
