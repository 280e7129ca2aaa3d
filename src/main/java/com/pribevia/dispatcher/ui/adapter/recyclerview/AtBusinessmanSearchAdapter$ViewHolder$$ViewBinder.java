/*
 * Fills the eleven widget fields of AtBusinessmanSearchAdapter.ViewHolder from one search-result
 * row and clears them on unbind. Fields declared as plain View take the found view directly. All
 * other fields go through castView to reach their declared widget type. Every id is required, so
 * the row layout must contain the header, the divider and the content views even when
 * bindItemHolder later hides them.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AtBusinessmanSearchAdapter$ViewHolder$$ViewBinder<T extends AtBusinessmanSearchAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search_word, "field 'mTvSearchWord'");
    target.mTvSearchWord = finder.castView(view, R.id.tv_search_word, "field 'mTvSearchWord'");
    view = finder.findRequiredView(source, R.id.view_head, "field 'mViewHead'");
    target.mViewHead = finder.castView(view, R.id.view_head, "field 'mViewHead'");
    // mDividerTop is declared as View, so no cast is needed and the found view is stored as is.
    view = finder.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
    target.mDividerTop = view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
    target.mIvAvatarVip = finder.castView(view, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.view_under_remark, "field 'mViewUnderRemark'");
    // mViewUnderRemark is a plain View as well, so it is assigned without castView.
    target.mViewUnderRemark = view;
    view = finder.findRequiredView(source, R.id.divider_bottom, "field 'mDividerBottom'");
    // divider_bottom is cast to FrameLayout, while its sibling divider_bottom_last below is kept
    // as a plain View.
    target.mDividerBottom = finder.castView(view, R.id.divider_bottom, "field 'mDividerBottom'");
    view = finder.findRequiredView(source, R.id.divider_bottom_last, "field 'mDividerBottomLast'");
    target.mDividerBottomLast = view;
    view = finder.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    target.mViewContent = finder.castView(view, R.id.view_content, "field 'mViewContent'");
  }

  /**
   * Nulls all eleven fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.mTvSearchWord = null;
    target.mViewHead = null;
    target.mDividerTop = null;
    target.mIvAvatar = null;
    target.mIvAvatarVip = null;
    target.mTvNick = null;
    target.mTvRemark = null;
    target.mViewUnderRemark = null;
    target.mDividerBottom = null;
    target.mDividerBottomLast = null;
    target.mViewContent = null;
  }
}
