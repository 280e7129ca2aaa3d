/*
 * Holds an article entry in a timeline. It inflates the article layout and adds date, photo, title
 * and content-background views to the fields of its base holder.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class BusinessTimelineArticleHolder extends BaseBusinessTimelineHolder {


	@Bind(R.id.txt_date)
	TextView mTxtDate;
	@Bind(R.id.img_photo)
	ImageView mImgPhoto;
	@Bind(R.id.txt_title)
	TextView mTxtTitle;
	@Bind(R.id.view_content_bg)
	LinearLayout mViewContentBg;

	/**
	 * The inflated layout must contain these four ids as well as those the base binder needs.
	 */
	public BusinessTimelineArticleHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.view_item_article_timeline, parent, false));
	}
}
