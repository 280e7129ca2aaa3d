/*
 * Renders a notice card: the text body is the title, description_text the description, and the
 * imageurl attribute, when present, an image loaded with Glide.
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

public class ChatMsgUrlNoticeViewHolder extends ChatMsgRecvBaseViewHolder {

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.iv_image)
    ImageView mIvImage;

    @Bind(R.id.tv_desc)
    TextView mTvDesc;

    public ChatMsgUrlNoticeViewHolder(View itemView, ConversationAdapter messageAdapter) {
        super(itemView, messageAdapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        // A body that is not an EMTextMessageBody makes this cast throw ClassCastException before
        // any view is set.
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        String url = message.getStringAttribute("imageurl", "");
        String desc = message.getStringAttribute("description_text", "");

        mTvTitle.setText(body.getMessage());
        mTvDesc.setText(desc);
        // With an empty or absent imageurl no load is started, and mIvImage is cleared.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(itemView.getContext())
                    .load(url)
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.ic_empty_square)
                    .into(mIvImage);
        } else {
            // Glide.clear cancels any load still pending from this view's earlier binding, so an
            // old image cannot arrive after the row is reused; setting null then removes what was
            // shown.
            Glide.clear(mIvImage);
            mIvImage.setImageDrawable(null);
        }
    }
}
