/*
 * Binds the content text and icon of the opened-red-packet notice row into a
 * ChatMsgRedPacketOpenedViewHolder. It builds on the general base binder, as the holder extends
 * ChatMsgBaseViewHolder, and nulls both views on unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgRedPacketOpenedViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.ChatMsgRedPacketOpenedViewHolder> extends com.pribevia.dispatcher.ui.adapter.recyclerview.ChatMsgBaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mTvContent = null;
    target.mIvIcon = null;
  }
}
