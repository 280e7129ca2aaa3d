/*
 * Fills the five widget fields of AccountManagementItemViewHolder and nulls them on unbind. The
 * ids match the account list binder except the last one: tv_account_switches takes the place of
 * iv_remove.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AccountManagementItemViewHolder$$ViewBinder<T extends AccountManagementItemViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck'");
    target.mIvCheck = finder.castView(view, R.id.iv_check, "field 'mIvCheck'");
    view = finder.findRequiredView(source, R.id.view_item, "field 'mViewItem'");
    target.mViewItem = finder.castView(view, R.id.view_item, "field 'mViewItem'");
    // This TextView is the only binding not shared with the plain account list row.
    view = finder.findRequiredView(source, R.id.tv_account_switches, "field 'mTvAccountSwitches'");
    target.mTvAccountSwitches = finder.castView(view, R.id.tv_account_switches, "field 'mTvAccountSwitches'");
  }

  /**
   * Releases every field that bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mIvCheck = null;
    target.mViewItem = null;
    target.mTvAccountSwitches = null;
  }
}
