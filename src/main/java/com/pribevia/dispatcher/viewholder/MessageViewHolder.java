/*
 * Binds one MessageSummary into a conversation row: an avatar, a nickname, the last content, a
 * time and an unread badge. initViewHoler fills the view fields used here, so it must run first.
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
import com.pribevia.dispatcher.util.StringUtil;
import com.pribevia.dispatcher.net.pojo.response.MessageSummary;

import java.util.Date;
import java.util.List;

/**
 * 消息条目
 */
public class MessageViewHolder extends BaseAdapterViewHolder<MessageSummary> {
    ImageView headPhotoView;
    TextView nicknameView;
    TextView messageContentView;
    TextView messageTimeView;
    View messageNumLayout;

    public MessageViewHolder(Context context, List<MessageSummary> list) {
        super(context, list);
    }

    @Override
    public void initViewHoler(int i, View view) {
        headPhotoView = (ImageView) view.findViewById(R.id.head_photo);
        nicknameView = (TextView) view.findViewById(R.id.nickname);
        messageContentView = (TextView) view.findViewById(R.id.message_content);
        messageTimeView = (TextView) view.findViewById(R.id.message_time);
        messageNumLayout = view.findViewById(R.id.message_num_layout);
    }

    @Override
    public void setViewHolerValues(int i, View view) {
        //隐藏平台未读消息数目视图
        messageNumLayout.setVisibility(View.INVISIBLE);

        // The badge was hidden just above, before anything else, so a recycled row that had unread
        // messages does not keep its badge; INVISIBLE keeps its layout space.
        MessageSummary item = list.get(i);
        g_2.b(context)
                .a(item.getHeadPhoto())
                .a(headPhotoView);
        nicknameView.setText(item.getNickname());

        messageContentView.setText(item.getContent());
        // The time goes through three steps: StringUtils formats it as yyyy-MM-dd HH:mm:ss text,
        // parses that text back to a Date with the same pattern, and then StringUtil.formatDate
        // renders it for display.
        String timeFormat = StringUtils.formatTime(item.getTime() + "", "yyyy-MM-dd HH:mm:ss");
        Date time = StringUtils.parseDate(timeFormat, "yyyy-MM-dd HH:mm:ss");
        messageTimeView.setText(StringUtil.formatDate(time));
        int unReadNum = item.getUnreadCount();
        // The badge shows only for a positive count: 1 to 99 show the number, so 7 shows "7", and
        // 100 or more show "...".
        if (unReadNum > 0) {
            messageNumLayout.setVisibility(View.VISIBLE);

            if (unReadNum >= 100) {
                ((TextView) messageNumLayout.findViewById(R.id.message_num)).setText("...");
            } else {
                ((TextView) messageNumLayout.findViewById(R.id.message_num)).setText(unReadNum + "");
            }
        }
    }
}
