/*
 * Binds six views of a recommended-follow item into a RecommendFollowViewHolder: the avatar and
 * check images, the name and description text, the content row and the no-more label. unbind
 * clears them again. Lookups run in a fixed order, and the first missing id stops bind with an
 * exception naming the field, leaving later fields unset. castView takes the target type from each
 * field, so view_content must be a LinearLayout in the layout.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class RecommendFollowViewHolder$$ViewBinder<T extends RecommendFollowViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck'");
    target.mIvCheck = finder.castView(view, R.id.iv_check, "field 'mIvCheck'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    target.mViewContent = finder.castView(view, R.id.view_content, "field 'mViewContent'");
    view = finder.findRequiredView(source, R.id.tv_no_more, "field 'mTvNoMore'");
    target.mTvNoMore = finder.castView(view, R.id.tv_no_more, "field 'mTvNoMore'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the same six fields that bind set. Order does not matter here, since each
    // field is only nulled.
    target.mIvAvatar = null;
    target.mIvCheck = null;
    target.mTvName = null;
    target.mViewContent = null;
    target.mTvNoMore = null;
    target.mTvDesc = null;
  }
}
