/*
 * Row holder for a list of accounts. It inflates view_item_account_list and leaves its five @Bind
 * widgets to be filled by the matching ViewBinder.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class AccountListItemViewHolder extends BaseRecyclerHolder {

  @Bind(R.id.iv_avatar) ImageView mIvAvatar;
  @Bind(R.id.tv_name) TextView mTvName;
  @Bind(R.id.iv_check) ImageView mIvCheck;
  @Bind(R.id.view_item) LinearLayout mViewItem;
  @Bind(R.id.iv_remove) ImageView mIvRemove;

  public AccountListItemViewHolder(ViewGroup parent) {
    // The parent is passed so the row's layout params are resolved, but attachToRoot is false
    // because RecyclerView adds the row itself.
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_item_account_list, parent, false));
  }
}
