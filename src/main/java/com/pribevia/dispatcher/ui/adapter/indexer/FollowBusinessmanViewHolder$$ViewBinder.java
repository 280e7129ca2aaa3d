/*
 * Assigns the eleven views of a FollowBusinessmanViewHolder row to its fields and clears them
 * again. bind looks up each id in the source. It casts where the field is an ImageView, TextView
 * or LinearLayout, and assigns plain View fields directly. unbind nulls every field it set, so the
 * holder drops its view references. ButterKnife finds this class through the holder name with the
 * $$ViewBinder suffix.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class FollowBusinessmanViewHolder$$ViewBinder<T extends FollowBusinessmanViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws with the quoted field description when the layout lacks the id.
        // Renaming an id in the row layout must therefore be matched here and in the holder's
        // annotation.
        view = finder.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
        target.mDividerTop = view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
        target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
        view = finder.findRequiredView(source, R.id.iv_state, "field 'mIvState'");
        target.mIvState = finder.castView(view, R.id.iv_state, "field 'mIvState'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
        target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
        view = finder.findRequiredView(source, R.id.view_state, "field 'mViewState'");
        // mViewState is public on the holder, but it is bound through the same lookup and cast as
        // the package-private fields.
        target.mViewState = finder.castView(view, R.id.view_state, "field 'mViewState'");
        view = finder.findRequiredView(source, R.id.divider_bottom, "field 'mDividerBottom'");
        target.mDividerBottom = view;
        view = finder.findRequiredView(source, R.id.divider_bottom_last, "field 'mDividerBottomLast'");
        target.mDividerBottomLast = view;
        view = finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
        target.mIvAvatarVip = finder.castView(view, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
        view = finder.findRequiredView(source, R.id.view_under_desc, "field 'mViewUnderDesc'");
        target.mViewUnderDesc = view;
    }

    @Override
    public void unbind(T target) {
        target.mDividerTop = null;
        target.mIvAvatar = null;
        target.mTvNick = null;
        target.mTvDesc = null;
        target.mIvState = null;
        target.mTvState = null;
        target.mViewState = null;
        target.mDividerBottom = null;
        target.mDividerBottomLast = null;
        target.mIvAvatarVip = null;
        target.mViewUnderDesc = null;
    }
}
