/*
 * Shows a received plain-text message: the base holder binds the common parts, then the body text
 * goes into the content view and link spans are applied to it.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.R;

public class ChatMsgRecvTxtViewHolder extends ChatMsgRecvBaseViewHolder {

    @Bind(R.id.tv_content)
    TextView mTvContent;

    public ChatMsgRecvTxtViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        EMMessage message = this.message;
        // The cast requires a text body; a message with any other body type throws
        // ClassCastException here.
        EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
        mTvContent.setText(textMessageBody.getMessage());

        applyLinkSpans(mTvContent, 15);
    }

}
