/*
 * Shows a store feed entry's title, content and image in a row, and reports taps on the edit and
 * delete labels as "action_edit" and "action_delete" with the position and the entry. Views are
 * looked up once in initViewHoler and are filled for each position in setViewHolerValues.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.StoreFeed;

import java.util.List;

public class StoreFeedViewHolder extends BaseAdapterViewHolder<StoreFeed> {
    TextView feedTitle;
    TextView feedContent;
    ImageView feedImg;
    TextView tv_edit;
    TextView tv_delete;

    public StoreFeedViewHolder(Context context, List<StoreFeed> list) {
        super(context, list);
    }

    @Override
    public void initViewHoler(final int position, View convertView) {
        feedTitle = (TextView) convertView.findViewById(R.id.tv_feed_title);
        feedContent = (TextView) convertView.findViewById(R.id.tv_feed_content);
        feedImg = (ImageView) convertView.findViewById(R.id.iv_feed_img);
        tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
        tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
    }

    @Override
    public void setViewHolerValues(final int position, View convertView) {
        // The entry is final so both listeners below can capture it along with the position.
        final StoreFeed storeFeed = list.get(position);
        feedTitle.setText(storeFeed.getTitle());
        feedContent.setText(storeFeed.getContent());
        g_2.b(context).a(storeFeed.getImageUrl()).c().a().a(feedImg);
        // Listeners are replaced on every bind, so a recycled row reports only the entry it shows
        // now; with no callback set, the taps do nothing.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewHolderCallback != null){
                    viewHolderCallback.onAction(position,"action_edit",storeFeed);
                }
            }
        });
        // Delete reports the same position and entry as edit; only the action string tells the two
        // apart.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewHolderCallback != null) {
                    viewHolderCallback.onAction(position, "action_delete", storeFeed);
                }
            }
        });

    }


}
