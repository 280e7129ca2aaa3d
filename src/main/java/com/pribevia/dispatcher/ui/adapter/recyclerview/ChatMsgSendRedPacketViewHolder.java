/*
 * Draws a red-packet message from its attributes rather than its body: red_packet_type picks the
 * logo and the fixed title, and description_text fills the description. onSuccess extends the base
 * hook by asking EMClientHelper whether the message is a password packet and saving it if so.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;

public class ChatMsgSendRedPacketViewHolder extends ChatMsgSendBaseViewHolder {

    @Bind(R.id.iv_red_packet_logo)
    ImageView mIvRedPacketLogo;

    @Bind(R.id.tv_red_packet_desc)
    TextView mTvRedPacketDesc;

    @Bind(R.id.tv_store_name)
    TextView mTvStoreName;

    public ChatMsgSendRedPacketViewHolder(View itemView, ConversationAdapter messageAdapter) {
        super(itemView, messageAdapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        String desc = message.getStringAttribute("description_text", "");
        String type = message.getStringAttribute("red_packet_type", "");

        // Only the exact string "3" selects the password logo and title; any other value, or an
        // absent attribute, gets the random logo and title.
        if (type.equals("3")) {
            mIvRedPacketLogo.setImageResource(R.drawable.ic_red_packet_password);
            mTvStoreName.setText("星光口令红包");
        } else {
            mIvRedPacketLogo.setImageResource(R.drawable.ic_red_packet_random);
            mTvStoreName.setText("星光拼手气红包");
        }
        mTvRedPacketDesc.setText(desc);
    }

    @Override
    public void onSuccess() {
        // The base handling completes before the password is stored.
        super.onSuccess();

        // 口令红包发送成功后保存口令
        if (EMClientHelper.isRedEnvelopePasswordMessage(message)) {
            EMClientHelper.saveRedPacketPassword(message);
        }
    }
}
