/*
 * Binds the avatar, name and VIP badge views of a group member row, and nulls them on unbind. Each
 * lookup runs findRequiredView and then castView. A missing id or a view of the wrong type
 * therefore stops binding with an error that names the field.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GroupProfileMemberViewHolder$$ViewBinder<T extends GroupProfileMemberViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'");
    target.mIvItemAvatar = finder.castView(view, R.id.iv_item_avatar, "field 'mIvItemAvatar'");
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
    target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");
    view = finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
    target.mIvAvatarVip = finder.castView(view, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
  }

  @Override public void unbind(T target) {
    target.mIvItemAvatar = null;
    target.mTvItemName = null;
    target.mIvAvatarVip = null;
  }
}
