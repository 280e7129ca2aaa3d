/*
 * Connects a RedPacketDialog to its inflated layout. Each of the ten views is found as required,
 * cast to its field type, and stored on the target. The close button, the open button and the "see
 * everybody lucky" text get debouncing listeners that all forward to the target's single
 * onViewClicked, which tells them apart by view id. Because findRequiredView fails when an id is
 * missing, the layout must contain every id used here. unbind nulls each stored field.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class RedPacketDialog$$ViewBinder<T extends RedPacketDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one view variable is reused for each lookup, so a listener has to be attached before the
    // next lookup reassigns it.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = finder.castView(view, R.id.btn_close, "field 'mBtnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_red_packet_type_desc, "field 'mTvRedPacketTypeDesc'");
    target.mTvRedPacketTypeDesc = finder.castView(view, R.id.tv_red_packet_type_desc, "field 'mTvRedPacketTypeDesc'");
    view = finder.findRequiredView(source, R.id.tv_red_packet_desc, "field 'mTvRedPacketDesc'");
    target.mTvRedPacketDesc = finder.castView(view, R.id.tv_red_packet_desc, "field 'mTvRedPacketDesc'");
    view = finder.findRequiredView(source, R.id.btn_open_red_packet, "field 'mBtnOpenRedPacket' and method 'onViewClicked'");
    target.mBtnOpenRedPacket = finder.castView(view, R.id.btn_open_red_packet, "field 'mBtnOpenRedPacket'");
    // The debouncing listener ignores further taps until the current click has been handled, so a
    // fast double tap cannot start two open requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see_everybody_lucky, "field 'mTvSeeEverybodyLucky' and method 'onViewClicked'");
    target.mTvSeeEverybodyLucky = finder.castView(view, R.id.tv_see_everybody_lucky, "field 'mTvSeeEverybodyLucky'");
    // Same forwarding as the other clickable views; the target checks its opening flag before
    // acting on this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_open_red_packet_money, "field 'mTvOpenRedPacketMoney'");
    target.mTvOpenRedPacketMoney = finder.castView(view, R.id.tv_open_red_packet_money, "field 'mTvOpenRedPacketMoney'");
    view = finder.findRequiredView(source, R.id.tv_money_unit, "field 'mTvMoneyUnit'");
    target.mTvMoneyUnit = finder.castView(view, R.id.tv_money_unit, "field 'mTvMoneyUnit'");
    view = finder.findRequiredView(source, R.id.tv_open_red_packet_money_hint, "field 'mTvOpenRedPacketMoneyHint'");
    target.mTvOpenRedPacketMoneyHint = finder.castView(view, R.id.tv_open_red_packet_money_hint, "field 'mTvOpenRedPacketMoneyHint'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnClose = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvRedPacketTypeDesc = null;
    target.mTvRedPacketDesc = null;
    target.mBtnOpenRedPacket = null;
    target.mTvSeeEverybodyLucky = null;
    target.mTvOpenRedPacketMoney = null;
    target.mTvMoneyUnit = null;
    target.mTvOpenRedPacketMoneyHint = null;
  }
}
