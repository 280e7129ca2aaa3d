/*
 * Shows an image message by loading the body's local file path into mIvPicture with Glide, after
 * the base bindMessage has run.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.pribevia.dispatcher.R;

public class ChatMsgSendPictureViewHolder extends ChatMsgSendBaseViewHolder {

    @Bind(R.id.iv_picture)
    ImageView mIvPicture;

    public ChatMsgSendPictureViewHolder(View itemView, ConversationAdapter messageAdapter) {
        super(itemView, messageAdapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        // getLocalUrl gives the device-side path of the image; a body that is not
        // EMImageMessageBody throws ClassCastException.
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        String imagePath = body.getLocalUrl();

        // override(240, 240) makes Glide decode to 240 by 240 pixels instead of the view's
        // measured size.
        Glide.with(itemView.getContext())
                .load(imagePath)
                .override(240, 240)
                .placeholder(R.drawable.chat_msg_default_image)
                .into(mIvPicture);
    }
}
