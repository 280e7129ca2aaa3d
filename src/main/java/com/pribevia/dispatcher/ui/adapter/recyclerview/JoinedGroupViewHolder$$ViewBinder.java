/*
 * Binds the avatar, name, distance and description views of a joined group row and clears them on
 * unbind. iv_item_avatar and tv_item_name are the same ids that
 * GroupProfileMemberViewHolder$$ViewBinder uses. Each binder searches only within the source it is
 * given, so the two rows can share these ids without conflict.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class JoinedGroupViewHolder$$ViewBinder<T extends JoinedGroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'");
    target.mIvItemAvatar = finder.castView(view, R.id.iv_item_avatar, "field 'mIvItemAvatar'");
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
    target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
    view = finder.findRequiredView(source, R.id.tv_item_desc, "field 'mTvItemDesc'");
    target.mTvItemDesc = finder.castView(view, R.id.tv_item_desc, "field 'mTvItemDesc'");
  }

  @Override public void unbind(T target) {
    target.mIvItemAvatar = null;
    target.mTvItemName = null;
    target.mTvDistance = null;
    target.mTvItemDesc = null;
  }
}
