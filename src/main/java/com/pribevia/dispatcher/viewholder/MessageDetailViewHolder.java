/*
 * Binds one UserMessage into a platform message row and makes the row clickable. The message type
 * string, compared with the constants below, decides the text shown, what the goods area holds and
 * where a click leads. A message with goods shows its first MessageGood, a verify message without
 * goods shows the message's own image and title instead, and a text message hides the goods area.
 * A click opens OrderDetailActivity with an order id, or WebViewActivity with a title and URL,
 * depending on the type and on whether a good is present. initViewHoler must run first to fill the
 * view fields.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.WebViewActivity;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.MessageGood;
import com.pribevia.dispatcher.net.pojo.response.UserMessage;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.wxapi.OrderDetailActivity;

import java.util.List;

/**
 * 平台消息条目
 */
public class MessageDetailViewHolder extends BaseAdapterViewHolder<UserMessage> {
    /**
     * These values are matched against UserMessage.getType(), and each one selects a text, a goods
     * area and a click target in this class.
     */
    static final String WS_SHIPPED = "ws_shipped";

    static final String NEW_ORDER = "neworder";
    static final String FINISH_ORDER = "finishorder";
    static final String COMMENT_ORDER = "commentorder";
    static final String NEW_BOY = "verify";
    static final String TEXT_MESSAGE = "text_message";
    ImageView headPhoto;
    TextView messageContent;
    TextView timeView;
    /**
     * Set while binding a message that has goods, and cleared otherwise. The click listener
     * captures this field when bound.
     */
    MessageGood messageDetailGood;
    LinearLayout goodLayout;
    RelativeLayout messageLayout;

    public MessageDetailViewHolder(Context context, List<UserMessage> list) {
        super(context, list);
    }

    /**
     * Picks the row text by type: most types use getContent, comment messages build a string from
     * getGoodName, text messages use getText, and any unmatched type yields "". getType must be
     * non-null, since equals is called on it.
     */
    private String generateMessageContent(UserMessage message) {
        String messageContent = "";
        String type = message.getType();
        // New-order and shipped messages share one branch, while the finish and verify branches
        // below return the same getContent result separately.
        if (type.equals(MessageDetailViewHolder.NEW_ORDER) || type.equals(MessageDetailViewHolder.WS_SHIPPED)) {
            messageContent = message.getContent();
        } else if (type.equals(MessageDetailViewHolder.FINISH_ORDER)) {
            messageContent = message.getContent();
        } else if (type.equals(MessageDetailViewHolder.COMMENT_ORDER)) {
            messageContent = "评论了你的商品:" + message.getGoodName();
        } else if (type.equals(MessageDetailViewHolder.NEW_BOY)) {
            messageContent = message.getContent();
        } else if (type.equals(MessageDetailViewHolder.TEXT_MESSAGE)) {
            messageContent = message.getText();
        }

        return messageContent;
    }

    @Override
    public void initViewHoler(int i, View view) {
        headPhoto = (ImageView) view.findViewById(R.id.head_photo);
        messageContent = (TextView) view.findViewById(R.id.message_content);
        timeView = (TextView) view.findViewById(R.id.time);
        goodLayout = (LinearLayout) view.findViewById(R.id.good_layout);
        messageLayout = (RelativeLayout) view.findViewById(R.id.message_layout);
    }

    @Override
    public void setViewHolerValues(int i, View view) {
        final UserMessage message = list.get(i);
        final String type = message.getType();

        g_2.b(context)
                .a(message.getHeadPhoto())
                .a(headPhoto);
        messageContent.setText(generateMessageContent(message));

        String formattedDate = StringUtils.formatTime(message.getTime(), "yyyy-MM-dd HH:mm:ss");
        timeView.setText(formattedDate);

        // The goods area is made visible first so that a recycled row hidden by an earlier text
        // message shows again; below, only a goodless TEXT_MESSAGE hides it.
        goodLayout.setVisibility(View.VISIBLE);
        if (message.getGoods() != null && message.getGoods().size() > 0) {
            // Only the first good is shown, however many the list holds.
            messageDetailGood = message.getGoods().get(0);

            ImageView goodImage = (ImageView) goodLayout.findViewById(R.id.good_image);
            g_2.b(context)
                    .a(messageDetailGood.getImage())
                    .a(goodImage);

            int num = messageDetailGood.getNum();
            TextView goodDes = (TextView) goodLayout.findViewById(R.id.good_description);
            // The quantity is appended only when it is above 1; for example, num 3 gives "name X
            // 3", while num 1 shows just the name.
            if (num > 1) {
                goodDes.setText(messageDetailGood.getName() + " X " + num);
            } else {
                goodDes.setText(messageDetailGood.getName());
            }
        } else {
            // Cleared so a recycled holder does not carry the previous message's good into this
            // row's click handling.
            messageDetailGood = null;
            if (type.equals(NEW_BOY)) {
                //新手公告
                ImageView goodImage = (ImageView) goodLayout.findViewById(R.id.good_image);
                g_2.b(context)
                        .a(message.getImage())
                        .a(goodImage);

                TextView goodDes = (TextView) goodLayout.findViewById(R.id.good_description);
                goodDes.setText(message.getTitle());

            }
            if (type.equals(TEXT_MESSAGE)) {
                //纯文字消息，不给商品描述栏
                goodLayout.setVisibility(View.GONE);
            }
        }

        // Copied to a final local because the anonymous listener can capture only final values,
        // and the field is overwritten by the next bind.
        final MessageGood good = messageDetailGood;
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order and comment clicks need a good, and without one the click does nothing.
                // Verify and shipped clicks use the message's own title and URL and need no good,
                // while TEXT_MESSAGE and unmatched types do nothing.
                if (type.equals(NEW_ORDER) && good != null) {
                    //新订单，跳转订单详情
                    String orderId = good.getOrderId();
                    // New and finished orders open the same screen, with the good's order id under
                    // "order_id".
                    Intent mIntent = new Intent(context, OrderDetailActivity.class);
                    mIntent.putExtra("order_id", orderId);
                    context.startActivity(mIntent);
                } else if (type.equals(FINISH_ORDER) && good != null) {
                    //完成订单，跳转订单详情
                    String orderId = good.getOrderId();
                    Intent mIntent = new Intent(context, OrderDetailActivity.class);
                    mIntent.putExtra("order_id", orderId);
                    context.startActivity(mIntent);
                } else if (type.equals(COMMENT_ORDER) && good != null) {
                    //用户评论，跳转商品详情
                    Intent detailIntent = new Intent(context, WebViewActivity.class);
                    detailIntent.putExtra("title", "商品详细");
                    detailIntent.putExtra("url", good.getUrl());
                    context.startActivity(detailIntent);
                } else if (type.equals(NEW_BOY)) {
                    //新手公告，打开公告链接
                    Intent detailIntent = new Intent(context, WebViewActivity.class);
                    detailIntent.putExtra("title", message.getTitle());
                    detailIntent.putExtra("url", message.getUrl());
                    context.startActivity(detailIntent);
                } else if (type.equals(WS_SHIPPED)) {
                    //物品发货，打开发货链接
                    Intent previewIntent = new Intent(context, WebViewActivity.class);
                    previewIntent.putExtra("title", message.getShipTitle());
                    previewIntent.putExtra("url", message.getShipUrl());
                    context.startActivity(previewIntent);

                }
            }
        });
    }
}
