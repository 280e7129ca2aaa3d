/*
 * Connects the logo ImageView and the two TextViews of a ChatMsgSendRedPacketViewHolder after the
 * inherited views are bound, and releases them in unbind after super.unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgSendRedPacketViewHolder$$ViewBinder<T extends ChatMsgSendRedPacketViewHolder> extends ChatMsgSendBaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup throws with the quoted field name if the row layout lacks the ID, so a layout
    // that drops one of these views fails at bind time rather than later at display.
    view = finder.findRequiredView(source, R.id.iv_red_packet_logo, "field 'mIvRedPacketLogo'");
    target.mIvRedPacketLogo = finder.castView(view, R.id.iv_red_packet_logo, "field 'mIvRedPacketLogo'");
    view = finder.findRequiredView(source, R.id.tv_red_packet_desc, "field 'mTvRedPacketDesc'");
    target.mTvRedPacketDesc = finder.castView(view, R.id.tv_red_packet_desc, "field 'mTvRedPacketDesc'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName'");
    target.mTvStoreName = finder.castView(view, R.id.tv_store_name, "field 'mTvStoreName'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mIvRedPacketLogo = null;
    target.mTvRedPacketDesc = null;
    target.mTvStoreName = null;
  }
}
