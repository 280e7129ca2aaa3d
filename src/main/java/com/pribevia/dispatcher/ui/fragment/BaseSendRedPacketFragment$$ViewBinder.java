/*
 * Copies views from an inflated layout into the six widget fields of a BaseSendRedPacketFragment
 * or subclass, and clears them again. bind runs after inflation. unbind sets every field that bind
 * filled back to null, so the two lists must stay matched when a field is added or removed.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BaseSendRedPacketFragment$$ViewBinder<T extends BaseSendRedPacketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field from this message string, if the layout lacks the
    // id. castView then converts the view to the field's declared type, so each id must refer to a
    // widget of that type.
    view = finder.findRequiredView(source, R.id.et_red_count, "field 'mEtRedCount'");
    target.mEtRedCount = finder.castView(view, R.id.et_red_count, "field 'mEtRedCount'");
    view = finder.findRequiredView(source, R.id.tv_group_member_count, "field 'mTvGroupMemberCount'");
    target.mTvGroupMemberCount = finder.castView(view, R.id.tv_group_member_count, "field 'mTvGroupMemberCount'");
    view = finder.findRequiredView(source, R.id.label_total_money, "field 'mLabelTotalMoney'");
    target.mLabelTotalMoney = finder.castView(view, R.id.label_total_money, "field 'mLabelTotalMoney'");
    view = finder.findRequiredView(source, R.id.et_total_money, "field 'mEtTotalMoney'");
    target.mEtTotalMoney = finder.castView(view, R.id.et_total_money, "field 'mEtTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'mTvTotalMoney'");
    target.mTvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'mTvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_send_money, "field 'mTvSendMoney'");
    target.mTvSendMoney = finder.castView(view, R.id.tv_send_money, "field 'mTvSendMoney'");
  }

  @Override
  public void unbind(T target) {
    target.mEtRedCount = null;
    target.mTvGroupMemberCount = null;
    target.mLabelTotalMoney = null;
    target.mEtTotalMoney = null;
    target.mTvTotalMoney = null;
    target.mTvSendMoney = null;
  }
}
