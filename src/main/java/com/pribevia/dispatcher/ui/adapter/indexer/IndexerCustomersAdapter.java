/*
 * Binds phone contacts into a letter-indexed customer list. Each row loads a centre-cropped avatar
 * with rounded corners through Glide and sets the contact's name. Its dividers come from
 * neighbouring view types, and it shows up to three tag labels filtered from the Realm results
 * given to setTags. setRecyclerView and setTags are both called after construction, and setTags
 * forces a full rebind so existing rows pick up their tags. Section titles show their name with
 * the top divider hidden.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.contact.PhoneContact;
import com.pribevia.dispatcher.data.model.CustomerTag;

import io.realm.RealmResults;

import me.yokeyword.indexablerv.IndexableAdapter;

public class IndexerCustomersAdapter extends IndexableAdapter<PhoneContact> {

	private RecyclerView recyclerView;

	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Null until setTags is called; while null, every row hides its tag area.
	 */
	private RealmResults<CustomerTag> tags;

	public IndexerCustomersAdapter(Activity activity){
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
		return new IndexerSectionViewHolder(inflater.inflate(R.layout.view_item_indexer_section,parent,false));
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
		return new IndexerCustomersViewHolder(inflater.inflate(R.layout.view_item_indexer_customer,parent,false));
	}

	@Override
	public void onBindContentViewHolder(RecyclerView.ViewHolder holder, PhoneContact entity) {
		IndexerCustomersViewHolder h = (IndexerCustomersViewHolder) holder;
		// The image is centre-cropped, then all four corners are rounded by the
		// radius_rounded_avatar2 dimension with zero margin. The 40dp placeholder shows until the
		// image loads.
		Glide.with(activity)
				.load(entity.avatar)
				.bitmapTransform(new Transformation[]{new CenterCrop(activity),
						new RoundedCornersTransformation(activity, activity.getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar2), 0,
								RoundedCornersTransformation.CornerType.ALL)})
				.centerCrop()
				.placeholder(R.drawable.ic_avatar_placeholder_40dp)
				.into(h.mIvItemAvatar);

		boolean topVisible = false;
		boolean bottomVisible = false;
		if (recyclerView != null) {
			RecyclerView.Adapter adapter = recyclerView.getAdapter();

			if (adapter != null) {
				int prePosition = holder.getAdapterPosition() - 1;
				int nextPosition = holder.getAdapterPosition() + 1;
				// The bottom divider shows when this is the final row or the next row has a
				// different view type; the top check below mirrors this for the previous row.
				bottomVisible = nextPosition >= adapter.getItemCount() || holder.getItemViewType() != adapter.getItemViewType(nextPosition);
				topVisible = !(prePosition >= 0 && holder.getItemViewType() == adapter.getItemViewType(prePosition));
			}
		}

		h.setTopDividerVisible(topVisible);
		// The holder turns this flag into a choice between its two bottom dividers instead of a
		// plain show or hide.
		h.setBottomDividersVisible(bottomVisible);
		h.mTvItemName.setText(entity.name);

		if (tags != null) {
			// Runs a Realm query on every bind, keeping only the tags whose custId equals this
			// contact's custId.
			RealmResults<CustomerTag> customerTags = tags.where().equalTo("custId", entity.custId).findAll();
			// Clears labels left from an earlier bind of the recycled holder; without this, tags
			// from several contacts would pile up.
			h.mViewTags.removeAllViews();
			h.mViewTags.setVisibility(View.VISIBLE);
			// 目前限制只显示3个
			for (int i = 0; i < customerTags.size() && i <= 2; i++) {
				TextView tagView = (TextView) inflater.inflate(R.layout.item_order_tag_view, h.mViewTags, false);
				tagView.setText(customerTags.get(i).realmGet$tagName());
				h.mViewTags.addView(tagView);
			}
		}else{
			h.mViewTags.setVisibility(View.GONE);
		}

	}

	@Override
	public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String contactItem) {
		IndexerSectionViewHolder h = (IndexerSectionViewHolder) holder;
		h.mTvSectionName.setText(contactItem);
		h.mDividerTop.setVisibility(View.GONE);
	}

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public void setTags(RealmResults<CustomerTag> tags){
		this.tags = tags;
		// A full rebind is needed because tag filtering happens only in onBindContentViewHolder.
		notifyDataSetChanged();
	}
}
