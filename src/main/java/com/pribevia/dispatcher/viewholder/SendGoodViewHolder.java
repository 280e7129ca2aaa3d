/*
 * Fills a row with one BindGoods entry's image, name and select mark, and reports taps on the mark
 * to the holder's callback. initViewHoler stores the three views, and setViewHolerValues reads
 * them, so it must run on the same row first.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.BindGoods;

import java.util.List;

public class SendGoodViewHolder extends BaseAdapterViewHolder<BindGoods>{
    ImageView goodImageView;
    TextView goodNameView;
    ImageView selectTagView;

    public SendGoodViewHolder(Context context, List<BindGoods> bindGoods){
        super(context,bindGoods);
    }
    @Override
    public void initViewHoler(final int position, View convertView) {
        goodImageView = (ImageView) convertView.findViewById(R.id.good_image);
        goodNameView = (TextView) convertView.findViewById(R.id.good_name);
        selectTagView = (ImageView) convertView.findViewById(R.id.select_tag);
    }

    @Override
    public void setViewHolerValues(final int position, View convertView) {
        // The position indexes the list given to the constructor; a position outside it throws.
        final BindGoods good = list.get(position);
        g_2.b(context).a(good.getImageUrl()).a(goodImageView);
        goodNameView.setText(good.getName());
        // The mark only mirrors isSelected. A tap never toggles it here; it is only reported, so
        // the mark changes when the item changes and the row is bound again.
        selectTagView.setSelected(good.isSelected());
        selectTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and item are captured at bind time, so a recycled row reports the entry
                // it was bound to last.
                viewHolderCallback.onAction(position, "select_good_action",good);
            }
        });
    }
}
