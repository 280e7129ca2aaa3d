/*
 * Fills the five widget fields of AccountListItemViewHolder from the inflated row, then clears
 * them again. ButterKnife calls bind with a Finder and the source view to search, and the holder
 * then reads its widgets from those fields. unbind sets each field back to null, so the holder no
 * longer holds on to its views.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AccountListItemViewHolder$$ViewBinder<T extends AccountListItemViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field if the id is missing from the
    // source, so a layout without iv_avatar makes binding fail instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck'");
    target.mIvCheck = finder.castView(view, R.id.iv_check, "field 'mIvCheck'");
    view = finder.findRequiredView(source, R.id.view_item, "field 'mViewItem'");
    target.mViewItem = finder.castView(view, R.id.view_item, "field 'mViewItem'");
    view = finder.findRequiredView(source, R.id.iv_remove, "field 'mIvRemove'");
    target.mIvRemove = finder.castView(view, R.id.iv_remove, "field 'mIvRemove'");
  }

  /**
   * Clears the same five fields that bind set. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mIvCheck = null;
    target.mViewItem = null;
    target.mIvRemove = null;
  }
}
