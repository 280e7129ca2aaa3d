/*
 * Lists a city's regions for picking and marks the one whose city id equals the id given to the
 * constructor. setRegions replaces the list and redraws. Each bound row sets its dividers and
 * selected label, hides the navigation icon and sends taps to the inherited listener with the
 * position at tap time.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.data.model.CityRegion;

import java.util.List;

public class RegionSelectAdapter extends ListenerAdapter {

    private Context context;
    private List<CityRegion> regions;
    /**
     * Fixed at construction; each row compares it with its region's getCityId.
     */
    private int selectedCityId;

    public RegionSelectAdapter(Context context, int selectedCityId) {
        this.context = context;
        this.selectedCityId = selectedCityId;
    }

    @Override
    public int getItemCount() {
        // A null list, before setRegions is called, shows no rows.
        return regions == null ? 0 : regions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRegion((RegionSelectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRegionViewHolder(parent, viewType);
    }

    public CityRegion getRegion(int position) {
        return regions.get(position);
    }

    public RegionSelectViewHolder createRegionViewHolder(ViewGroup parent, int viewType) {
        return new RegionSelectViewHolder(parent);
    }

    public void bindRegion(final RegionSelectViewHolder holder, int position) {
        CityRegion item = getRegion(position);

        // The selected row shows its two extra dividers and the selected label and hides the
        // bottom divider; other rows do the reverse. Each of these views is set in both branches
        // because holders are recycled.
        if (item.getCityId() == selectedCityId) {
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

        // no divider below the last item
        if (position == getItemCount() - 1) {
            holder.mViewDivider.setVisibility(View.GONE);
        }

        holder.mTxtName.setText(item.getName());
        // The navigation icon is hidden on every row.
        holder.mImgNav.setVisibility(View.GONE);
        holder.mViewRegionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setRegions(List<CityRegion> regions) {
        this.regions = regions;
        notifyDataSetChanged();
    }
}
