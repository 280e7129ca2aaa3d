/*
 * Ties the nine view fields of a BusinessFeedMessagesViewHolder to its layout and releases them
 * again. bind resolves each id under the source in a fixed order and stores the typed view in the
 * holder. unbind sets the same nine fields back to null, so the holder no longer refers to those
 * views afterwards.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessFeedMessagesViewHolder$$ViewBinder<T extends BusinessFeedMessagesViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. Each lookup result is cast and stored in
        // its field before the next id is looked up.
        View view;
        // Every view is required, so a layout that lacks any one of these nine ids makes bind
        // throw at the first missing one. The quoted text names the field in that exception.
        view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
        // castView converts the view to the field's declared type, ImageView here. If the layout
        // uses an incompatible widget class for this id, the cast fails.
        target.mIvUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view = finder.findRequiredView(source, R.id.tv_message_reply, "field 'mTvMessageReply'");
        target.mTvMessageReply = finder.castView(view, R.id.tv_message_reply, "field 'mTvMessageReply'");
        view = finder.findRequiredView(source, R.id.iv_message_like, "field 'mIvMessageLike'");
        target.mIvMessageLike = finder.castView(view, R.id.iv_message_like, "field 'mIvMessageLike'");
        view = finder.findRequiredView(source, R.id.tv_feed_time, "field 'mTvFeedTime'");
        target.mTvFeedTime = finder.castView(view, R.id.tv_feed_time, "field 'mTvFeedTime'");
        view = finder.findRequiredView(source, R.id.iv_message_img, "field 'mIvMessageImg'");
        target.mIvMessageImg = finder.castView(view, R.id.iv_message_img, "field 'mIvMessageImg'");
        view = finder.findRequiredView(source, R.id.tv_message_content, "field 'mTvMessageContent'");
        target.mTvMessageContent = finder.castView(view, R.id.tv_message_content, "field 'mTvMessageContent'");
        view = finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
        target.mIvAvatarVip = finder.castView(view, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
        view = finder.findRequiredView(source, R.id.iv_center_video_icon, "field 'mIvCenterVideoIcon'");
        target.mIvCenterVideoIcon = finder.castView(view, R.id.iv_center_video_icon, "field 'mIvCenterVideoIcon'");
    }

    @Override
    public void unbind(T target) {
        // This method clears exactly the fields that bind set, all nine of them. Any field added
        // to bind also needs a matching line here.
        target.mIvUserAvatar = null;
        target.mTvUserName = null;
        target.mTvMessageReply = null;
        target.mIvMessageLike = null;
        target.mTvFeedTime = null;
        target.mIvMessageImg = null;
        target.mTvMessageContent = null;
        target.mIvAvatarVip = null;
        target.mIvCenterVideoIcon = null;
    }
}
