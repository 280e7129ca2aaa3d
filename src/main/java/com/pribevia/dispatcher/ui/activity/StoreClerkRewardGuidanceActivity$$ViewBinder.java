/*
 * Binds thirteen views of the clerk reward guidance screen to the activity's fields, casting each
 * to its declared type. Three of them, the close button, the get-reward button and the rule link
 * text, forward debounced clicks to the same onClick(View), which tells them apart by view id.
 * unbind nulls all thirteen fields.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class StoreClerkRewardGuidanceActivity$$ViewBinder<T extends StoreClerkRewardGuidanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_clerk_reward_title, "field 'mTvClerkRewardTitle'");
    target.mTvClerkRewardTitle = finder.castView(view, R.id.tv_clerk_reward_title, "field 'mTvClerkRewardTitle'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    // No cast is needed because the divider field is declared as a plain View.
    target.mViewDivider = view;
    view = finder.findRequiredView(source, R.id.tv_rule_desc, "field 'mTvRuleDesc'");
    target.mTvRuleDesc = finder.castView(view, R.id.tv_rule_desc, "field 'mTvRuleDesc'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClick'");
    target.mBtnClose = finder.castView(view, R.id.btn_close, "field 'mBtnClose'");
    // The clicked view is passed on so the shared onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.view_clerk_reward_rule, "field 'mViewClerkRewardRule'");
    target.mViewClerkRewardRule = finder.castView(view, R.id.view_clerk_reward_rule, "field 'mViewClerkRewardRule'");
    view = finder.findRequiredView(source, R.id.tv_get_clerk_reward_tips, "field 'mTvGetClerkRewardTips'");
    target.mTvGetClerkRewardTips = finder.castView(view, R.id.tv_get_clerk_reward_tips, "field 'mTvGetClerkRewardTips'");
    view = finder.findRequiredView(source, R.id.view_header_bg, "field 'mViewHeaderBg'");
    target.mViewHeaderBg = finder.castView(view, R.id.view_header_bg, "field 'mViewHeaderBg'");
    view = finder.findRequiredView(source, R.id.tv_wechat_present_amount_label, "field 'mTvWechatPresentAmountLabel'");
    target.mTvWechatPresentAmountLabel = finder.castView(view, R.id.tv_wechat_present_amount_label, "field 'mTvWechatPresentAmountLabel'");
    view = finder.findRequiredView(source, R.id.tv_wechat_present_amount, "field 'mTvWechatPresentAmount'");
    target.mTvWechatPresentAmount = finder.castView(view, R.id.tv_wechat_present_amount, "field 'mTvWechatPresentAmount'");
    view = finder.findRequiredView(source, R.id.btn_get_clerk_reward, "field 'mBtnGetClerkReward' and method 'onClick'");
    target.mBtnGetClerkReward = finder.castView(view, R.id.btn_get_clerk_reward, "field 'mBtnGetClerkReward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The rule text is clickable as well, and tapping it opens the rule panel through the shared
    // handler.
    view = finder.findRequiredView(source, R.id.tv_clerk_reward_rule, "field 'mTvClerkRewardRule' and method 'onClick'");
    target.mTvClerkRewardRule = finder.castView(view, R.id.tv_clerk_reward_rule, "field 'mTvClerkRewardRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the views be released while the activity object may still be
    // referenced.
    target.mToolbar = null;
    target.mTvClerkRewardTitle = null;
    target.mViewDivider = null;
    target.mTvRuleDesc = null;
    target.mBtnClose = null;
    target.mViewClerkRewardRule = null;
    target.mTvGetClerkRewardTips = null;
    target.mViewHeaderBg = null;
    target.mTvWechatPresentAmountLabel = null;
    target.mTvWechatPresentAmount = null;
    target.mBtnGetClerkReward = null;
    target.mTvClerkRewardRule = null;
    target.mViewStateful = null;
  }
}
