/*
 * Lists store types for registration, each with an icon, a name, a description and a radio button.
 * A row's radio is checked when its type code equals selectedType, where -1 matches none, and the
 * radio buttons only reflect that field. A row tap sends the position to the item listener. The
 * caller picks the type and calls setSelectedType to move the mark.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.StoreType;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreCategoryFragment;

import java.util.List;

public class StoreTypeAdapter extends ListenerAdapter {

    private List<StoreType> storeTypes;
    private int selectedType = -1;
    private RegisterStoreCategoryFragment fragment;

    public StoreTypeAdapter(RegisterStoreCategoryFragment fragment) {
        this.fragment = fragment;
    }

    public StoreTypeViewHolder createStoreTypeViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.view_item_store_type, parent, false);
        return new StoreTypeViewHolder(itemView);
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        // Redraws all rows so the old radio is unchecked and the new one is checked.
        notifyDataSetChanged();
    }

    public void bindViewHolder(final StoreTypeViewHolder holder, int position) {
        StoreType storeType = storeTypes.get(position);
        // Glide is tied to the fragment so the request follows the fragment's lifecycle; the
        // placeholder shows until the icon arrives.
        Glide.with(fragment)
                .load(storeType.getIcon())
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.ic_store_type)
                .into(holder.mIvStoreIcon);
        holder.mTvName.setText(storeType.getTypeName());
        holder.mTvDesc.setText(storeType.getDescription());
        // Compared by type code rather than position, so the mark follows the type if the list
        // order changes.
        holder.mRadioButton.setChecked(storeType.getType() == selectedType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setStoreTypes(List<StoreType> storeTypes) {
        this.storeTypes = storeTypes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return null == storeTypes ? 0 : storeTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((StoreTypeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreTypeViewHolder(parent, viewType);
    }
}
