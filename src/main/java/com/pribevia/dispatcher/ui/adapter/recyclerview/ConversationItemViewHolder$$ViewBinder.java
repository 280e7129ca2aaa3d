/*
 * Copies the views of one conversation row into the fields of a ConversationItemViewHolder, and
 * clears those fields again. ButterKnife finds this class by the holder's class name plus
 * "$$ViewBinder" when the holder calls ButterKnife.bind, then calls bind. Each field is set by
 * looking up its view id under the source view and casting the result to the field's declared
 * type. unbind nulls the same sixteen fields bind sets, so any field added to one method must be
 * added to the other.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.pribevia.dispatcher.R;

/**
 * The bound T extends ConversationItemViewHolder, so a subclass of the holder can reuse these
 * assignments. Fields are written directly, which only compiles because the holder's fields are
 * package-private and this class shares its package.
 */
public class ConversationItemViewHolder$$ViewBinder<T extends ConversationItemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * finder says how to search source, which is the holder's item view here. Any missing id or
     * wrong view type throws at once, so a broken layout fails when the row is created rather than
     * later on a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if tv_stick is absent, and castView throws if it is not a
        // TextView; the quoted field text is only used in those error messages.
        target.mTvStick = finder.castView((View) finder.findRequiredView(source, R.id.tv_stick, "field 'mTvStick'"), R.id.tv_stick, "field 'mTvStick'");
        target.mTvDelete = finder.castView((View) finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'"), R.id.tv_delete, "field 'mTvDelete'");
        target.mTvToggleFollow = finder.castView((View) finder.findRequiredView(source, R.id.tv_toggle_follow, "field 'mTvToggleFollow'"), R.id.tv_toggle_follow, "field 'mTvToggleFollow'");
        target.mIvItemAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'"), R.id.iv_item_avatar, "field 'mIvItemAvatar'");
        target.mTvMsgUnread = finder.castView((View) finder.findRequiredView(source, R.id.tv_msg_unread, "field 'mTvMsgUnread'"), R.id.tv_msg_unread, "field 'mTvMsgUnread'");
        target.mViewItemAvatar = finder.castView((View) finder.findRequiredView(source, R.id.view_item_avatar, "field 'mViewItemAvatar'"), R.id.view_item_avatar, "field 'mViewItemAvatar'");
        target.mIvAvatarVip = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'"), R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
        target.mTvItemName = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'"), R.id.tv_item_name, "field 'mTvItemName'");
        target.mTvMsgTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_msg_time, "field 'mTvMsgTime'"), R.id.tv_msg_time, "field 'mTvMsgTime'");
        target.mViewShoppingTags = finder.castView((View) finder.findRequiredView(source, R.id.view_shopping_tags, "field 'mViewShoppingTags'"), R.id.view_shopping_tags, "field 'mViewShoppingTags'");
        target.mTvRemindMe = finder.castView((View) finder.findRequiredView(source, R.id.tv_remind_me, "field 'mTvRemindMe'"), R.id.tv_remind_me, "field 'mTvRemindMe'");
        target.mTvItemMsg = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_msg, "field 'mTvItemMsg'"), R.id.tv_item_msg, "field 'mTvItemMsg'");
        target.mViewItemMessage = finder.castView((View) finder.findRequiredView(source, R.id.view_item_message, "field 'mViewItemMessage'"), R.id.view_item_message, "field 'mViewItemMessage'");
        target.mViewItemContent = finder.castView((View) finder.findRequiredView(source, R.id.view_item_content, "field 'mViewItemContent'"), R.id.view_item_content, "field 'mViewItemContent'");
        target.mViewContent = finder.castView((View) finder.findRequiredView(source, R.id.view_content, "field 'mViewContent'"), R.id.view_content, "field 'mViewContent'");
        // The swipe layout is bound last, but order does not matter here: each lookup searches the
        // same source on its own.
        target.mSwipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'"), R.id.swipe_layout, "field 'mSwipeLayout'");
    }

    /**
     * Every field bind assigns is reset to null here, so the holder keeps no view references
     * afterwards.
     */
    @Override
    public void unbind(T target) {
        target.mTvStick = null;
        target.mTvDelete = null;
        target.mTvToggleFollow = null;
        target.mIvItemAvatar = null;
        target.mTvMsgUnread = null;
        target.mViewItemAvatar = null;
        target.mIvAvatarVip = null;
        target.mTvItemName = null;
        target.mTvMsgTime = null;
        target.mViewShoppingTags = null;
        target.mTvRemindMe = null;
        target.mTvItemMsg = null;
        target.mViewItemMessage = null;
        target.mViewItemContent = null;
        target.mViewContent = null;
        target.mSwipeLayout = null;
    }
}
