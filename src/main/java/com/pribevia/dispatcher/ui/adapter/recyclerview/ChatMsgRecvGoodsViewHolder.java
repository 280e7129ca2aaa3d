/*
 * Fills a received goods row. The text body becomes the title, the goods_name attribute becomes
 * the description, and the goods_image URL is loaded through Glide into the image view. The
 * description and the image are each hidden when their attribute is missing or empty, so a
 * recycled row does not keep showing the previous message's goods in those slots.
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

public class ChatMsgRecvGoodsViewHolder extends ChatMsgRecvBaseViewHolder {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_image)
    ImageView mIvImage;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;

    public ChatMsgRecvGoodsViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);
        // The cast assumes a text body; a message with any other body type throws
        // ClassCastException here.
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        mTvTitle.setText(body.getMessage());

        String goodsName = message.getStringAttribute("goods_name", "");
        String goodsImage = message.getStringAttribute("goods_image", "");

        if (!TextUtils.isEmpty(goodsName)) {
            mTvDesc.setText(goodsName);
            mTvDesc.setVisibility(View.VISIBLE);
        } else {
            mTvDesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goodsImage)) {
            // The image is center-cropped and cross-faded, and the square placeholder shows until
            // the URL has loaded.
            mIvImage.setVisibility(View.VISIBLE);
            // 加载图片
            Glide.with(itemView.getContext())
                    .load(goodsImage)
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.ic_empty_square)
                    .into(mIvImage);
        } else {
            mIvImage.setVisibility(View.GONE);
        }
    }
}
