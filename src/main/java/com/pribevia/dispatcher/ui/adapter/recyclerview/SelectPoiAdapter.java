/*
 * Lists map points of interest, each with a name and address, so the user can pick one. The
 * selected row shows a check icon and an accent-colored name. setPois replaces the list and
 * refreshes, while setSelectedIndex only records the choice. Clicks go to the inherited listener
 * with the row's layout position, and getPoi returns the entry at a given position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.search.core.PoiInfo;
import com.pribevia.dispatcher.R;

import java.util.List;

public class SelectPoiAdapter extends ListenerAdapter {
    /**
     * Index of the highlighted row. The starting value -1 matches no position, so nothing is
     * highlighted at first.
     */
    private int selectedIndex = -1;

    private Activity activity;
    private List<PoiInfo> pois;
    private LayoutInflater inflater;

    public SelectPoiAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
    }

    private void bindPoi(final SelectPoiViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        PoiInfo poi = pois.get(position);
        holder.mTvBaidumapLocationName.setText(poi.name);
        holder.mTvBaidumapLocationAddress.setText(poi.address);
        // Both branches set the icon visibility and the name color, so a recycled view drops any
        // earlier highlight.
        if (position == selectedIndex) {
            holder.mIvBaidumapLocationChecked.setVisibility(View.VISIBLE);
            holder.mTvBaidumapLocationName.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
        } else {
            holder.mIvBaidumapLocationChecked.setVisibility(View.GONE);
            holder.mTvBaidumapLocationName.setTextColor(ContextCompat.getColor(activity, R.color.colorTextSelectPoiNormal));
        }
    }

    public Object getPoi(int position) {
        return pois.get(position);
    }

    public void setPois(List<PoiInfo> pois) {
        this.pois = pois;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so rows change their highlight only when they are next bound;
     * callers must refresh to show the new choice at once.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return pois == null ? 0 : pois.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPoi((SelectPoiViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectPoiViewHolder(inflater.inflate(R.layout.view_item_select_address, parent, false));
    }
}
