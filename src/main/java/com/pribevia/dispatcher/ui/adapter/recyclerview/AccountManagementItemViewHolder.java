/*
 * Row holder for one account in account management. It inflates view_item_account_management,
 * which must contain all five bound ids.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class AccountManagementItemViewHolder extends BaseRecyclerHolder {

  @Bind(R.id.iv_avatar) ImageView mIvAvatar;
  @Bind(R.id.tv_name) TextView mTvName;
  @Bind(R.id.iv_check) ImageView mIvCheck;
  @Bind(R.id.view_item) LinearLayout mViewItem;
  @Bind(R.id.tv_account_switches) TextView mTvAccountSwitches;

  public AccountManagementItemViewHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_item_account_management, parent, false));
  }
}
