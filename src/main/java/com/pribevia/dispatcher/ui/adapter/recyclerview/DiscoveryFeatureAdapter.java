/*
 * Lists discovery features from a Realm query as rows grouped by tab group, drawing a header where
 * the group changes and a footer under the last row. Icons load through Glide bound to the owning
 * fragment, and row taps go to the item listener with the row's current adapter position.
 * setFeatures swaps the results and redraws every row.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.MainTab;
import com.pribevia.dispatcher.ui.fragment.main.DiscoveryListFragment;

import io.realm.RealmResults;

public class DiscoveryFeatureAdapter extends ListenerAdapter {
    private LayoutInflater inflater;
    private DiscoveryListFragment fragment;
    private RealmResults<MainTab> features;

    public DiscoveryFeatureAdapter(DiscoveryListFragment fragment, RealmResults<MainTab> features) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getContext());
        this.features = features;
    }

    public void setFeatures(RealmResults<MainTab> features) {
        this.features = features;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return features == null ? 0 : features.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeatureViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeatureItem((DiscoveryFeatureViewHolder) holder, position);
    }

    private void bindFeatureItem(final DiscoveryFeatureViewHolder holder, int position) {
        MainTab tab = features.get(position);
        // All four decorations are reset first because a recycled holder keeps the visibility left
        // from its previous row.
        holder.mViewLineDivider.setVisibility(View.GONE);
        holder.mViewGroupTop.setVisibility(View.GONE);
        holder.mDividerGroupTop.setVisibility(View.GONE);
        holder.mViewBottom.setVisibility(View.GONE);
        // The first row gets a group header; a row whose tab group differs from the previous row's
        // gets a header plus a divider; a row in the same group gets a plain line divider. Groups
        // 1, 1, 2 give header, line, header with divider.
        if (position == 0) {
            holder.mViewGroupTop.setVisibility(View.VISIBLE);
        } else {
            MainTab previous = features.get(position - 1);
            if (tab.getTabGroup() != previous.getTabGroup()) {
                holder.mViewGroupTop.setVisibility(View.VISIBLE);
                holder.mDividerGroupTop.setVisibility(View.VISIBLE);
            } else {
                holder.mViewLineDivider.setVisibility(View.VISIBLE);
            }
        }

        // The bottom view shows only on the last row, so when the list grows the old last row must
        // be rebound, which setFeatures does through notifyDataSetChanged.
        if (position == features.size() - 1) {
            holder.mViewBottom.setVisibility(View.VISIBLE);
        }

        // Glide.with(fragment) ties the request to the fragment's lifecycle; the placeholder shows
        // until the image arrives.
        Glide.with(fragment).load(tab.getTabIconBig())
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .into(holder.mIvItemAvatar);
        holder.mTvItemName.setText(tab.getTabName());
        // INVISIBLE rather than GONE keeps the dot's space in the layout whether or not it shows.
        holder.mViewDot.setVisibility(tab.getNewestId() > 0 ? View.VISIBLE : View.INVISIBLE);

        holder.mViewDiscoveryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so the reported index follows list
                    // changes made after the row was bound.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public DiscoveryFeatureViewHolder createFeatureViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.view_item_discovery_feature, parent, false);
        return new DiscoveryFeatureViewHolder(itemView);
    }
}
