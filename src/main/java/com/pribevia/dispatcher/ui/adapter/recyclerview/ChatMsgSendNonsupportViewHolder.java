/*
 * Shows a fixed string resource in place of the content, ignoring the message body entirely; the
 * base bindMessage still runs first.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class ChatMsgSendNonsupportViewHolder extends ChatMsgSendBaseViewHolder {

    @Bind(R.id.tv_content)
    TextView mTvContent;

    public ChatMsgSendNonsupportViewHolder(View itemView, ConversationAdapter messageAdapter) {
        super(itemView, messageAdapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        mTvContent.setText(R.string.msg_current_msg_nosupport_please_update_app_version);
    }
}
