/*
 * Binds a list of Province objects to RegionSelectViewHolder rows and marks the province picked
 * earlier. setRegions replaces the list and refreshes all rows; while no list is set the adapter
 * reports zero rows. onCreateViewHolder and onBindViewHolder only forward to the public
 * createRegionViewHolder and bindRegion, which hold the actual logic.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.data.model.Province;

import java.util.List;

/**
 * Lists provinces and marks the one whose id equals selectedProvinceId, which is fixed at
 * construction. Row clicks go to the listener inherited from ListenerAdapter.
 */
public class ProvinceSelectAdapter extends ListenerAdapter {
    /**
     * Compared with each row's getProvinceId; an id matching no province leaves every row
     * unmarked.
     */
    private int selectedProvinceId;

    /**
     * Null until setRegions; getItemCount then reports zero, so getRegion and bindRegion are only
     * reached by the list once it is set.
     */
    private List<Province> regions;
    private Context context;

    public ProvinceSelectAdapter(Context context, int selectedProvinceId) {
        this.context = context;
        this.selectedProvinceId = selectedProvinceId;
    }

    public Province getRegion(int position) {
        return regions.get(position);
    }

    public RegionSelectViewHolder createRegionViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, since every row uses the same holder type, built from parent.
        return new RegionSelectViewHolder(parent);
    }


    /**
     * The selected row shows both extra dividers and the label and hides the normal divider. Every
     * other row shows the reverse. Both branches set all four views because holders are recycled.
     */
    public void bindRegion(final RegionSelectViewHolder holder, int position) {
        Province region = getRegion(position);
        if (region.getProvinceId() == selectedProvinceId) {
            // 当前的省是已选省份
            holder.mViewDivider1.setVisibility(View.VISIBLE);
            holder.mViewDivider2.setVisibility(View.VISIBLE);
            holder.mViewDivider.setVisibility(View.GONE);
            holder.mTvLabelSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mViewDivider1.setVisibility(View.GONE);
            holder.mViewDivider2.setVisibility(View.GONE);
            holder.mTvLabelSelected.setVisibility(View.GONE);
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }

        // This check must stay after the selection branch, because that branch may have made
        // mViewDivider visible again.
        if (position == getItemCount() - 1) {
            // 若是最后一个，去除分隔线
            holder.mViewDivider.setVisibility(View.GONE);
        }

        // The name and navigation icon are set on every row whether or not it is the selected one.
        holder.mTxtName.setText(region.getName());
        holder.mImgNav.setVisibility(View.VISIBLE);

        // A fresh listener replaces the one a recycled holder had from its previous row.
        holder.mViewRegionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, so it follows rows that moved
                    // after binding.
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setRegions(List<Province> regions) {
        // Replaces the list by reference and redraws every row; the selected id stays as given at
        // construction.
        this.regions = regions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return regions == null ? 0 : regions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RegionSelectViewHolder
        // instances.
        bindRegion((RegionSelectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRegionViewHolder(parent, viewType);
    }
}
