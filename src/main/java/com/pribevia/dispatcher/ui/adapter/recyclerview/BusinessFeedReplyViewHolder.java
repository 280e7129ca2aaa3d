/*
 * Holds a single reply line in the feed, shown through a TouchTextView. It inflates its row layout
 * against the parent.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.TouchTextView;

public class BusinessFeedReplyViewHolder extends BaseViewHolder {

	@Bind(R.id.tv_reply)
	TouchTextView mTvReply;

	/**
	 * The view is inflated without being attached. mTvReply is filled only when the matching
	 * binder's bind runs for this holder.
	 */
	public BusinessFeedReplyViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.business_feed_list_item_reply, parent, false)
		);
	}
}
