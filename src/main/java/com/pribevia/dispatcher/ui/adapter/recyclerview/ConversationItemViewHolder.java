/*
 * Holds the views of one row in the conversation list so an adapter can fill them in without a
 * lookup each time. The constructor inflates the row layout itself from the parent, then
 * ButterKnife.bind copies each annotated view into its field through the matching $$ViewBinder
 * class.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.pribevia.dispatcher.R;

/**
 * Fields stay package-private so the generated binder in this package can assign them.
 */
public class ConversationItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_stick)
    TextView mTvStick;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    @Bind(R.id.tv_toggle_follow)
    TextView mTvToggleFollow;
    @Bind(R.id.iv_item_avatar)
    ImageView mIvItemAvatar;
    @Bind(R.id.tv_msg_unread)
    TextView mTvMsgUnread;
    @Bind(R.id.view_item_avatar)
    RelativeLayout mViewItemAvatar;
    @Bind(R.id.iv_avatar_vip)
    ImageView mIvAvatarVip;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.tv_msg_time)
    TextView mTvMsgTime;
    @Bind(R.id.view_shopping_tags)
    LinearLayout mViewShoppingTags;
    @Bind(R.id.tv_remind_me)
    TextView mTvRemindMe;
    @Bind(R.id.tv_item_msg)
    TextView mTvItemMsg;
    @Bind(R.id.view_item_message)
    LinearLayout mViewItemMessage;
    @Bind(R.id.view_item_content)
    RelativeLayout mViewItemContent;
    @Bind(R.id.view_content)
    LinearLayout mViewContent;
    @Bind(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;

    /**
     * Callers pass the RecyclerView, not a view: the holder builds its own row, unlike the
     * customer holders, which take a ready view.
     */
    public ConversationItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds item views itself; passing parent still
        // gives the inflated root layout params from it.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_conversation, parent, false));
        // Must run after super, which stores the inflated view in itemView; bind throws if the
        // layout lacks any annotated id.
        ButterKnife.bind(this, itemView);
    }
}
