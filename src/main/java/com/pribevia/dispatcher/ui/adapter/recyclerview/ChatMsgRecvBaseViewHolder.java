/*
 * Holder for received chat rows. After the base bind, it shows the message's nickname attribute in
 * group chats and hides the nickname view in any other chat type. The goods, payment and
 * unsupported-message subclasses extend bindMessage by calling this one first.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;

public class ChatMsgRecvBaseViewHolder extends ChatMsgBaseViewHolder {

    @Bind(R.id.tv_nickname)
    TextView mTvNickname;

    public ChatMsgRecvBaseViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);
        // The field is bound optionally, so layouts without tv_nickname leave it null and skip
        // this block entirely.
        if (mTvNickname != null) {
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                // A missing attribute gives an empty string, so the nickname view is still shown
                // but blank.
                String nickname = message.getStringAttribute("nickname", "");
                mTvNickname.setText(nickname);
                mTvNickname.setVisibility(View.VISIBLE);
            } else {
                mTvNickname.setVisibility(View.GONE);
            }
        }

    }

}
