/*
 * Shows a received order message. The text body becomes the title, and the "goods_name" and
 * "goods_image" attributes fill the description and the picture.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.R;

public class ChatMsgRecvOrderViewHolder extends ChatMsgRecvBaseViewHolder {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_image)
    ImageView mIvImage;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;

    public ChatMsgRecvOrderViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        // The cast expects a text body; a message with any other body type throws
        // ClassCastException here.
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        mTvTitle.setText(body.getMessage());
        String goodName = message.getStringAttribute("goods_name", "");
        String goodImgUrl = message.getStringAttribute("goods_image", "");
        // Each optional part is shown only when its attribute is non-empty and is set GONE
        // otherwise, so a reused holder never shows the previous message's goods name or picture.
        // An empty image url skips the Glide load entirely.
        if (!TextUtils.isEmpty(goodName)) {
            mTvDesc.setText(goodName);
            mTvDesc.setVisibility(View.VISIBLE);
        } else {
            mTvDesc.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(goodImgUrl)) {
            mIvImage.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext()).load(goodImgUrl)
                    .centerCrop().crossFade()
                    .placeholder(R.drawable.ic_empty_square)
                    .into(mIvImage);
        } else {
            mIvImage.setVisibility(View.GONE);
        }
    }
}
