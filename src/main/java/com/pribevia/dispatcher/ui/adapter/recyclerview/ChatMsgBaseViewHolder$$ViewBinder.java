/*
 * Binds the chat message row's views. The timestamp is required in every layout, while the bubble
 * container, message bubble, avatar and VIP badge are optional, so layouts without them still bind
 * and leave those fields null.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgBaseViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.ChatMsgBaseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_timestamp, "field 'mTvTimestamp'");
    target.mTvTimestamp = finder.castView(view, R.id.tv_timestamp, "field 'mTvTimestamp'");
    // The holder checks the avatar, the badge and the bubble for null before using them, which
    // lets one base class serve layouts that lack them.
    view = finder.findOptionalView(source, R.id.bubble_container, null);
    target.mBubbleContainer = view;
    view = finder.findOptionalView(source, R.id.message_bubble, null);
    target.mMessageBubble = view;
    view = finder.findOptionalView(source, R.id.iv_avatar, null);
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findOptionalView(source, R.id.iv_avatar_vip, null);
    target.mIvAvatarVip = finder.castView(view, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
  }

  @Override 
  public void unbind(T target) {
    target.mTvTimestamp = null;
    target.mBubbleContainer = null;
    target.mMessageBubble = null;
    target.mIvAvatar = null;
    target.mIvAvatarVip = null;
  }
}
