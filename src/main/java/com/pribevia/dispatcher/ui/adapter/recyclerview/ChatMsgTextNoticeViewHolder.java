/*
 * Turns a group notice message into one line of text chosen by its msg_type attribute: a fixed
 * sentence for a new notice, a name prefixed to the body for group renames and member changes, and
 * the bare body otherwise.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.R;

public class ChatMsgTextNoticeViewHolder extends ChatMsgBaseViewHolder {

    @Bind(R.id.tv_content)
    TextView mTvContent;

    public ChatMsgTextNoticeViewHolder(View itemView, ConversationAdapter messageAdapter) {
        super(itemView, messageAdapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        String type = message.getStringAttribute("msg_type", "");

        String formatText = "";

        if (type.equals("add_group_notice")) {
            //新建公告
            formatText = "会长发布了一条新公告";
        } else {
            String username = message.getStringAttribute("username", "");
            // The prefixed user id is compared with the current user name; e.g. user_id 42 gives
            // lq_42, and if the logged-in user is lq_42 the line starts with 我 instead of
            // username.
            String member = "lq_" + message.getStringAttribute("user_id", "");

            if (type.equals("update_group_name") || type.equals("group_member_change")) {
                String userNickName = member.equals(EMClient.getInstance().getCurrentUser()) ? "我" : username;
                formatText = String.format("%1$s%2$s", userNickName, body.getMessage());
            } else {
                //黑名单及其他通知
                formatText = body.getMessage();
            }
        }

        mTvContent.setText(formatText);
    }
}
