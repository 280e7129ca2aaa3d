/*
 * Fills a commodity row from a StockCommodity, reading its public fields for image, name, price
 * and selection. initViewHoler caches the four views once per row, and setViewHolerValues then
 * binds the item at a position. A tap on the select mark is reported as "action_select_commodity"
 * with the position and the item.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.StockCommodity;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class StockCommodityListViewHolder extends BaseAdapterViewHolder<StockCommodity> {
    ImageView lqv_good;
    TextView tv_good_name;
    TextView tv_good_price;
    ImageView iv_select_label;
    public StockCommodityListViewHolder(Context context, List<StockCommodity> list) {
        super(context, list);
    }

    @Override
    public void initViewHoler(int position, View convertView) {
        lqv_good = (ImageView) convertView.findViewById(R.id.lqv_good);
        tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
        tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
        iv_select_label = (ImageView) convertView.findViewById(R.id.iv_select_label);
    }

    @Override
    public void setViewHolerValues(final int position, View convertView) {
        // The item is final so the click listener below can capture it.
        final StockCommodity stockCommodity = list.get(position);
        g_2.b(context).a(stockCommodity.imageUrl).a(lqv_good);
        tv_good_name.setText(stockCommodity.name);
        // The China locale adds the yuan sign, and fixing both fraction limits at 2 pads or rounds
        // to cents: a price of 12.5 shows as ¥12.50. A new formatter is built on each bind.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        tv_good_price.setText(String.valueOf(format.format(stockCommodity.price)));
        iv_select_label.setSelected(stockCommodity.selected);
        iv_select_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // While no callback is set, taps on the mark are dropped.
              if(viewHolderCallback != null) {
                  viewHolderCallback.onAction(position, "action_select_commodity", stockCommodity);
              }
            }
        });
    }
}
