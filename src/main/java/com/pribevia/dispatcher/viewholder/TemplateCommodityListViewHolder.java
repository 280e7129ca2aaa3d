/*
 * Fills a commodity row from a database Good through its getters: image, name, price as currency,
 * and a select mark. initViewHoler caches the views, and setViewHolerValues, run after it, binds
 * the item at a position. A tap on the mark is reported as "action_select_commodity", the same
 * action string the stock list uses.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.db.Good;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class TemplateCommodityListViewHolder extends BaseAdapterViewHolder<Good> {
    ImageView lqv_good;
    TextView tv_good_name;
    TextView tv_good_price;
    ImageView iv_select_label;
    public TemplateCommodityListViewHolder(Context context, List<Good> list) {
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
        final Good templateCommodity  = list.get(position);
        g_2.b(context).a(templateCommodity.getImageUrl()).a(lqv_good);
        tv_good_name.setText(templateCommodity.getName());
        // China locale with exactly two fraction digits: a price of 8 shows as ¥8.00 and 3.456 as
        // ¥3.46.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        tv_good_price.setText(String.valueOf(format.format(templateCommodity.getPrice())));
        // The mark is on or off, whatever the count: a count of 0 clears it, and any count from 1
        // up, such as 3, sets it.
        iv_select_label.setSelected(templateCommodity.getSelectedCount() > 0);
        iv_select_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no callback is set.
                if(viewHolderCallback != null) {
                    viewHolderCallback.onAction(position, "action_select_commodity", templateCommodity);
                }
            }
        });

    }


}
