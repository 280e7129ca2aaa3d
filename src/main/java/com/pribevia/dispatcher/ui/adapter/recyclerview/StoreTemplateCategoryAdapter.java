/*
 * Shows template groups as a single-choice list. The chosen group is tracked by its id rather than
 * its position, so the highlight follows the group when the results change; -1 means none is
 * chosen. Tapping a row only reports its adapter position to the item listener. The caller decides
 * whether to call setSelectedId, which redraws every row.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.TemplateGroup;

import io.realm.RealmResults;

public class StoreTemplateCategoryAdapter extends ListenerAdapter {

    private long selectedId = -1;

    private RealmResults<TemplateGroup> data;

    public long getSelectedId() {
        return selectedId;
    }

    public StoreTemplateCategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.view_item_store_template_category, parent, false);
        return new StoreTemplateCategoryViewHolder(itemView);
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        // A full redraw is needed because both the previously selected row and the newly selected
        // row must change.
        notifyDataSetChanged();
    }

    public void bindCategoryViewHolder(final StoreTemplateCategoryViewHolder holder, int position) {
        TemplateGroup category = data.get(position);
        holder.mTvItemName.setText(category.getName());
        // setSelected drives the row's selected-state drawables. It is recomputed on every bind,
        // so recycled views don't keep an old highlight.
        holder.itemView.setSelected(category.getId() == selectedId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setData(RealmResults<TemplateGroup> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null result set yields zero rows.
        return null == data ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryViewHolder((StoreTemplateCategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

}
