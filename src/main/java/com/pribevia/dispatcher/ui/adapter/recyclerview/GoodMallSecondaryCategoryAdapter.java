/*
 * Shows the secondary categories held in a Realm list, with a checkbox checked on the row whose
 * category id equals selectedId. A tap reports the row's current adapter position to the item
 * listener and leaves selectedId unchanged. setSelectedId and setCategories redraw every row, so
 * the previously checked row and the newly matching row update together.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.SecondaryCategory;

import io.realm.RealmList;

public class GoodMallSecondaryCategoryAdapter extends ListenerAdapter {
    private RealmList<SecondaryCategory> categories;
    private long selectedId;

    public long getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public void setCategories(RealmList<SecondaryCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No rows until a list is set and isValid() returns true for it.
        return categories == null || !categories.isValid() ? 0 : categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSecondaryCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSecondaryCategoryItem((GoodMallSecondaryCategoryViewHolder) holder, position);
    }

    public void bindSecondaryCategoryItem(final GoodMallSecondaryCategoryViewHolder holder, int position) {
        SecondaryCategory category = categories.get(position);
        holder.mTvItemName.setText(category.getCategoryName());
        // The checkbox is set on every bind because holders are recycled; a reused row would
        // otherwise keep the check state of the row it showed before.
        holder.mCheckBox.setChecked(category.getId() == selectedId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read when the tap happens, not when the row was bound.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public GoodMallSecondaryCategoryViewHolder createSecondaryCategoryViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_good_mall_secondary_category, parent, false);
        return new GoodMallSecondaryCategoryViewHolder(itemView);
    }
}
