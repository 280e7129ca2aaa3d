/*
 * Holds a single feed photo. It inflates the photo row layout against the parent and exposes the
 * image view through mIvBusinessFeedPhoto.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

import rx.subscriptions.CompositeSubscription;

public class BusinessFeedPhotoViewHolder extends BaseViewHolder {

	@Bind(R.id.iv_business_feed_photo)
	ImageView mIvBusinessFeedPhoto;
	CompositeSubscription helper = new CompositeSubscription();

	/**
	 * Inflation uses the parent for layout parameters but leaves the view detached, because the
	 * RecyclerView adds item views itself.
	 */
	public BusinessFeedPhotoViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.business_feed_list_item_photo, parent, false)
		);
	}
}
