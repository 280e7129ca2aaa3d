/*
 * Row for received message types that have no dedicated view. After the base bind handles the
 * nickname, it always shows the same string resource, whatever the message holds.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class ChatMsgRecvNonsupportViewHolder extends ChatMsgRecvBaseViewHolder {

    @Bind(R.id.tv_content)
    TextView mTvContent;

    public ChatMsgRecvNonsupportViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);
        mTvContent.setText(R.string.msg_current_msg_nosupport_please_update_app_version);
    }

}
