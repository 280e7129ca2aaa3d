/*
 * Shows a text message by writing the body text into mTvContent and then handing that view to the
 * inherited applyLinkSpans.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.R;

public class ChatMsgSendTxtViewHolder extends ChatMsgSendBaseViewHolder {

    @Bind(R.id.tv_content)
    TextView mTvContent;

    public ChatMsgSendTxtViewHolder(View itemView, ConversationAdapter messageAdapter) {
        super(itemView, messageAdapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        mTvContent.setText(body.getMessage());

        // Called after setText, so the view it receives already holds this message's text.
        applyLinkSpans(mTvContent, 15);
    }
}
