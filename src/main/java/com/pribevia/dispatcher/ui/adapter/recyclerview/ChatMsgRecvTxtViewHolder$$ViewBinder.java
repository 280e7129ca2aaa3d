/*
 * Attaches the received-text row's content TextView to a ChatMsgRecvTxtViewHolder after the base
 * receive binder's views, and clears it on unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgRecvTxtViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.ChatMsgRecvTxtViewHolder> extends com.pribevia.dispatcher.ui.adapter.recyclerview.ChatMsgRecvBaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mTvContent = null;
  }
}
