/*
 * Renders the messages of a Hyphenate EMConversation as chat rows. getItemViewType turns each
 * message's SDK type, its direction and, for text messages, its "msg_type" attribute into a
 * view-type number. createMessageViewHolder maps that number to a holder class and layout, and
 * most layouts are wrapped in a send or receive bubble frame. Holders are given this adapter and
 * read the shared shop, customer and order through its getters, whose setters redraw every row.
 * Subscriptions of created holders are gathered in holderPool and cleared on detach, and recycled
 * holders drop their message status callbacks.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.ui.activity.ConversationActivity;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ConversationAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    private ConversationActivity activity;

    /**
     * Handed to each holder at bind time, so a listener set later only reaches rows bound after
     * that.
     */
    private MessageActionListener messageListener;
    private EMConversation conversation;

    private UserCache shop;

    private ChatGroup customer;
    private UserInfo3 order;

    /**
     * Gathers the subscriptions of every holder this adapter creates so that a single clear() ends
     * them together.
     */
    private CompositeSubscription holderPool = new CompositeSubscription();

    public ConversationAdapter(ConversationActivity activity, EMConversation conversation) {
        this.activity = activity;
        this.conversation = conversation;
        inflater = LayoutInflater.from(activity);
    }

    // Maps the "msg_type" attribute of a text message to a view type
    private int getMessageType(EMMessage message) {
        String type = message.getStringAttribute("msg_type", "");
        if (TextUtils.isEmpty(type)) {
            // A missing or empty attribute is treated like "txt": 3 when received, 4 when sent.
            return message.direct() == EMMessage.Direct.RECEIVE ? 3 : 4;
        } else {
            int msgType;
            switch (type) {
                case "txt":
                case "vip_card_receive":
                    msgType = message.direct() == EMMessage.Direct.RECEIVE ? 3 : 4;
                    break;
                case "red_envelope":
                    // Direction numbering is reversed here compared with text: received gives 9
                    // and sent gives 8, matching the receive and send red-packet holders.
                    msgType = message.direct() == EMMessage.Direct.RECEIVE ? 9 : 8;
                    break;
                case "received_redpacket":
                    // Types 13, 16, 15, 12, 7, 14 and 19 ignore direction, and each gets one fixed
                    // holder.
                    msgType = 13;
                    break;
                case "news":
                    msgType = 16;
                    break;
                case "image":
                    msgType = 15;
                    break;
                case "moneyReceived":
                    msgType = 12;
                    break;
                case "add_group_notice":
                case "group_member_change":
                case "businessman_blacklist_notice":
                case "update_group_name":
                    msgType = 7;
                    break;
                case "goods":
                case "goodscommented":
                    // Received goods give 11 and sent goods give 10, matching the goods holders in
                    // createMessageViewHolder.
                    msgType = message.direct() == EMMessage.Direct.RECEIVE ? 11 : 10;
                    break;
                case "order":
                case "orderpayed":
                case "orderrefund":
                case "orderconfirm":
                case "ordercommented":
                    msgType = message.direct() == EMMessage.Direct.RECEIVE ? 17 : 18;
                    break;
                case "zhushou":
                case "shangji":
                    msgType = 14;
                    break;
                case "tpl_content":
                    msgType = 19;
                    break;
                default:
                    // Any unrecognised value falls back to 1 or 2, which createMessageViewHolder
                    // renders with the unsupported-message holders.
                    msgType = message.direct() == EMMessage.Direct.RECEIVE ? 1 : 2;
                    break;
            }
            return msgType;
        }
    }

    /**
     * Inflates the send or receive base frame and then inflates layoutRes into its
     * bubble_container. The content is attached there, while the frame itself is not attached to
     * parent, because the RecyclerView adds the returned view itself.
     */
    private View inflateItemLayout(int layoutRes, ViewGroup parent, boolean isSend) {
        ViewGroup view = null;
        if (isSend) {
            view = (ViewGroup) inflater.inflate(R.layout.chat_msg_send_base, parent, false);
        } else {
            view = (ViewGroup) inflater.inflate(R.layout.chat_msg_recv_base, parent, false);
        }
        ViewGroup bubbleContainer = (ViewGroup) ButterKnife.findById(view, R.id.bubble_container);
        inflater.inflate(layoutRes, bubbleContainer, true);
        return view;
    }

    public EMMessage getMessage(int position) {
        // Positions index into the list that conversation.getAllMessages() returns on each call,
        // the same list that getItemCount counts.
        return getMessages().get(position);
    }

    public UserInfo3 getOrder() {
        return order;
    }

    public ChatMsgBaseViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        ChatMsgBaseViewHolder holder = null;
        // For example, a received "order" text message has type 17 and gets
        // ChatMsgRecvOrderViewHolder, with chat_msg_recv_order inside the receive frame. Cases 7,
        // 19, 16, 13 and 12 inflate their layouts directly, without a bubble frame. Case 14 reuses
        // the chat_msg_recv_goods layout. Case 1, and any number not listed, lands in default.
        switch (viewType) {
            case 17:
                holder = new ChatMsgRecvOrderViewHolder(inflateItemLayout(R.layout.chat_msg_recv_order, parent, false), this);
                break;
            case 18:
                holder = new ChatMsgSendOrderViewHolder(inflateItemLayout(R.layout.chat_msg_send_order, parent, true), this);
                break;
            case 10:
                holder = new ChatMsgSendGoodsViewHolder(inflateItemLayout(R.layout.chat_msg_send_goods, parent, true), this);
                break;
            case 11:
                holder = new ChatMsgRecvGoodsViewHolder(inflateItemLayout(R.layout.chat_msg_recv_goods, parent, false), this);
                break;
            case 8:
                holder = new ChatMsgSendRedPacketViewHolder(inflateItemLayout(R.layout.chat_msg_send_red_packet, parent, true), this);
                break;
            case 9:
                holder = new ChatMsgRecvRedPacketViewHolder(inflateItemLayout(R.layout.chat_msg_recv_red_packet, parent, false), this);
                break;
            case 7:
                holder = new ChatMsgTextNoticeViewHolder(inflater.inflate(R.layout.chat_msg_notice, parent, false), this);
                break;
            case 19:
                holder = new ChatMsgRecvTplContentViewHolder(inflater.inflate(R.layout.chat_msg_recv_tpl_content, parent, false), this);
                break;
            case 16:
                holder = new ChatMsgRecvOfficialNewsViewHolder(inflater.inflate(R.layout.chat_msg_recv_official_news, parent, false), this);
                break;
            case 15:
                holder = new ChatMsgRecvOfficialPictureViewHolder(inflateItemLayout(R.layout.chat_msg_recv_official_picture, parent, false), this);
                break;
            case 14:
                holder = new ChatMsgUrlNoticeViewHolder(inflateItemLayout(R.layout.chat_msg_recv_goods, parent, false), this);
                break;
            case 5:
                holder = new ChatMsgRecvPictureViewHolder(inflateItemLayout(R.layout.chat_msg_recv_picture, parent, false), this);
                break;
            case 6:
                holder = new ChatMsgSendPictureViewHolder(inflateItemLayout(R.layout.chat_msg_send_picture, parent, true), this);
                break;
            case 13:
                holder = new ChatMsgRedPacketOpenedViewHolder(inflater.inflate(R.layout.chat_msg_red_packet_opened, parent, false), this);
                break;
            case 3:
                holder = new ChatMsgRecvTxtViewHolder(inflateItemLayout(R.layout.chat_msg_recv_text, parent, false), this);
                break;
            case 4:
                holder = new ChatMsgSendTxtViewHolder(inflateItemLayout(R.layout.chat_msg_send_text, parent, true), this);
                break;
            case 12:
                holder = new ChatMsgRecvMoneyReceivedViewHolder(inflater.inflate(R.layout.chat_msg_recv_money_received, parent, false), this);
                break;
            case 2:
                holder = new ChatMsgSendNonsupportViewHolder(inflateItemLayout(R.layout.chat_msg_send_nonsupport, parent, true), this);
                break;
            default:
                holder = new ChatMsgRecvNonsupportViewHolder(inflateItemLayout(R.layout.chat_msg_recv_nonsupport, parent, false), this);
                break;
        }
        // The subscriptions of every created holder go to holderPool, and holderPool.clear() runs
        // again when the adapter is detached.
        holderPool.add(holder.subscriptions);
        return holder;
    }

    public void setCustomer(ChatGroup customer) {
        this.customer = customer;
        // Holders read customer, order and shop while binding, so every row is rebound to show the
        // new value.
        notifyDataSetChanged();
    }

    public void setOrder(UserInfo3 order) {
        this.order = order;
        notifyDataSetChanged();
    }

    public void setShop(UserCache shop) {
        this.shop = shop;
        notifyDataSetChanged();
    }

    /**
     * Runs from onViewRecycled. Send holders and received-picture holders detach their message's
     * status callback and drop the message reference, so a recycled row stops getting status
     * updates for a message it no longer shows.
     */
    public void releaseViewHolder(ChatMsgBaseViewHolder holder) {
        if (holder instanceof ChatMsgSendBaseViewHolder) {
            ChatMsgSendBaseViewHolder sendBaseViewHolder = (ChatMsgSendBaseViewHolder) holder;
            sendBaseViewHolder.message.setMessageStatusCallback(null);
            sendBaseViewHolder.message = null;
        }
        if (holder instanceof ChatMsgRecvPictureViewHolder) {
            ChatMsgRecvPictureViewHolder recvPictureViewHolder = (ChatMsgRecvPictureViewHolder) holder;
            recvPictureViewHolder.message.setMessageStatusCallback(null);
            recvPictureViewHolder.message = null;
        }
    }

    public void bindViewHolder(ChatMsgBaseViewHolder holder, int position) {
        // The message is bound first and then the current listener is attached, so a rebound
        // holder always carries the latest messageListener.
        holder.bindMessage(position);
        holder.setListener(messageListener);
    }

    public void setMessageListener(MessageActionListener messageListener) {
        this.messageListener = messageListener;
    }

    public UserCache getShop() {
        return this.shop;
    }

    public ChatGroup getCustomer() {
        return this.customer;
    }

    public List<EMMessage> getMessages() {
        return conversation.getAllMessages();
    }

    @Override
    public int getItemCount() {
        List<EMMessage> messages = getMessages();
        // A null message list counts as an empty conversation.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getMessage(position);
        EMMessage.Type msgType = message.getType();
        // Text messages are refined by their "msg_type" attribute. Images give 5 when received and
        // 6 when sent. Every other SDK type gives 1 or 2 and is shown as unsupported.
        switch (msgType) {
            case TXT:
                return getMessageType(message);
            case IMAGE:
                return message.direct() == EMMessage.Direct.RECEIVE ? 5 : 6;
            default:
                return message.direct() == EMMessage.Direct.RECEIVE ? 1 : 2;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChatMsgBaseViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // CompositeSubscription.clear() unsubscribes all holder subscriptions but leaves
        // holderPool usable if the adapter is attached again.
        holderPool.clear();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseViewHolder((ChatMsgBaseViewHolder) holder);
    }

    /**
     * Callbacks that holders invoke for taps, long presses, links, order actions and resends, set
     * through setMessageListener and passed on at bind time.
     */
    public interface MessageActionListener {
        void onAvatarClick(EMMessage message, View avatarView);

        boolean onAvatarLongClick(EMMessage message, View avatarView);

        void onMessageClick(EMMessage message);

        boolean onMessageLongClick(EMMessage message);

        void onTplUrlClick(EMMessage message, String url);

        void onHandleOrderClick(EMMessage message, String orderId);

        void onRandomRewardsClick(EMMessage message, String orderId);

        void onLinkClick(View sourceView, String title, String url);

        void onResendMessage(EMMessage message);
    }
}
