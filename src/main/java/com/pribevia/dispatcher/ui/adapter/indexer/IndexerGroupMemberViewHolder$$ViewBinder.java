/*
 * Fills the avatar, name and VIP badge fields of a group member row by id, casting each to its
 * widget type, and unbind sets all three back to null. A missing id makes findRequiredView fail
 * with a message naming the field.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class IndexerGroupMemberViewHolder$$ViewBinder<T extends IndexerGroupMemberViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mIvItemAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'"), R.id.iv_item_avatar, "field 'mIvItemAvatar'");
    target.mTvItemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'"), R.id.tv_item_name, "field 'mTvItemName'");
    target.mIvAvatarVip = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'"), R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
  }

  @Override
  public void unbind(T target) {
    // Releases the three view references so the holder no longer refers to the row's views.
    target.mIvItemAvatar = null;
    target.mTvItemName = null;
    target.mIvAvatarVip = null;
  }
}
