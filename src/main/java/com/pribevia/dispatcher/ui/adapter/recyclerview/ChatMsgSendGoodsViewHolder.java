/*
 * Renders a goods message as a card: the text body becomes the title, the goods_name attribute the
 * description, and the goods_image attribute an image loaded by Glide; the base bindMessage runs
 * first, ahead of any use of message.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.R;

public class ChatMsgSendGoodsViewHolder extends ChatMsgSendBaseViewHolder {

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.iv_image)
    ImageView mIvImage;

    @Bind(R.id.tv_desc)
    TextView mTvDesc;

    public ChatMsgSendGoodsViewHolder(View itemView, ConversationAdapter messageAdapter) {
        super(itemView, messageAdapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        // A body that is not an EMTextMessageBody makes this cast throw ClassCastException before
        // any view is set.
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        String url = message.getStringAttribute("goods_image", "");
        String desc = message.getStringAttribute("goods_name", "");

        mTvTitle.setText(body.getMessage());
        mTvDesc.setText(desc);

        // centerCrop fills the view, the placeholder stands in while the load runs, and crossFade
        // animates the swap.
        Glide.with(itemView.getContext())
                .load(url)
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.ic_empty_square)
                .into(mIvImage);
    }
}
