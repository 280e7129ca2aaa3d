/*
 * Offers default store backdrop images, each with a checkbox that is ticked only on the selected
 * row. setBackdrops swaps in a new list of image sources and reports a ranged removal and
 * insertion. setSelectedPosition records the choice and redraws every row. Clicks go to the
 * inherited listener with the adapter position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;

import java.util.List;

public class StoreDefaultBackdropAdapter extends ListenerAdapter {
    private Activity activity;
    private List<String> backdrops;
    /**
     * -1 means no backdrop is selected, since no position equals it.
     */
    private int selectedPosition = -1;

    public StoreDefaultBackdropAdapter(Activity activity) {
        this.activity = activity;
    }

    private void bindBackdrop(final StoreDefaultBackdropViewHolder holder, int position) {
        Glide.with(activity).load(backdrops.get(position))
                .crossFade()
                .centerCrop()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(holder.mIvStoreBackdrop);
        // Set on every bind so that recycled rows clear an old tick.
        holder.mCbxSelectedState.setChecked(selectedPosition == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public StoreDefaultBackdropViewHolder createBackdropViewHolder(ViewGroup parent, int viewType) {
        return new StoreDefaultBackdropViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_store_default_backdrop, parent, false));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed so that both the old and the new selected rows rebind.
        notifyDataSetChanged();
    }

    public void setBackdrops(List<String> backdrops) {
        // The old rows are reported removed before the new ones are reported inserted at 0, so
        // RecyclerView animates the swap instead of reloading everything. For example, with 3 old
        // items and 5 new ones it sends remove(0,3) and then insert(0,5).
        if (this.backdrops != null && this.backdrops.size() > 0) {
            notifyItemRangeRemoved(0, this.backdrops.size());
        }
        this.backdrops = backdrops;
        notifyItemRangeInserted(0, this.backdrops.size());
    }

    @Override
    public int getItemCount() {
        return backdrops == null ? 0 : backdrops.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBackdrop((StoreDefaultBackdropViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBackdropViewHolder(parent, viewType);
    }
}
