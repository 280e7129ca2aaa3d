/*
 * Binds one GroupNotice into a row: its title, its content, its time formatted as yyyy-MM-dd
 * HH:mm:ss, and an image that shows only when the notice has one. initViewHoler must run on the
 * holder before setViewHolerValues, which reads the fields it fills.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.net.pojo.GroupNotice;

import java.util.List;

/**
 * @see BaseAdapterViewHolder
 */
public class GroupNoticeViewHolder extends BaseAdapterViewHolder<GroupNotice> {

    TextView title, time, content;
    ImageView image;

    /**
     * see {@link BaseAdapterViewHolder#BaseAdapterViewHolder(Context, List)}
     *
     * @param context see {@link BaseAdapterViewHolder#BaseAdapterViewHolder(Context, List)}
     * @param list    see {@link BaseAdapterViewHolder#BaseAdapterViewHolder(Context, List)}
     */
    public GroupNoticeViewHolder(Context context, List<GroupNotice> list) {
        super(context, list);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initViewHoler(int i, View convertView) {
        title = (TextView) convertView.findViewById(R.id.notice_title);
        time = (TextView) convertView.findViewById(R.id.notice_time);
        content = (TextView) convertView.findViewById(R.id.notice_content);
        image = (ImageView) convertView.findViewById(R.id.notice_image);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setViewHolerValues(int i, View convertView) {
        final GroupNotice item = list.get(i);
        title.setText(item.getTitle());
        // The time is turned into a string by concatenation with "" before it reaches
        // StringUtils.formatTime.
        String formatDate = StringUtils.formatTime(item.getTime() + "", "yyyy-MM-dd HH:mm:ss");
        time.setText(formatDate);

        content.setText(item.getContent());

        // With no image the view is hidden. Otherwise it is made visible again, which matters for
        // recycled rows, and the URL goes to the g_2 chain with group_notice_list_empty passed to
        // both b and e.
        if (StringUtils.isEmpty(item.getImage())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            g_2.b(context)
                    .a(item.getImage())
                    .b(R.drawable.group_notice_list_empty)
                    .e(R.drawable.group_notice_list_empty)
                    .c()
                    .a()
                    .a(image);

        }

    }
}
