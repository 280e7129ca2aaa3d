/*
 * Wires the red-packet receive row's logo image and two text views from the item layout into a
 * ChatMsgRecvRedPacketViewHolder, after the base receive binder has bound its shared views, and
 * clears them again on unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgRecvRedPacketViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.ChatMsgRecvRedPacketViewHolder> extends com.pribevia.dispatcher.ui.adapter.recyclerview.ChatMsgRecvBaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the shared receive-row fields are set before the red-packet
    // views; findRequiredView throws if an id is missing from the inflated layout.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_red_packet_logo, "field 'mIvRedPacketLogo'");
    target.mIvRedPacketLogo = finder.castView(view, R.id.iv_red_packet_logo, "field 'mIvRedPacketLogo'");
    view = finder.findRequiredView(source, R.id.tv_red_packet_desc, "field 'mTvRedPacketDesc'");
    target.mTvRedPacketDesc = finder.castView(view, R.id.tv_red_packet_desc, "field 'mTvRedPacketDesc'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName'");
    target.mTvStoreName = finder.castView(view, R.id.tv_store_name, "field 'mTvStoreName'");
  }

  @Override public void unbind(T target) {
    // The parent clears its own fields first, then the three red-packet views are nulled, so the
    // holder keeps no view references once unbound.
    super.unbind(target);
    target.mIvRedPacketLogo = null;
    target.mTvRedPacketDesc = null;
    target.mTvStoreName = null;
  }
}
