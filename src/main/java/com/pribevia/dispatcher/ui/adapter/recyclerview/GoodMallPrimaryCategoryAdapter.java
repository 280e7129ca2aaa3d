/*
 * Shows primary goods categories from a Realm query as a selectable list, marking the row whose
 * category id equals selectedId. Row taps report the current adapter position to the item listener
 * and do not change the selection, so setSelectedId must be called to move the highlight. Both
 * setters redraw every row, clearing the old highlight and drawing the new one.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.PrimaryCategory;

import io.realm.RealmResults;

public class GoodMallPrimaryCategoryAdapter extends ListenerAdapter {
    private RealmResults<PrimaryCategory> categories;
    private long selectedId;

    public long getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public void setCategories(RealmResults<PrimaryCategory> categories) {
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
        return createPrimaryCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPrimaryCategoryItem((GoodMallPrimaryCategoryViewHolder) holder, position);
    }

    public void bindPrimaryCategoryItem(final GoodMallPrimaryCategoryViewHolder holder, int position) {
        PrimaryCategory category = categories.get(position);
        holder.mTvItemName.setText(category.getCategoryName());
        // Selection is matched by category id rather than by position, so it stays on the same
        // category when the results reorder.
        holder.itemView.setSelected(category.getId() == selectedId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Read at click time so the index follows list changes made after binding.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public GoodMallPrimaryCategoryViewHolder createPrimaryCategoryViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_good_mall_primary_category, parent, false);
        return new GoodMallPrimaryCategoryViewHolder(itemView);
    }
}
