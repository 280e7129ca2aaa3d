/*
 * Fills the group-name, avatar, name and container views of an OfficialAccountViewHolder from the
 * source and nulls all four on unbind. tv_group_name, iv_item_avatar and tv_item_name are ids
 * shared with other row binders in this package, so each layout that uses them must supply the
 * right widget type.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class OfficialAccountViewHolder$$ViewBinder<T extends OfficialAccountViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName'"), R.id.tv_group_name, "field 'mTvGroupName'");
    target.mTvGroupName = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'"), R.id.iv_item_avatar, "field 'mIvItemAvatar'");
    target.mIvItemAvatar = (ImageView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'"), R.id.tv_item_name, "field 'mTvItemName'");
    target.mTvItemName = (TextView) view;
    // view_official_account must be a FrameLayout in the inflated layout, to match the field type
    // that castView checks.
    view = finder.castView(finder.findRequiredView(source, R.id.view_official_account, "field 'mViewOfficialAccount'"), R.id.view_official_account, "field 'mViewOfficialAccount'");
    target.mViewOfficialAccount = (FrameLayout) view;
  }

  @Override
  public void unbind(T target) {
    target.mTvGroupName = null;
    target.mIvItemAvatar = null;
    target.mTvItemName = null;
    target.mViewOfficialAccount = null;
  }
}
