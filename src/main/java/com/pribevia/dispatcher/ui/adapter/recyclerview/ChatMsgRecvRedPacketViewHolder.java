/*
 * Shows a received red-packet message: after the base holder binds the common parts, it picks a
 * logo and label by the message's red_packet_type attribute and shows the description_text
 * attribute as the description.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;

public class ChatMsgRecvRedPacketViewHolder extends ChatMsgRecvBaseViewHolder {

    @Bind(R.id.iv_red_packet_logo)
    ImageView mIvRedPacketLogo;
    @Bind(R.id.tv_red_packet_desc)
    TextView mTvRedPacketDesc;
    @Bind(R.id.tv_store_name)
    TextView mTvStoreName;

    public ChatMsgRecvRedPacketViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        EMMessage message = this.message;

        String desc = message.getStringAttribute("description_text", "");
        // Only the exact value "3" gets the password-style icon and label; any other value,
        // including a missing attribute (default ""), falls to the random-style icon and label.
        if (message.getStringAttribute("red_packet_type", "").equals("3")) {
            mIvRedPacketLogo.setImageResource(R.drawable.ic_red_packet_password);
            mTvStoreName.setText("示例口令红包");
        } else {
            mIvRedPacketLogo.setImageResource(R.drawable.ic_red_packet_random);
            mTvStoreName.setText("示例拼手气红包");
        }

        // A missing description_text attribute yields "", which leaves the description view empty.
        mTvRedPacketDesc.setText(desc);
    }

}
