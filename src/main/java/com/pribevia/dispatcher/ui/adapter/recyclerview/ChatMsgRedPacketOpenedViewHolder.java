/*
 * Shows a notice that a red packet was opened, with an icon chosen by red_packet_type and the end
 * of the text made clickable. The holder's single ClickableSpan reads the current message on
 * click. It builds a records page URL from the message's red packet number, type and group id and
 * opens it through ActivityIntents.webPageIntent.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;

import java.util.Locale;

public class ChatMsgRedPacketOpenedViewHolder extends ChatMsgBaseViewHolder {

    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;

    public ChatMsgRedPacketOpenedViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
        String msg = textMessageBody.getMessage();
        SpannableString spannableString = new SpannableString(msg);
        // Only types "1" and "3" set the icon and add a span; other values leave the text plain
        // and the icon as it was from an earlier binding.
        switch (message.getStringAttribute("red_packet_type", "")) {
            case "1":
                mIvIcon.setImageResource(R.drawable.ic_ordinary_red_packet_small);
                // Type 1 makes the last two characters clickable and type 3 the last four; a
                // 10-character text gets [8, 10) or [6, 10). The text must be at least that long,
                // or setSpan throws.
                int spanStart = msg.length() - 2;
                spannableString.setSpan(redPacketSpan, spanStart, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case "3":
                mIvIcon.setImageResource(R.drawable.ic_password_red_packet_small);
                spanStart = msg.length() - 4;
                spannableString.setSpan(redPacketSpan, spanStart, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
        }

        mTvContent.setText(spannableString);
        // LinkMovementMethod lets taps reach the ClickableSpan.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    /**
     * There is one span per holder; onClick reads the message field at click time, so it follows
     * the message the holder was last bound to.
     */
    private ClickableSpan redPacketSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            String redPacketNo = message.getStringAttribute("redpacket_no", "");
            String type = message.getStringAttribute("red_packet_type", "");
            String groupId = message.getStringAttribute("group_id", "");

            // Fills the red_packet_no, type and hx_group_id query values in that order from the
            // message attributes, each defaulting to "".
            String url = String.format(Locale.CHINA, "https://www.shop.example/mall/index.php?app=recordsredpacket&act=recordsredpacket&red_packet_no=%1$s&type=%2$s&hx_group_id=%3$s",
                    redPacketNo, type, groupId);

            widget.getContext().startActivity(ActivityIntents.webPageIntent(url));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
            ds.setColor(ContextCompat.getColor(KMApp.getInstance(), R.color.colorAccent));
            ds.setStrokeMiter(3);
        }
    };
}
