/*
 * Fills each view field of a customer row by looking up its id in the source and casting to
 * ImageView, TextView or FlowLayout where needed. unbind sets the same six fields back to null.
 * ButterKnife.bind in the holder's constructor triggers bind. Each lookup goes through
 * findRequiredView with the field's description, so a missing id fails with a message naming that
 * field.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.zhy.view.flowlayout.FlowLayout;

public class IndexerCustomersViewHolder$$ViewBinder<T extends IndexerCustomersViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mDividerTop = (View) finder.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
    target.mIvItemAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'"), R.id.iv_item_avatar, "field 'mIvItemAvatar'");
    target.mTvItemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'"), R.id.tv_item_name, "field 'mTvItemName'");
    target.mViewTags = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_tags, "field 'mViewTags'"), R.id.view_tags, "field 'mViewTags'");
    target.mDividerBottom = (View) finder.findRequiredView(source, R.id.divider_bottom, "field 'mDividerBottom'");
    target.mDividerBottomLast = (View) finder.findRequiredView(source, R.id.divider_bottom_last, "field 'mDividerBottomLast'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference so the holder no longer points at the row's views.
    target.mDividerTop = null;
    target.mIvItemAvatar = null;
    target.mTvItemName = null;
    target.mViewTags = null;
    target.mDividerBottom = null;
    target.mDividerBottomLast = null;
  }
}
