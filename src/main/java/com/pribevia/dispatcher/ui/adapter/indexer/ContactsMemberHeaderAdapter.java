/*
 * Supplies a fixed block of header rows for the indexable contacts list. The base
 * IndexableHeaderAdapter places the given items under the index and suspend tags passed to the
 * constructor. Each row is inflated from the member header layout and shows the item's title and
 * logo drawable.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.contact.ContactsMemberItem;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

/**
 * 联系人 页面的 header
 */
public class ContactsMemberHeaderAdapter extends IndexableHeaderAdapter<ContactsMemberItem> {

	private Context context;

	/**
	 * The context is kept only for inflating header rows in onCreateContentViewHolder.
	 */
	public ContactsMemberHeaderAdapter(String indexTag, String suspendTag, List<ContactsMemberItem> datas,Context context) {
		super(indexTag, suspendTag, datas);
		this.context = context;
	}

	@Override
	public int getItemViewType() {
		// Every row of this header reports the same view type, 1.
		return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
		return new ContactsMemberHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.view_item_contacts_memeber_header,parent,false));
	}

	@Override
	public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ContactsMemberItem entity) {
		ContactsMemberHeaderViewHolder h = (ContactsMemberHeaderViewHolder) holder;
		h.mTvTitle.setText(entity.getTitle());
		// getLogoResId must return a drawable resource id, because it is passed straight to
		// setImageResource.
		h.mIvVipLogo.setImageResource(entity.getLogoResId());
	}
}
