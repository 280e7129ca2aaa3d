/*
 * Wraps a chat ListView inside a swipe-to-refresh layout and passes display settings and calls on
 * to a MessageListAdapter. The layout is inflated in the constructor, but the adapter exists only
 * after setConversation. That method builds the adapter for one user and chat type, hands it the
 * avatar, nick and bubble settings read from XML attributes, attaches it and scrolls to the newest
 * message. Every method that touches the adapter must therefore come after setConversation.
 */
package com.pribevia.dispatcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.adapter.MessageListAdapter;
import com.pribevia.dispatcher.callback.ChatRowActionCallback;

public class ChatMessageList extends RelativeLayout {

    protected int chatType;
    protected String username;
    /**
     * Null until setConversation and replaced on each call, so listeners given through this view
     * must be set again after each new conversation.
     */
    protected MessageListAdapter adapter;
    protected Context context;
    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read only by setConversation, so changing this field later has no effect unless it is also
     * passed to the adapter.
     */
    protected boolean showUserNick;
    protected boolean showAvatar;

    protected Drawable leftBubbleBackground;
    protected Drawable rightBubbleBackground;


    /**
     * Views built in code skip readAttributes, so avatars default to hidden and the bubble
     * backgrounds stay null, while an XML view with no attribute shows avatars.
     */
    public ChatMessageList(Context context) {
        super(context);
        initView(context);
    }

    public ChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the parent adds the children under this layout, which the lookups
        // below rely on.
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.chat_swipe_layout);
        listView = (ListView) this.findViewById(R.id.list);
    }

    public void refresh() {
        adapter.refresh();
    }

    /**
     * refresh item data at position
     */
    public void refreshItem(int position) {
        adapter.refreshItem(position);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseChatMessageList);
        showAvatar = ta.getBoolean(2, true);
        leftBubbleBackground = ta.getDrawable(0);
        rightBubbleBackground = ta.getDrawable(0);
        showUserNick = ta.getBoolean(3, false);
        // All values are copied out above because a recycled TypedArray must not be read again.
        ta.recycle();

    }


    public void setConversation(String username, int chatType) {
        this.chatType = chatType;
        this.username = username;
        adapter = new MessageListAdapter(context, username, chatType, listView);
        adapter.setShowAvatar(showAvatar);
        adapter.setShowUserNick(showUserNick);
        adapter.setLeftBubbleBackground(leftBubbleBackground);
        adapter.setRightBubbleBackground(rightBubbleBackground);
        listView.setAdapter(adapter);
        // A newly set conversation starts scrolled to its last message.
        refreshToLast();
    }

    public EMMessage getMessage(int position) {
        return adapter.getMessage(position);
    }

    public void refreshToLast() {
        adapter.refreshToLast();
    }

    public ListView getListView() {
        return listView;
    }


    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setIChatRowActionClickListener(ChatRowActionCallback callback) {
        adapter.setChatRowActionListener(callback);
    }

    /**
     * set message list item click listener
     *
     * @param listener
     */
    public void setItemClickListener(MessageActionListener listener) {
        adapter.setMessageActionListener(listener);
    }

    public void setShowUserNick(boolean showUserNick) {
        // The field keeps the value so that a later setConversation applies it to the new adapter
        // as well.
        this.showUserNick = showUserNick;
        adapter.setShowUserNick(showUserNick);
    }

    public interface MessageActionListener {
        /**
         * on message bubble click event
         *
         * @param message
         */
        void onBubbleClick(EMMessage message);

        /**
         * on message bubble long click event
         *
         * @param message
         */
        boolean onBubbleLongClick(EMMessage message);

        /**
         * on user avatar long click event
         *
         * @param message
         */
        boolean onUserAvatarLongClick(EMMessage message);

        /**
         * on user avatar click event
         *
         * @param message
         */
        void onUserAvatarClick(EMMessage message);

        /**
         * on message resend click event
         *
         * @param message
         */
        void onResendClick(EMMessage message);
    }

}
