/*
 * Binds one PlotInfo row of a list to its views: initViewHoler looks up the name text and the pick
 * icon, then setViewHolerValues fills them from the list entry at the same position.
 */
package com.pribevia.dispatcher.busi.mer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.PlotInfo;

import java.util.List;

public class PlotListViewHolder extends BaseAdapterViewHolder<PlotInfo> {

    private TextView name;
    private ImageView pickIcon;

    public PlotListViewHolder(Context context, List<PlotInfo> list) {
        super(context, list);
    }

    @Override
    public void initViewHoler(int position, View convertView) {
        name = (TextView) convertView.findViewById(R.id.plot_list_name);
        pickIcon = (ImageView) convertView.findViewById(R.id.plot_list_pik);
    }

    @Override
    public void setViewHolerValues(int position, View convertView) {
        // A null entry at this position skips both setters, so the views keep whatever they last
        // showed.
        PlotInfo plotInfo = list.get(position);
        if (plotInfo != null) {
            // The icon's selected state mirrors isSelected on every bind and is set both ways, so
            // no earlier state carries over.
            if (plotInfo.isSelected()){
                pickIcon.setSelected(true);
            }else {
                pickIcon.setSelected(false);
            }
            name.setText(plotInfo.getName());
        }
    }
}
