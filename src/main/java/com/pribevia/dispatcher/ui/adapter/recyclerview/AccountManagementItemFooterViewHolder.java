/*
 * Footer row for account management. It inflates view_item_account_management_footer, and its
 * ViewBinder fills the eight @Bind fields for the add-account, mobile-number, wechat and
 * check-out-more areas.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class AccountManagementItemFooterViewHolder extends BaseRecyclerHolder {

  @Bind(R.id.view_item_add_account) LinearLayout mViewItemAddAccount;
  @Bind(R.id.tv_bind_mobile_no) TextView mTvBindMobileNo;
  @Bind(R.id.view_bind_mobile_no) RelativeLayout mViewBindMobileNo;
  @Bind(R.id.tv_wechat_label) TextView mTvWechatLabel;
  @Bind(R.id.tv_bind_wechat) TextView mTvBindWechat;
  @Bind(R.id.iv_arrow) ImageView mIvArrow;
  @Bind(R.id.view_bind_wechat) RelativeLayout mViewBindWechat;
  @Bind(R.id.view_item_check_out_more) LinearLayout mViewItemCheckOutMore;

  public AccountManagementItemFooterViewHolder(ViewGroup parent) {
    // Inflates without attaching to the parent (attachToRoot is false), which RecyclerView
    // requires of the views it creates for holders.
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_item_account_management_footer, parent, false));
  }
}
