/*
 * Binds the avatar, name, distance and description views of a NearbyGroupViewHolder and clears
 * them on unbind. Here distance is looked up before description, unlike the field order in the
 * holder. The order does not matter, because each field is set from its own id.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class NearbyGroupViewHolder$$ViewBinder<T extends NearbyGroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'"), R.id.iv_item_avatar, "field 'mIvItemAvatar'");
    target.mIvItemAvatar = (ImageView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'"), R.id.tv_item_name, "field 'mTvItemName'");
    target.mTvItemName = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'"), R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_desc, "field 'mTvItemDesc'"), R.id.tv_item_desc, "field 'mTvItemDesc'");
    target.mTvItemDesc = (TextView) view;
  }

  @Override
  public void unbind(T target) {
    // unbind only drops the holder's references; the views themselves stay in the item view.
    target.mIvItemAvatar = null;
    target.mTvItemName = null;
    target.mTvDistance = null;
    target.mTvItemDesc = null;
  }
}
