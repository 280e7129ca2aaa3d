/*
 * Feeds a letter-indexed list of followed businessmen. setData maps Contact objects to
 * SubscribeContactItem entries, records their count and passes them to the base adapter, which
 * calls the title and content bind methods. Each row shows avatar, nick, remark and follow state.
 * Its dividers depend on neighbouring view types, looked up through the RecyclerView passed to
 * setRecyclerView. Row clicks and follow-state clicks convert the bound item back to a Contact
 * before calling the listener. hasItems and getDataCount report the size of the last setData list.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.contact.SubscribeContactItem;
import com.pribevia.dispatcher.data.model.Contact;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 关注 商家adapter
 */
public class FollowBusinessmanAdapter extends IndexableAdapter<SubscribeContactItem> {

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	private RecyclerView recyclerView;


	public void setListener(FollowBusinessmanActionListener listener) {
		this.listener = listener;
	}

	private FollowBusinessmanActionListener listener;

	/**
	 * Both fields are written only in setData and describe the list passed there; a null list
	 * counts as empty.
	 */
	private boolean hasItems = false;
	private int itemCount = 0;

	private LayoutInflater inflater;

	/**
	 * The inflater is taken from the fragment's context at construction time, so the fragment
	 * needs a context when the adapter is created.
	 */
	public FollowBusinessmanAdapter(Fragment fragment){
		this.inflater = LayoutInflater.from(fragment.getContext());
	}

	@Override
	public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
		return new IndexerSectionViewHolder(inflater.inflate(R.layout.view_item_indexer_section,parent,false));
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
		return new FollowBusinessmanViewHolder(parent);
	}

	@Override
	public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final SubscribeContactItem entity) {
		FollowBusinessmanViewHolder h = (FollowBusinessmanViewHolder) holder;
		h.loadAvatar(entity.getAvatar());
		h.setNick(entity.getNick());
		h.setDesc(entity.getRemark());
		// The VIP badge is always given 0 here, whatever the item holds.
		h.setVipVisible(0);
		h.adjustStateMargin();
		h.setFollowState(entity.getSubscribeStatus());

		boolean topVisible = false;
		boolean bottomVisible = false;
		if (recyclerView != null) {
			RecyclerView.Adapter adapter = recyclerView.getAdapter();

			if (adapter != null) {
				int prePosition = holder.getAdapterPosition() - 1;
				int nextPosition = holder.getAdapterPosition() + 1;
				// Uses the adapter position. The bottom divider shows when no row follows or the
				// next row's view type differs; for example, the last row before a section title
				// shows it.
				bottomVisible = nextPosition >= adapter.getItemCount() || holder.getItemViewType() != adapter.getItemViewType(nextPosition);
				// The top divider shows when the row is first or the row before it is of another
				// type, such as its section title.
				topVisible = !(prePosition >= 0 && holder.getItemViewType() == adapter.getItemViewType(prePosition));
			}
		}

		h.setTopDividerVisible(topVisible);
		h.setBottomDividerVisible(bottomVisible);
		h.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					// Each click builds a new Contact from the entity captured at bind time, so a
					// recycled holder reports the item it was last bound to.
					listener.onItemClick(SubscribeContactItem.SubscribeContactItemFactory.toContact(entity));
				}
			}
		});

		// 点击状态的事件
		h.mViewState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onStateClick(SubscribeContactItem.SubscribeContactItemFactory.toContact(entity));
				}

			}
		});

	}

	@Override
	public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String contactItem) {
		IndexerSectionViewHolder h = (IndexerSectionViewHolder) holder;
		h.mTvSectionName.setText(contactItem);
		// Section titles in this list always hide their top divider.
		h.mDividerTop.setVisibility(View.GONE);
	}


	public void setData(List<Contact> contacts){
		List<SubscribeContactItem> contactItems = new ArrayList<>();
		itemCount = contacts != null ? contacts.size() : 0;
		// Example: a list of 4 contacts gives itemCount 4 and hasItems true; an empty or null list
		// gives 0 and false.
		hasItems = itemCount > 0;
		if (contacts != null) {
			for (Contact contact : contacts) {
				contactItems.add(SubscribeContactItem.SubscribeContactItemFactory.fromContact(contact));
			}
		}
		setDatas(contactItems);
	}


	public interface FollowBusinessmanActionListener{
		void onItemClick(Contact contactItem);
		void onStateClick(Contact contactItem);
	}

	public boolean hasItems() {
		return hasItems;
	}

	public int getDataCount(){
		return itemCount;
	}
}
