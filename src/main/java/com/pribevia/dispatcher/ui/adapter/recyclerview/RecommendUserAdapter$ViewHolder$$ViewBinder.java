/*
 * Binds the recommended-user row's own views onto RecommendUserAdapter.ViewHolder after letting
 * the parent binder bind the inherited fields. unbind clears them in the same order.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class RecommendUserAdapter$ViewHolder$$ViewBinder<T extends RecommendUserAdapter.ViewHolder> extends BaseLoadingRecyclerViewHolder$$ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // super.bind runs first so the BaseLoadingRecyclerViewHolder fields are bound before the row's
    // own. Without it the inherited fields would stay null.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow'");
    target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
    view = finder.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    target.mViewContent = finder.castView(view, R.id.view_content, "field 'mViewContent'");
    view = finder.findRequiredView(source, R.id.spc_bottom, "field 'mSpcBottom'");
    // mSpcBottom is declared as a plain View, so the found view is stored as is, without castView.
    target.mSpcBottom = view;
  }

  @Override
  public void unbind(T target) {
    // super.unbind clears the inherited fields, and the row's six fields follow.
    super.unbind(target);
    target.mIvAvatar = null;
    target.mTvNick = null;
    target.mTvDesc = null;
    target.mBtnFollow = null;
    target.mViewContent = null;
    target.mSpcBottom = null;
  }
}
