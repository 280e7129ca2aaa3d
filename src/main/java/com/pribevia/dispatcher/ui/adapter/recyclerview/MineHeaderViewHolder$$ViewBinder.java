/*
 * Fills the five header views of a MineHeaderViewHolder from the given source: avatar, VIP badge,
 * name, id text and the personal-setting row. It nulls them again on unbind. Each lookup is
 * required, so a header layout that lacks any of these ids fails at bind time instead of leaving a
 * null field.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class MineHeaderViewHolder$$ViewBinder<T extends MineHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'"), R.id.iv_user_avatar, "field 'mIvUserAvatar'");
    target.mIvUserAvatar = (ImageView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'"), R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_user_id, "field 'mTvUserId'"), R.id.tv_user_id, "field 'mTvUserId'");
    target.mTvUserId = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.view_personal_setting, "field 'mViewPersonalSetting'"), R.id.view_personal_setting, "field 'mViewPersonalSetting'");
    target.mViewPersonalSetting = (RelativeLayout) view;
    // The VIP badge is bound last. Adding a field means adding a lookup here and a matching null
    // in unbind.
    view = finder.castView(finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'"), R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
    target.mIvAvatarVip = (ImageView) view;
  }

  @Override
  public void unbind(T target) {
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvUserId = null;
    target.mViewPersonalSetting = null;
    target.mIvAvatarVip = null;
  }
}
