/*
 * Lists map search POIs by name and address, and marks one position as selected with a check icon
 * and a red name colour.
 */
package com.pribevia.dispatcher.ui.adapter.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.pribevia.dispatcher.R;

import java.util.List;

public class PoiLocationAdapter extends LayoutListAdapter<PoiInfo> {

    /**
     * Defaults to 0, so the first row shows as selected until another position is set. The setter
     * does not redraw, so a new value appears only at the next getView.
     */
    private int selectedPosition;

    public PoiLocationAdapter(Context c, List<PoiInfo> datas, int layoutId) {
        super(c, datas, layoutId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(CommonViewHolder holder, PoiInfo pi, int position) {
        TextView tvAddressName = holder.getView(R.id.tv_baidumap_location_name);
        TextView tvAddress = holder.getView(R.id.tv_baidumap_location_address);
        ImageView check = holder.getView(R.id.iv_baidumap_location_checked);

        // Both branches set visibility and colour because a recycled row keeps the previous row's
        // state.
        if (position == selectedPosition) {
            check.setVisibility(View.VISIBLE);
            tvAddressName.setTextColor(Color.parseColor("#F15B5C"));
        } else {
            check.setVisibility(View.GONE);
            tvAddressName.setTextColor(Color.parseColor("#3f3f3f"));
        }

        tvAddressName.setText(pi.name);
        tvAddress.setText(pi.address);
    }
}
