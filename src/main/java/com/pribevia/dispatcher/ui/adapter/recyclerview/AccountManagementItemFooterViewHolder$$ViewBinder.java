/*
 * Fills the eight widget fields of AccountManagementItemFooterViewHolder from its inflated footer
 * layout. bind and unbind work as a pair: every field that bind looks up by id and casts to its
 * declared type, unbind later sets to null. If a required id is missing, binding stops with an
 * error naming the field. Because the target type is generic over the holder, a subclass of the
 * holder can reuse this binder.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AccountManagementItemFooterViewHolder$$ViewBinder<T extends AccountManagementItemFooterViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type, here LinearLayout. If the
    // layout uses a different widget class under this id, the cast error names
    // 'mViewItemAddAccount'.
    view = finder.findRequiredView(source, R.id.view_item_add_account, "field 'mViewItemAddAccount'");
    target.mViewItemAddAccount = finder.castView(view, R.id.view_item_add_account, "field 'mViewItemAddAccount'");
    view = finder.findRequiredView(source, R.id.tv_bind_mobile_no, "field 'mTvBindMobileNo'");
    target.mTvBindMobileNo = finder.castView(view, R.id.tv_bind_mobile_no, "field 'mTvBindMobileNo'");
    view = finder.findRequiredView(source, R.id.view_bind_mobile_no, "field 'mViewBindMobileNo'");
    target.mViewBindMobileNo = finder.castView(view, R.id.view_bind_mobile_no, "field 'mViewBindMobileNo'");
    view = finder.findRequiredView(source, R.id.tv_wechat_label, "field 'mTvWechatLabel'");
    target.mTvWechatLabel = finder.castView(view, R.id.tv_wechat_label, "field 'mTvWechatLabel'");
    view = finder.findRequiredView(source, R.id.tv_bind_wechat, "field 'mTvBindWechat'");
    target.mTvBindWechat = finder.castView(view, R.id.tv_bind_wechat, "field 'mTvBindWechat'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    // The wechat row container is bound separately from its label, value and arrow, so code can
    // handle the whole row apart from the text inside it.
    view = finder.findRequiredView(source, R.id.view_bind_wechat, "field 'mViewBindWechat'");
    target.mViewBindWechat = finder.castView(view, R.id.view_bind_wechat, "field 'mViewBindWechat'");
    view = finder.findRequiredView(source, R.id.view_item_check_out_more, "field 'mViewItemCheckOutMore'");
    target.mViewItemCheckOutMore = finder.castView(view, R.id.view_item_check_out_more, "field 'mViewItemCheckOutMore'");
  }

  /**
   * Must null the same eight fields that bind assigned, or the holder keeps references to views
   * from the footer it was unbound from.
   */
  @Override
  public void unbind(T target) {
    target.mViewItemAddAccount = null;
    target.mTvBindMobileNo = null;
    target.mViewBindMobileNo = null;
    target.mTvWechatLabel = null;
    target.mTvBindWechat = null;
    target.mIvArrow = null;
    target.mViewBindWechat = null;
    target.mViewItemCheckOutMore = null;
  }
}
