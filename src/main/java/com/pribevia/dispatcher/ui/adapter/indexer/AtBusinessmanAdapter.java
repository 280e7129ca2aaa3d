/*
 * Feeds a letter-indexed RecyclerView list of contacts and shows a hot tag on the first section
 * title. setData turns Contact objects into ContactItem entries and passes them to the base
 * IndexableAdapter, which then calls the create and bind methods below for section titles and
 * rows. Each row picks its top and bottom dividers by comparing its view type with its neighbours
 * in the RecyclerView's adapter. Until setRecyclerView is called, both dividers stay hidden. Row
 * clicks and hot-tag clicks reach the listener only when one has been set.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.contact.ContactItem;
import com.pribevia.dispatcher.data.model.Contact;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

public class AtBusinessmanAdapter extends IndexableAdapter<ContactItem> {

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	private RecyclerView recyclerView;

	public void setListener(BusinessmanActionListener listener) {
		this.listener = listener;
	}

	private BusinessmanActionListener listener;

	/**
	 * Size of the list last passed to setData, or 0 for null; shown in each row through
	 * hideTotalNum with the total-following format string.
	 */
	private int totalCount;

	@Override
	public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
		return new AtBusinessmanTitleHolder(parent);
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
		return new AtBusinessmanHolder(parent);
	}

	@Override
	public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final ContactItem entity) {
		AtBusinessmanHolder h = (AtBusinessmanHolder) holder;
		h.loadAvatar(entity.getAvatar());
		h.setNick(entity.getNickname());
		h.hideRemark(entity.getRemarkName());
		h.setVipVisible(entity.getVerifyType());

		boolean topVisible = false;
		boolean bottomVisible = false;
		boolean bottomFlag = false;
		if (recyclerView != null) {
			RecyclerView.Adapter adapter = recyclerView.getAdapter();

			if (adapter != null) {
				// Positions come from the RecyclerView's adapter, so the neighbour checks span the
				// whole list, including title rows, not just this adapter's items.
				int position = holder.getLayoutPosition();
				int prePosition = position - 1;
				int nextPosition = position + 1;
				// The bottom divider shows when the row is last or the next row has another view
				// type. Example: a row at position 3 followed by a section title at 4 shows its
				// bottom divider; a row at 4 of 5 rows shows it because position 5 is out of
				// range.
				bottomVisible = !(nextPosition < adapter.getItemCount() && holder.getItemViewType() == adapter.getItemViewType(nextPosition));
				// The top divider shows when the row is first or the previous row has another view
				// type, such as the section title above it.
				topVisible = !(prePosition >= 0 && holder.getItemViewType() == adapter.getItemViewType(prePosition));
				bottomFlag = position >= adapter.getItemCount() - 1;
			}
		}

		h.setTopDividerVisible(topVisible);
		h.setBottomDividerVisible(bottomVisible);
		// Passes false as the first argument on every row, together with totalCount.
		h.hideTotalNum(false, R.string.fmt_total_following_businessman, totalCount);
		h.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onBusinessmanClick(entity);
				}
			}
		});
	}

	@Override
	public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String contactItem) {
		AtBusinessmanTitleHolder h = (AtBusinessmanTitleHolder) holder;
		h.mTvSectionName.setText(contactItem);
		// 隐藏热标签
		h.mViewHot.setVisibility(View.GONE);

		// The hot tag is hidden just above for every title because holders are recycled. Without
		// that, a title reused away from position 0 would keep the tag; only the title at layout
		// position 0 shows it and wires the hot click.
		if(holder.getLayoutPosition() == 0){
			h.mViewHot.setVisibility(View.VISIBLE);
			h.mViewHotClickable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onHotClick();
					}
				}
			});
		}
	}

	public void setData(List<Contact> userBeanList){
		List<ContactItem> contactItems = new ArrayList<>();
		// A null list counts as 0 and leads to an empty list being handed to setDatas.
		totalCount = userBeanList != null ? userBeanList.size() : 0;
		if (userBeanList != null) {
			for (Contact userBean : userBeanList) {
				contactItems.add(ContactItem.ContactItemFactory.fromContactBean(userBean));
			}
		}

		setDatas(contactItems);
		// Rebinds every visible row so that the dividers and the total count match the new data.
		notifyDataSetChanged();
	}

	/**
	 * Callbacks for the hot tag on the first title and for a tap on any contact row.
	 */
	public interface BusinessmanActionListener{
		void onHotClick();
		void onBusinessmanClick(ContactItem contactItem);
	}
}
