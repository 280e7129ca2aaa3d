/*
 * Renders an order message as a card with the same steps as the goods holder: the text body is the
 * title, goods_name the description, and goods_image an image loaded by Glide.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.R;

public class ChatMsgSendOrderViewHolder extends ChatMsgSendBaseViewHolder {

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.iv_image)
    ImageView mIvImage;

    @Bind(R.id.tv_desc)
    TextView mTvDesc;

    public ChatMsgSendOrderViewHolder(View itemView, ConversationAdapter messageAdapter) {
        super(itemView, messageAdapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        // The cast requires a text body; any other body type throws ClassCastException here,
        // before any view is touched.
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        String url = message.getStringAttribute("goods_image", "");
        String desc = message.getStringAttribute("goods_name", "");

        mTvTitle.setText(body.getMessage());
        mTvDesc.setText(desc);

        // The placeholder shows while the load runs, replacing any image left from an earlier
        // binding of this row.
        Glide.with(itemView.getContext())
                .load(url)
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.ic_empty_square)
                .into(mIvImage);
    }
}
