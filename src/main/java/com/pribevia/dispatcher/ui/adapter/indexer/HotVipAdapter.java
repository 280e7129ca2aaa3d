/*
 * Feeds a letter-indexed list of hot VIP contacts, using the same title and row holders as the
 * businessman list. setData converts ContactUser objects with fromUserBean, stores their count and
 * refreshes the list. Each row gets its dividers from neighbouring view types in the
 * RecyclerView's adapter, set through setRecyclerView. Only the final row of the whole list is
 * flagged for the total-count line. Row clicks go to the listener when one is set.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.api2.ContactUser;
import com.pribevia.dispatcher.data.contact.ContactItem;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

public class HotVipAdapter extends IndexableAdapter<ContactItem> {

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}


	private RecyclerView recyclerView;
	/**
	 * Size of the last list passed to setData, or 0 for null; passed to hideTotalNum with the
	 * hot-VIP format string.
	 */
	private int totalCount;
	private HotVipClickListener listener;

	public void setListener(HotVipClickListener listener) {
		this.listener = listener;
	}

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
		final AtBusinessmanHolder h = (AtBusinessmanHolder) holder;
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
				int position = holder.getLayoutPosition();
				int prePosition = position - 1;
				int nextPosition = position + 1;

				// The bottom divider shows when no row follows or the next row's view type differs
				// from this one.
				bottomVisible = !(nextPosition < adapter.getItemCount() && holder.getItemViewType() == adapter.getItemViewType(nextPosition));
				topVisible = !(prePosition >= 0 && holder.getItemViewType() == adapter.getItemViewType(prePosition));
				// True only for the row at the last position of the whole adapter. Example: with
				// 10 rows in total, only position 9 gives true, and that flag is passed to
				// hideTotalNum below.
				bottomFlag = position >= adapter.getItemCount() - 1;
			}
		}

		h.setTopDividerVisible(topVisible);
		h.setBottomDividerVisible(bottomVisible);
		h.hideTotalNum(bottomFlag, R.string.fmt_total_hot_vip, totalCount);
		h.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onVipClick(entity);
				}
			}
		});
	}

	@Override
	public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String contactItem) {
		AtBusinessmanTitleHolder h = (AtBusinessmanTitleHolder) holder;
		h.mTvSectionName.setText(contactItem);
		// Titles in this list never show the hot tag; hiding it on every bind also clears it from
		// recycled holders.
		h.mViewHot.setVisibility(View.GONE);
	}

	public void setData(List<ContactUser> userBeanList){
		List<ContactItem> contactItems = new ArrayList<>();
		totalCount = userBeanList != null ? userBeanList.size() : 0;

		if (userBeanList != null) {
			for (ContactUser userBean : userBeanList) {
				contactItems.add(ContactItem.ContactItemFactory.fromUserBean(userBean));
			}
		}

		setDatas(contactItems);
		// Rebinds all visible rows so the last-row flag and the count reflect the new list.
		notifyDataSetChanged();
	}

	public interface HotVipClickListener{
		void onVipClick(ContactItem contactItem);
	}

}
