/*
 * Holds the three text views of a pinned order-list row. initViewHoler finds them by id, marks the
 * row non-focusable and sets a 10-pixel padding on each side. setViewHolerValues writes nothing
 * into these views.
 */
package com.pribevia.dispatcher.busi.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.PinnedOrderItem;

import java.util.List;

public class OrderPinnedItemViewHolder extends BaseAdapterViewHolder<PinnedOrderItem> {
    public OrderPinnedItemViewHolder(Context context, List<PinnedOrderItem> list) {
        super(context, list);
    }

    public TextView userName;
    public TextView cont1;
    public TextView cont2;

    @Override
    public void initViewHoler(int position, View convertView) {
        convertView.setFocusable(false);
        // setPadding takes pixels, not dp, so the visible padding shrinks as screen density rises.
        convertView.setPadding(10, 10, 10, 10);
        userName = (TextView) convertView.findViewById(R.id.order_pinned_list_image_name);
        cont1 = (TextView) convertView.findViewById(R.id.order_pinned_list_cont1);
        cont2 = (TextView) convertView.findViewById(R.id.order_pinned_list_cont2);
    }

    @Override
    public void setViewHolerValues(int position, View convertView) {

    }
}
